/*
 * Lists the user's feedback threads, each row wrapped in a slidable HabitEditItemView that can be
 * swiped to reveal a delete action. A row shows its content and last-reply time, plus a dot and a
 * message marker when getNewReply is 1. A tap marks the item read through OnFeedbackListener and
 * opens FeedbackDetailActivity with its id, while the revealed action calls deleteFeedback and
 * slide changes are reported as deleteStatus. loadError or loadNoNet chooses the error layout, and
 * the empty layout's button opens AddFeedbackAactivity.
 */
package tv.buka.theclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.activity.AddFeedbackAactivity;
import tv.buka.theclass.activity.FeedbackDetailActivity;
import tv.buka.theclass.bean.FeedBackItem;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.widget.HabitEditItemView;

public class FeedbackAdapter extends BaseAdapter<FeedBackItem> {

    private OnFeedbackListener mListener;
    /**
     * Layout inflated by getErrorView; switched between server-error and no-network by the two
     * load methods.
     */
    int errResId =R.layout.error_server;

    public FeedbackAdapter(Context ctx, List<FeedBackItem> list) {
        super(ctx, list);
    }

    /**
     * Every row gets a new slidable wrapper with feedback_item as its content; the slide status is
     * passed straight to the listener, which must already be set.
     */
    @Override
    public RecyclerHolder creatContentHolder(ViewGroup container, int viewType) {
        //返回的holder的根视图是可滑动的HabitEditItemView

        HabitEditItemView itemView = new HabitEditItemView(mContext, R.layout.item_root_feedback_drag);

        itemView.setOnSlideListener(new HabitEditItemView.OnSlideListener() {
            @Override
            public void onSlide(View view, int status) {
                mListener.deleteStatus(status);
            }

            @Override
            public void setState(boolean model) {

            }
        });

        View view = LayoutInflater.from(mContext).inflate(R.layout.feedback_item, container, false);
        itemView.setContentView(view);
        RecyclerHolder holder = new RecyclerHolder(itemView);
        return holder;
    }

    /**
     * There is only one row type, so every row uses the slidable holder built above.
     */
    @Override
    public int getContentViewType(int position, FeedBackItem item) {
        return 0;
    }

    @Override
    public void onInjectView(RecyclerHolder holder, final FeedBackItem data, final int position) {
        holder.setText(R.id.feedback_title, data.getContent());
        holder.setText(R.id.feedback_date, data.getLastReplyTime());
        final HabitEditItemView habitEditItemView = (HabitEditItemView) holder.itemView;
        // Collapsed on every bind because holders are recycled; a row slid open for one item would
        // otherwise show up open for another.
        habitEditItemView.shrink();
        //删除事件
        holder.setOnClickListener(R.id.holder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured at bind time; the check skips the callback when it is no
                // longer inside the list, for example after earlier deletions shortened the list
                // without a rebind.
                if(position < mList.size()) {
                    mListener.deleteFeedback(position);
                    habitEditItemView.shrink();
                }
            }
        });

        // Any value other than 1 hides both markers.
        if (data.getNewReply() == 1) {
            holder.get(R.id.feedback_point).setVisibility(View.VISIBLE);
            holder.get(R.id.feedback_msg).setVisibility(View.VISIBLE);
        } else {
            holder.get(R.id.feedback_point).setVisibility(View.GONE);
            holder.get(R.id.feedback_msg).setVisibility(View.GONE);
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told the item was read before the detail screen opens with the
                // feedback id.
                mListener.readFeedback(position);

                Intent intent = new Intent(mContext, FeedbackDetailActivity.class);
                intent.putExtra("feedback_id", data.getId());
                mContext.startActivity(intent);
            }
        });
    }

    public void setOnFeedbackListener(OnFeedbackListener listener) {
        mListener = listener;
    }

    public interface OnFeedbackListener {
        void deleteFeedback(int position);

        void deleteStatus(int status);

        void readFeedback(int position);
    }


    @Override
    public void loadError(){
        errResId = R.layout.error_server;
        super.loadError();
    }

    /**
     * Selects the no-network layout, then takes the same base loadError path as a server error.
     */
    public void loadNoNet(){
        errResId = R.layout.error_no_net;
        super.loadError();
    }


    @Override
    protected View getErrorView(ViewGroup container) {
        // Inflated against the given container without attaching; the reload button calls the base
        // listener's refresh.
        View view = LayoutInflater.from(mContext).inflate(errResId, container, false);
        view.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.refresh();
            }
        });
        return view;
    }

    @Override
    protected View getEmptyView(ViewGroup container) {
        // The empty state offers a button that goes straight to the add-feedback screen.
        View view = mInflater.inflate(R.layout.none_feedback, container, false);
        view.findViewById(R.id.into).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext,AddFeedbackAactivity.class));
            }
        });
        return view;
    }


}
