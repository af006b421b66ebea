/*
 * Builds a pull-to-refresh list of moments inside its own inflated view and keeps it fed from
 * MomentsProtocol. The constructor inflates the layout and binds the pull layout and recycler
 * view. show() then picks the list adapter from the mode and any headlines, registers this object
 * as the pull listener, and in the all mode asks for ads that may swap in a header adapter. A
 * refresh replaces the list with the first page, while a load pages on from the last item's
 * posts_id and appends. onRefresh, onLoad and deleteItemByPostsId all dereference mAdapter, which
 * is set only by show().
 */
package tv.buka.theclass.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AdInfo;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HeadlineInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.AdverProtocol;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 动态列表：下拉刷新、上拉加载更多（以最后一条的posts_id为游标）。
 * mode 与 MomentsProtocol 一致：0 全部（顶部广告），1 作业，2 学校（顶部头条），4 兴趣组。
 */
public class MomentsCommonAdapter implements BasePullLayout.OnPullCallBackListener {

    @Bind(R.id.pull_layout)
    PullLayout mPullLayout;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Compared against the MomentsProtocol mode constants and passed to MomentsProtocol.as() for
     * every request.
     */
    public int mMode;

    private final BaseActivity mActivity;
    private final View mView;
    /**
     * Starts as the caller's list and is replaced by each refresh result.
     */
    private List<MomentInfo> mData;
    /**
     * Stays -1 unless the interest constructor is used, and is sent to the protocol only in
     * interest mode.
     */
    private int mInterestId = -1;
    /**
     * Read only in school mode, and only when it is non-null and non-empty.
     */
    private List<HeadlineInfo> mHeadlineInfos;
    /**
     * The adapter currently on the recycler view; replaced only through setAdapter.
     */
    private MomentsAdapter mAdapter;
    /**
     * Once true, a late ad reply can no longer install the header adapter.
     */
    private boolean isHeaderHidden = false;

    public MomentsCommonAdapter(BaseActivity activity, List<MomentInfo> data, int mode) {
        mActivity = activity;
        mData = data;
        mMode = mode;
        // Inflated without a parent; the host attaches it through getView().
        mView = LayoutInflater.from(activity).inflate(R.layout.activity_pull_recycler, null, false);
        ViewUtil.bind(this, mView);
    }

    public MomentsCommonAdapter(BaseActivity activity, List<MomentInfo> data, int mode, int interestId) {
        this(activity, data, mode);
        mInterestId = interestId;
    }

    public MomentsCommonAdapter(BaseActivity activity, List<MomentInfo> data, int mode, List<HeadlineInfo> headlineInfos) {
        this(activity, data, mode);
        mHeadlineInfos = headlineInfos;
    }

    public void show() {
        // School mode with null or empty headlines falls through to the plain MomentsAdapter
        // branch.
        if (mMode == MomentsProtocol.M_SCHOOL && mHeadlineInfos != null && mHeadlineInfos.size() > 0) {
            setAdapter(new MomentsSchoolAdapter(mActivity, mData, this, mHeadlineInfos));
        } else if (mMode == MomentsProtocol.M_INTEREST) {
            setAdapter(new MomentsAdapter(mActivity, mData, this, true));
        } else {
            setAdapter(new MomentsAdapter(mActivity, mData, this));
        }
        // The listener is attached only after an adapter exists, so onRefresh and onLoad find
        // mAdapter set.
        mPullLayout.setOnPullListener(this);

        // Only the all mode asks for ads; the header adapter they produce replaces the one set
        // above.
        if (mMode == MomentsProtocol.M_ALL) {
            loadAds();
        }
    }

    public View getView() {
        return mView;
    }

    public void refresh() {
        mPullLayout.autoRefresh();
    }

    /**
     * 帖子在详情页被删除后，从列表中移除
     */
    public void deleteItemByPostsId(int postsId) {
        List<MomentInfo> data = mAdapter.getData();
        if (data == null) {
            return;
        }
        // Only the first item with a matching posts_id is removed, and the loop stops there, so a
        // duplicate id would leave later copies.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).posts_id == postsId) {
                data.remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 隐藏顶部广告
     */
    public void hiderHeader() {
        // The flag is set before the swap, so an ad reply still in flight is ignored when it
        // arrives.
        isHeaderHidden = true;
        // Only a header adapter is replaced, and the new plain adapter takes over the same data
        // list.
        if (mAdapter instanceof MomentsHeaderAdapter) {
            setAdapter(new MomentsAdapter(mActivity, mAdapter.getData(), this));
        }
    }

    private void loadAds() {
        new AdverProtocol().execute(new Action1<BaseBean<List<AdInfo>>>() {
            @Override
            public void call(BaseBean<List<AdInfo>> bean) {
                // The reply is dropped if the header was hidden, the view is gone, or there are no
                // ads.
                if (isHeaderHidden || mRecyclerView == null || bean.data == null || bean.data.size() == 0) {
                    return;
                }
                // Uses the current adapter's list rather than mData, so items loaded while the ad
                // request ran are kept.
                setAdapter(new MomentsHeaderAdapter(mActivity, mAdapter.getData(), MomentsCommonAdapter.this, bean.data));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    private void setAdapter(MomentsAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter is unregistered from RxBus before it is dropped, so it stops
            // receiving bus events.
            RxBus.unregister(mAdapter);
        }
        mAdapter = adapter;
        // The helper's return value replaces mRecyclerView.
        mRecyclerView = ViewUtil.getRecyclerView(mRecyclerView, mAdapter);
    }

    private MomentsProtocol getProtocol() {
        // The interest id is added only in interest mode; other modes send none.
        MomentsProtocol protocol = new MomentsProtocol().as(mMode);
        if (mMode == MomentsProtocol.M_INTEREST) {
            protocol.setInterestId(mInterestId);
        }
        return protocol;
    }

    @Override
    public void onRefresh() {
        getProtocol().execute(new Action1<List<MomentInfo>>() {
            @Override
            public void call(List<MomentInfo> momentInfos) {
                // The pull is finished first on both the success path and the error path, so the
                // indicator always stops.
                mPullLayout.finishPull();
                mData = momentInfos;
                mAdapter.setDataAndNotifyDataSetChanged(mData);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mPullLayout.finishPull();
                ToastUtil.showToast(throwable);
            }
        });
    }

    @Override
    public void onLoad() {
        // This list is captured now, and the next page is appended to this same instance.
        final List<MomentInfo> data = mAdapter.getData();
        // An empty list has no last posts_id to page from, so the pull just ends.
        if (data == null || data.size() == 0) {
            mPullLayout.finishPull();
            return;
        }
        // The last item's posts_id is the cursor: if the list ends with posts_id 120, the request
        // is since(120).
        getProtocol().since(data.get(data.size() - 1).posts_id)
                .execute(new Action1<List<MomentInfo>>() {
                    @Override
                    public void call(List<MomentInfo> momentInfos) {
                        mPullLayout.finishPull();
                        // An empty page means nothing older exists, so only a toast is shown and
                        // the list is left unchanged.
                        if (momentInfos.size() == 0) {
                            ToastUtil.showToast(R.string.have_no_more);
                        } else {
                            data.addAll(momentInfos);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mPullLayout.finishPull();
                        ToastUtil.showToast(throwable);
                    }
                });
    }
}
