/*
 * Loads one school's moments and its headline list in the background load step, then builds the
 * visible view from a MomentsCommonAdapter that is given both lists. The school id comes from the
 * pager's extra data. It falls back to the signed-in user's school when the extra is missing or is
 * not an Integer. load() has to fill mData and mHeadlineData before getSuccessView() creates the
 * adapter, because refresh() and onDestroy() both work on that adapter.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import java.util.List;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.bean.HeadlineInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.protocol.SchoolHeadlineProtocol;
import tv.buka.theclass.ui.adapter.MomentsCommonAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;

@SuppressWarnings("unchecked")
public class MomentsSchoolPager extends BasePager<List<MomentInfo>>  implements Refreshable{

    private MomentsCommonAdapter mAdapter;
    private List<HeadlineInfo> mHeadlineData;

    public MomentsSchoolPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // An extra of 0 and an extra that is not an Integer both come back as 0, and both are
        // treated as "no school given".
        int schoolId = getExtraData(mExtraData);
        if(schoolId == 0) {
            schoolId = UserUtil.getCSchoolId();
        }
        mData = new MomentsProtocol().asSchool(schoolId).load();
        mHeadlineData = (List) new SchoolHeadlineProtocol().load();
        return check("");
    }

    @Override
    protected View getSuccessView() {
        return initView();
    }

    private View initView() {
        // The adapter receives the two lists that load() fetched, so it must not be created before
        // load() has finished.
        mAdapter = new MomentsCommonAdapter(mActivity, mData, 2, mHeadlineData);
        mAdapter.show();
        return  mAdapter.getView();
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter's bound views before the base pager is torn down.
        ViewUtil.unbind(mAdapter);
        super.onDestroy();
    }

    public static int getExtraData(Object extra) {
        // Returns the wrapped int only for an Integer extra. For example, Integer 15 gives 15,
        // while null or the String "15" gives 0.
        return extra!= null && extra instanceof Integer ? (int) extra : 0;
    }

    @Override
    public void refresh() {
        // refresh() can arrive before getSuccessView() has created the adapter, and in that case
        // it does nothing.
        if(mAdapter != null) {
            mAdapter.refresh();
        }
    }
}
