/*
 * Loads the options for one step of the create-class form and shows them in a RecyclerView. The
 * step is chosen by the queryType of the QuerySchoolInfo extra. Types 0 to 2 load the list through
 * protocols, while type 3 builds class numbers locally from a count. load runs first and fills
 * mData and mQueryInfo, which getSuccessView then hands to SelectDetailAdapter.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.bean.QuerySchoolInfo;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.protocol.CommonProtocol;
import tv.buka.theclass.protocol.QueryClassSessionProtocol;
import tv.buka.theclass.protocol.QuerySchoolNameProtocol;
import tv.buka.theclass.ui.adapter.SelectDetailAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * 功能：查找学校/学校类型
 */
public class CreateClassSelectPager extends BasePager<List<SelectDetailInfo>> {

    private QuerySchoolInfo mQueryInfo;

    public CreateClassSelectPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // The extra must be a QuerySchoolInfo or the cast throws; a null extra goes straight to
        // check(null).
        mQueryInfo = getExtraData(mExtraData);
        if (mQueryInfo == null) {
            return check(null);
        }
        // A queryType other than 0 to 3 leaves mData untouched before check.
        switch (mQueryInfo.queryType) {
            /*学校类型查询*/
            case 0:
                mData = new ArrayList<>();
                // Each loaded item's id and name are copied into the school-type fields of a new
                // option.
                List<CommonInfo> models = (List) new CommonProtocol(5).load();
                for (CommonInfo info : models) {
                    SelectDetailInfo model = new SelectDetailInfo();
                    model.school_type = info.id;
                    model.school_type_name = info.name;
                    mData.add(model);
                }
                break;
            /*学校名称查询*/
            case 1:
                mData = new QuerySchoolNameProtocol().asSchoolType(mQueryInfo.schoolType).load();
                break;
            /*班级年级查询*/
            case 2:
                mData = new QueryClassSessionProtocol(mQueryInfo.schoolId).load();
                break;
            /*班级名称查询*/
            case 3:
                // For example, a count of 3 yields "1 班", "2 班", "3 班" with ids 1 to 3; a count of
                // 0 or below yields an empty list.
                createClassNumData(mQueryInfo.classCount);
                break;
        }
        return check(mData);
    }

    private void createClassNumData(int classCount) {
        mData = new ArrayList<>();
        for (int i = 1; i <= classCount; i++) {
            SelectDetailInfo model = new SelectDetailInfo();
            model.className = i + " 班";
            model.classNameId = i;
            mData.add(model);
        }
    }

    @Override
    protected View getSuccessView() {
        // The adapter receives the query type alongside the list; mQueryInfo is non-null here only
        // if load got past its null check.
        SelectDetailAdapter mAdapter = new SelectDetailAdapter(mActivity, mData, mQueryInfo.queryType);
        return ViewUtil.getRecyclerView(mAdapter, UIUtil.dip2px(8));
    }

    /**
     * Plain cast with no type check; a null argument returns null.
     */
    public static QuerySchoolInfo getExtraData(Object queryInfo) {
        return (QuerySchoolInfo) queryInfo;
    }

}
