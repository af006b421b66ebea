/*
 * Lists the schools found either by area id or by a search key, and opens a school's moments pager
 * when a row is tapped. setAreaIdAndNotifyData and search each set one criterion, clear the other,
 * and call refresh to reload. When neither criterion is set, onLoadData makes no request and
 * passes null to check. The error and empty views supply the prompt text for those outcomes.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.protocol.QuerySchoolNameProtocol;
import tv.buka.theclass.ui.adapter.SearchSchoolAdapter;
import tv.buka.theclass.ui.pager.MomentsSchoolPager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * @Description 学校选择
 */

public class SearchSchoolFrag extends BaseFragment<SelectDetailInfo> {

    private int mAreaId = -1;                         // 地区ID
    private String key;                               // 模糊查询
    private SearchSchoolAdapter mAdapter;

    @Override protected LoadingPager.LoadResult onLoadData() {
        // -1 for the area and an empty key together mean nothing has been chosen yet.
        if (mAreaId == -1 && StringUtil.isEmpty(key))
            return check(null);

        mData = (List) new QuerySchoolNameProtocol().asAreaId(mAreaId).asKey(key).load();
        // 短暂延时后再展示结果
        try {
            // Pauses 600 ms after the results arrive and before they are checked, on the thread
            // running onLoadData.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return check(mData);
    }

    @Override protected View getLoadingView() {
        return UIUtil.inflate(mActivity,R.layout.pager_loading_loading2);
    }

    @Override protected View onCreateSuccessView() {
        mAdapter = new SearchSchoolAdapter(mActivity,mData);
        mAdapter.setOnItemClickListener(new BaseHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes mData directly, so the adapter's rows must match mData's
                // order.
                SelectDetailInfo info = mData.get(position);
                UIUtil.gotoPagerActivity(mActivity,info.school_id,
                        MomentsSchoolPager.class,info.school_name);
            }
        });
        return  ViewUtil.getRecyclerView(mAdapter);
    }

    public static int getExtraData(Object areaId) {
        // The value is unboxed as an Integer, so null or any other type throws.
        return (int) areaId;
    }

    /** 根据areaId更改查询条件*/
    public void setAreaIdAndNotifyData(int areaId) {
        this.mAreaId = areaId;
        // Clearing the key means only the area id applies; search does the opposite by resetting
        // the area to -1.
        key = null;
        refresh();
    }

    /** 通过关键字查询*/
    public void search(String key) {
        this.mAreaId = -1;
        this.key = key;
        refresh();
    }

    @Override protected View getErrorView() {
        return ViewUtil.getTextView(mActivity,"请搜索或选择地区");
    }

    @Override protected View getEmptyView() {
        return ViewUtil.getTextView(mActivity, "此地区还没有学校");
    }
}
