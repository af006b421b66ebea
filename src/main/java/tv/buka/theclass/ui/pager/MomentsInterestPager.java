/*
 * Moments list for one interest: the id given to the constructor goes both to MomentsProtocol,
 * with argument 4, and to the MomentsCommonAdapter. After building the view it registers on RxBus,
 * so delete events of type 110 remove the matching post. onDestroy unbinds the adapter and
 * unregisters.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.ui.adapter.MomentsCommonAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class MomentsInterestPager extends BasePager<List<MomentInfo>> implements Refreshable {

    private MomentsCommonAdapter mAdapter;
    /**
     * Starts at -1, but the class's only constructor always overwrites it, so load sees the
     * caller's id.
     */
    private int interestId = -1;

    public MomentsInterestPager(BaseActivity context, int interestId) {
        super(context);
        this.interestId = interestId;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        mData = (List<MomentInfo>) new MomentsProtocol().setInterestId(interestId).as(4).load();
        return check("");
    }

    @Override
    protected View getSuccessView() {
        return initView();
    }

    private View initView() {
        mAdapter = new MomentsCommonAdapter(mActivity, mData, 4, interestId);
        mAdapter.show();
        // Registration happens only when the success view is built, while onDestroy unregisters
        // unconditionally.
        RxBus.register(this);
        return mAdapter.getView();
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        if (rxInfo.getType() == 110) {
            mAdapter.deleteItemByPostsId((Integer) rxInfo.getData());
        }
    }

    @Override
    public void onDestroy() {
        ViewUtil.unbind(mAdapter);
        RxBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void refresh() {
        if (mAdapter != null)
        mAdapter.refresh();
    }
}
