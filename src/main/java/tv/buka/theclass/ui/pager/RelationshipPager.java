/*
 * Fetches a list of CommonInfo through CommonProtocol(3) during the load step. When the load
 * succeeds it shows the list in a RecyclerView backed by RelationshipAdapter, with 8dp item
 * spacing.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import java.util.List;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.protocol.CommonProtocol;
import tv.buka.theclass.ui.adapter.RelationshipAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

public class RelationshipPager extends BasePager<List<CommonInfo>>{

    public RelationshipPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        mData= new CommonProtocol(3).load();
        // The load state is judged from the fetched list itself, unlike the pagers that pass a
        // constant "".
        return check(mData);
    }

    @Override
    protected View getSuccessView() {
        LogUtil.d("****","data size = " + mData.size());
        RelationshipAdapter mAdapter = new RelationshipAdapter(mActivity,mData);
        // dip2px turns 8dp into pixels for the current screen density before the spacing is
        // applied.
        return ViewUtil.getRecyclerView(mAdapter, UIUtil.dip2px(8));
    }
}
