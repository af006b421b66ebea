/*
 * Shows notification messages in a RecyclerView using three row kinds. A placeholder appears when
 * the list is null or empty; plain text messages show content and time; activity messages add a
 * title, an optional image and a link. getItemCount reports one row for an empty list so the
 * placeholder has a slot. getItemViewType maps each message's msgType string to a constant, and
 * creation and binding both branch on that constant. Rows use this package's
 * BaseAdapter.RecyclerHolder, which fills views by id.
 */
package tv.buka.theclass.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.NotifationBean;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.utils.TimeUtil;

public class NotifationAdapter extends RecyclerView.Adapter{

    /**
     * View-type constants returned by getItemViewType.
     */
    public static final int MESSAGE_NONE = 0;
    public static final int MESSAGE_TEXT = 1;
    public static final int MESSAGE_ACTIVE = 2;

    /**
     * msgType strings that select a row kind.
     */
    public static final String TEXT = "text";
    public static final String ACTIVE = "active";
    Context context;
    List<NotifationBean> data;
    protected LayoutInflater mInflater;

    public NotifationAdapter(Context context,List<NotifationBean> data){
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Any view type other than these three also falls back to the placeholder view.
        if (viewType == MESSAGE_NONE){
            view = getErrorView(parent);
        }else if (viewType == MESSAGE_ACTIVE){
            view = mInflater.inflate(R.layout.item_active, parent, false);
        }else if (viewType == MESSAGE_TEXT){
            view = mInflater.inflate(R.layout.item_system_notifation, parent, false);
        }
        if (view == null){
            view = getErrorView(parent);
        }
        return new BaseAdapter.RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is caught and printed, leaving that row partly filled
        // instead of crashing. Placeholder rows bind nothing.
        try {
            int viewType = getItemViewType(position);
            BaseAdapter.RecyclerHolder mHolder = (BaseAdapter.RecyclerHolder) holder;
            if (viewType == MESSAGE_TEXT) {
                mHolder.setText(R.id.content,data.get(position).content);
                // receiveTime is turned into a string by concatenation before it is formatted for
                // display.
                mHolder.setText(R.id.message_item_time, TimeUtil.getTimeShowString(""+data.get(position).receiveTime));
            }else if (viewType == MESSAGE_ACTIVE){
                mHolder.setText(R.id.content,data.get(position).content);
                mHolder.setText(R.id.title,data.get(position).title);
                // Only a null URL hides the image view; any non-null string, even an empty one,
                // shows it.
                if(data.get(position).imgUrl == null){
                    mHolder.get(R.id.image).setVisibility(View.GONE);
                }else{
                    mHolder.get(R.id.image).setVisibility(View.VISIBLE);
                }
                mHolder.setImageUrl(R.id.image,data.get(position).imgUrl,R.mipmap.img_holder);
                mHolder.setText(R.id.time,TimeUtil.getTimeShowString(""+data.get(position).receiveTime));

                // The listener captures the position from bind time. It opens WebActivity with
                // that item's linkUrl and a fixed "活动详情" title.
                mHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(context,WebActivity.class);
                        it.putExtra("url",data.get(position).linkUrl);
                        it.putExtra("title","活动详情");
                        context.startActivity(it);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row, which holds the placeholder.
        return data == null || data.size() == 0 ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // "text" maps to MESSAGE_TEXT and "active" to MESSAGE_ACTIVE; any other string also maps
        // to MESSAGE_TEXT. msgType must be non-null because equals is called on it.
        return data == null || data.size() == 0 ? MESSAGE_NONE : (data.get(position).msgType.equals(TEXT) ? MESSAGE_TEXT : (data.get(position).msgType.equals(ACTIVE) ? MESSAGE_ACTIVE : MESSAGE_TEXT));
    }

    protected View getErrorView(ViewGroup parent) {
        View view = (View) mInflater.inflate(R.layout.none_notifation, parent, false);
        return view;
    }
}
