/*
 * Lists the user's own moments in a RecyclerView inside a pull layout, with a header panel and a
 * year label. onLoadData loads the first page directly through MomentsProtocol in mode 3. After
 * that, pull-down reloads the list and pull-up fetches items after the last posts_id, and
 * PullLayoutUtil merges either result into mData.
 */
package tv.buka.theclass.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.ui.adapter.MeHeadViewAdapter;
import tv.buka.theclass.ui.adapter.MyHistoryAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.PullLayoutUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * 我的历史
 */

public class MeHistoryFrag extends BaseFragment<MomentInfo> implements
        BasePullLayout.OnPullCallBackListener{

    @Bind(R.id.v_head_view)
    View vHeadView;
    @Bind(R.id.rv_my_history)
    RecyclerView rvMyHistory;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    private MeHeadViewAdapter mHeadViewAdapter;
    private MyHistoryAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the host activity's toolbar and runs UIUtil's status-bar setup as soon as the
        // fragment is created.
        mActivity.getToolbar().setVisibility(View.GONE);
        UIUtil.initStatusBarWithTranslution(mActivity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.fragment_me_history;
    }


    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // Always reports success, even for an empty list, so the success view is built and the
        // list can start out empty.
        mData = new MomentsProtocol().as(3).load();
        return LoadingPager.LoadResult.LOAD_SUCCESS;
    }

    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }

    @Override
    public void onDestroy() {
        ViewUtil.unbind(mHeadViewAdapter);
        super.onDestroy();
    }

    private void initView() {
        pullLayout.setOnPullListener(this);
        mHeadViewAdapter = new MeHeadViewAdapter(mActivity, vHeadView);
        mHeadViewAdapter.init(UIUtil.getString(R.string.my_history), true);
        // The adapter gets this fragment and mData; the same mData and adapter are later passed to
        // PullLayoutUtil on refresh and load.
        mAdapter = new MyHistoryAdapter(this, mData);
        ViewUtil.getRecyclerView(rvMyHistory, mAdapter);
    }

    public void setYear(String year){
        tvYear.setText(year);
    }

    @Override
    public void onRefresh() {
        new MomentsProtocol().as(3)
                .execute(new Action1<List<MomentInfo>>() {
                    @Override
                    public void call(List<MomentInfo> momentInfos) {
                        // finishPull runs first in both callbacks, so the pull indicator stops
                        // whether the request returns data or an error.
                        pullLayout.finishPull();
                        PullLayoutUtil.onRefresh(mData, momentInfos, mAdapter);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pullLayout.finishPull();
                        ToastUtil.showToast(throwable);
                    }
                });
    }

    @Override
    public void onLoad() {
        // The paging key is the posts_id of the last loaded item. With an empty mData there is
        // nothing to page from, so the pull just ends.
        if (mData.isEmpty()) {
            pullLayout.finishPull();
            return;
        }
        // Example: if the last item has posts_id 120, the request passes 120 to since.
        int lastPostsId = mData.get(mData.size() - 1).posts_id;
        new MomentsProtocol().as(3).since(lastPostsId)
                .execute(new Action1<List<MomentInfo>>() {
                    @Override
                    public void call(List<MomentInfo> momentInfos) {
                        pullLayout.finishPull();
                        PullLayoutUtil.onLoad(mData, momentInfos, mAdapter);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pullLayout.finishPull();
                        ToastUtil.showToast(throwable);
                    }
                });
    }
}
