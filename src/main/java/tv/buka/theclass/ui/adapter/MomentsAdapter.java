/*
 * Feeds a list of moment posts into rows inflated from the item_moment layout, each bound by a
 * MomentHolder that receives this adapter and, optionally, an interest-circle flag. The adapter
 * registers itself on RxBus during construction. From then on, like-count events of type 108
 * replace the matching post in place and redraw only that row. Mode lookup and refresh are
 * delegated to the MomentsCommonAdapter passed in, so holders can reach both through this adapter.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.ui.holder.MomentHolder;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class MomentsAdapter extends AutoAdapter<MomentInfo>{
    private final MomentsCommonAdapter mCommonAdapter;

    private boolean isInterestCircle = false;

    /**
     * Registration happens inside the constructor, so the subscription is live as soon as the
     * adapter exists.
     */
    public MomentsAdapter(BaseActivity activity, List<MomentInfo> data, MomentsCommonAdapter adapter) {
        super(activity, data);
        mCommonAdapter = adapter;
        RxBus.register(this);
    }

    public MomentsAdapter(BaseActivity activity, List<MomentInfo> data, MomentsCommonAdapter adapter,boolean isInterestCircle) {
        super(activity, data);
        mCommonAdapter = adapter;
        RxBus.register(this);
        this.isInterestCircle = isInterestCircle;
    }

    @Override
    protected BaseHolder<MomentInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_moment, parent, false);
        // Only interest-circle adapters use the four-argument holder constructor; the
        // two-list-type constructor above leaves the flag false.
        if (isInterestCircle){
            return new MomentHolder(mActivity, view, this,true);
        }else{
            return new MomentHolder(mActivity, view, this);
        }

    }

    @Override
    protected View getErrorView(ViewGroup parent) {
        View view;
        // If the user has not joined a class, a plain text prompt to join one replaces the
        // inherited error view.
        if (!UserUtil.hasJoinClass()) {
            TextView tview = (TextView) mLayoutInflater.inflate(R.layout.pager_loading_error2, parent, false);
            tview.setText("请先加入班级");
            view = tview;
        } else {
            view = super.getErrorView(parent);
        }
        return view;
    }

    @Subscribe
    public void onUpdateLikeCount(RxInfo rxInfo) {
        switch (rxInfo.getType()) {
            // a moment's like count changed
            case 108:
                // The event payload is the updated post. The loop swaps the first entry with the
                // same posts_id for that payload object and notifies only its position; if no id
                // matches, the list is left unchanged.
                MomentInfo likeInfo = (MomentInfo) rxInfo.getData();
                for (int i =0  ;i<mData.size();i++){
                    MomentInfo info = mData.get(i);
                    if (info.posts_id == likeInfo.posts_id) {
                        mData.set(i, likeInfo);
                        notifyItemChanged(i);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Reads the mode field directly from the shared common adapter, so both adapters always report
     * the same mode.
     */
    public int getMode() {
        return mCommonAdapter.mMode;
    }

    public void refresh() {
        mCommonAdapter.refresh();
    }
}
