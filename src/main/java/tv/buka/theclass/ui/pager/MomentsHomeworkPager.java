/*
 * Homework moments list: load fetches posts through MomentsProtocol with argument 1,
 * getSuccessView builds a MomentsCommonAdapter over them and returns its view, and refresh
 * forwards to that adapter once it exists. Unlike the other moments pagers, it registers for no
 * events.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import java.util.List;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.ui.adapter.MomentsCommonAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;

public class MomentsHomeworkPager extends BasePager<List<MomentInfo>> implements Refreshable{

    private MomentsCommonAdapter mAdapter;

    public MomentsHomeworkPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        mData = (List<MomentInfo>) new MomentsProtocol().as(1).load();
        return check("");
    }

    @Override
    protected View getSuccessView() {
        return initView();
    }

    private View initView() {
        mAdapter = new MomentsCommonAdapter(mActivity, mData, 1);
        mAdapter.show();
        return mAdapter.getView();
    }

    @Override
    public void onDestroy() {
        ViewUtil.unbind(mAdapter);
        super.onDestroy();
    }

    /**
     * Does nothing until getSuccessView has created the adapter.
     */
    @Override
    public void refresh() {
        if (mAdapter != null)
        mAdapter.refresh();
    }
}
