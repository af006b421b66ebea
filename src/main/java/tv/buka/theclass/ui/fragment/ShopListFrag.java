/*
 * Shows a pull-to-refresh list of organizations fetched with OrgListProtocol. initView builds the
 * list view and also starts the first fetch. Each successful response goes through refrences,
 * which replaces the shared datas list, refreshes adapter2 and ends the pull animation. Pulling
 * down calls onRefresh for a new fetch, while pulling up only ends the pull. Tapping a row opens
 * OriganizationActivity for organization id 1 and ShopContentActivity for any other id, passing
 * the id as "origanization_id".
 */
package tv.buka.theclass.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.OrgainzationBean;
import tv.buka.theclass.bean.OrgainzationInfo;
import tv.buka.theclass.prorocolencry.OrgListProtocol;
import tv.buka.theclass.ui.activity.OriganizationActivity;
import tv.buka.theclass.ui.activity.ShopContentActivity;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.FindListAdapter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.divider.DividerItemDecoration;
import tv.buka.theclass.utils.AnimationUtil;
import tv.buka.theclass.utils.UIUtil;

public class ShopListFrag extends BaseFragment implements BasePullLayout.OnPullCallBackListener {
    @Bind(R.id.shop_list)
    RecyclerView mFindRlv;
    @Bind(R.id.shop_pull)
    PullLayout mPull;
    private FindListAdapter adapter;
    HeaderRecyclerAdapter<OrgainzationInfo> mAdapter;
    private List<OrgainzationInfo> mOrganizationList;
    private MyRecyclerAdapter<OrgainzationBean> adapter2;
    /**
     * Backing list for adapter2; it is refilled in place so the adapter keeps seeing the same list
     * object.
     */
    private List<OrgainzationBean> datas = new ArrayList<OrgainzationBean>();

    @Override
    protected int getBindRes() {
        return R.layout.find_jigou_lauout;
    }

    /**
     * Stays true until a divider has been added, so the list gets exactly one divider decoration
     * however many refreshes follow.
     */
    boolean firstR = true;

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // No data is loaded here; the organization list arrives asynchronously from initView, so
        // only an empty string goes to check.
        return check("");
    }


    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        mOrganizationList = new ArrayList<>();
        adapter = new FindListAdapter(mActivity, mOrganizationList);
        adapter.setOnItemClickListener(new BaseHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Log.i("shoplist", "position....xxxxx" + position + "//" + mOrganizationList.get(position).organization_id);
                Intent intent = new Intent(mActivity, OriganizationActivity.class);
                intent.putExtra("origanization_id", mOrganizationList.get(position).organization_id);
                startActivity(intent);
            }
        });
        mAdapter = new HeaderRecyclerAdapter<OrgainzationInfo>(mActivity, mOrganizationList, R.layout.shop_item_layout) {
            @Override
            public void onInjectView(HeaderRecyclerAdapter.RecyclerHolder holder, final OrgainzationInfo data, final int position) {
                holder.setText(R.id.shop_title, data.organization_name);
                holder.setImageUrl(R.id.shop_icon, data.organization_logo_url);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (position > 0) {
                            intent = new Intent(mActivity, ShopContentActivity.class);
                        } else {
                            intent = new Intent(mActivity, OriganizationActivity.class);
                        }
                        intent.putExtra("origanization_id", data.organization_id);
                        startActivity(intent);
                    }
                });
            }
        };
        // Binds each OrgainzationBean's name and logo into shop_item_layout and wires the row
        // click.
        adapter2 = new MyRecyclerAdapter<OrgainzationBean>(mActivity,datas,R.layout.shop_item_layout) {
            @Override
            public void onInjectView(BaseAdapter.RecyclerHolder holder, final OrgainzationBean data, int position) {
                holder.setText(R.id.shop_title, data.organizationName);
                holder.setImageUrl(R.id.shop_icon, data.organizationLogoUrl);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // The branch depends on the organization id, not the row position, so
                        // reordering the list does not change which screen a given organization
                        // opens.
                        if (data.organizationId != 1) {
                            intent = new Intent(mActivity, ShopContentActivity.class);
                        } else {
                            intent = new Intent(mActivity, OriganizationActivity.class);
                        }
                        intent.putExtra("origanization_id", data.organizationId);
                        startActivity(intent);
                    }
                });
            }
        };
        adapter2.setHeaderView(new View(mActivity));
        // A vertical LinearLayoutManager lists one organization per row.
        mFindRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        mFindRlv.setLayoutAnimation(AnimationUtil.getAnimationController());
        mFindRlv.setAdapter(adapter2);
        mPull.setOnPullListener(this);
        // The first fetch registers only a success action; the list starts empty and fills when
        // the response reaches refrences.
        new OrgListProtocol().execute(new Action1<BaseBean<List<OrgainzationBean>>>() {
            @Override
            public void call(BaseBean<List<OrgainzationBean>> listBaseBean) {
                // The response's data field is the organization list, and it is handed straight to
                // refrences.
                refrences(listBaseBean.data);
            }
        });
    }

    private void refrence(List<OrgainzationInfo> list) {
        mOrganizationList.clear();
        mOrganizationList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mPull.finishPull();
        if (firstR) {
            if (mOrganizationList != null && mOrganizationList.size() != 0) {
                DividerItemDecoration decoration = new DividerItemDecoration(
                        mActivity, 1, UIUtil.getDrawable(R.drawable.divider_grey));
                mFindRlv.addItemDecoration(decoration);
                firstR = false;
            }

        }
    }

    /**
     * Replaces all rows with list, then notifies adapter2 and stops the pull indicator; the same
     * path serves the first load and every refresh.
     */
    private void refrences(List<OrgainzationBean> list) {
        datas.clear();
        datas.addAll(list);
        adapter2.notifyDataSetChanged();
        mPull.finishPull();
        // The divider is added on the first non-empty result. An empty result leaves firstR true,
        // so a later refresh that returns rows adds the divider then.
        if (firstR) {
            if (datas != null && datas.size() != 0) {
                DividerItemDecoration decoration = new DividerItemDecoration(
                        mActivity, 1, UIUtil.getDrawable(R.drawable.divider_grey));
                mFindRlv.addItemDecoration(decoration);
                firstR = false;
            }

        }
    }
    @Override
    public void onRefresh() {
        // Each refresh starts a new OrgListProtocol request, as initView does.
        new OrgListProtocol().execute(new Action1<BaseBean<List<OrgainzationBean>>>() {
            @Override
            public void call(BaseBean<List<OrgainzationBean>> listBaseBean) {
                refrences(listBaseBean.data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mPull.finishPull();
            }
        });
    }

    @Override
    public void onLoad() {
        // There is no paging: a pull-up only stops the indicator and loads nothing.
        mPull.finishPull();
    }
}
