/*
 * Shows the user's followed interest groups as tabs over a ViewPager, with a dropdown grid for
 * jumping between groups or deleting one. LookMyLikeGroup fetches the group list asynchronously,
 * both when the success view is built and on every onStart. initData copies the result into
 * infoLists, the one list shared by the pager adapter, the dropdown adapter and the delete path.
 * The selected group is published to InterestPagerUtil.INFO. A deletion goes through a
 * confirmation dialog and then DeleteGroupProtocol. On success it removes the tab, the page and
 * the list entry at the same index.
 */
package tv.buka.theclass.ui.pager;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.bean.InterestLikeInfo;
import tv.buka.theclass.protocol.DeleteGroupProtocol;
import tv.buka.theclass.protocol.LookMyLikeGroup;
import tv.buka.theclass.ui.adapter.DeleteInterestAdapter;
import tv.buka.theclass.ui.adapter.InterestPagerAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.SelectPicPopupWindow;
import tv.buka.theclass.ui.widget.divider.SpaceItemDecoration;
import tv.buka.theclass.utils.InterestPagerUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

/**
 * 我的兴趣圈
 */
public class MyInterestPager extends BasePager implements Refreshable{

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.down_up)
    ImageView selectDownAndUp;
    @Bind(R.id.grid)
    GridView selectGrid;
    @Bind(R.id.selectLayout)
    LinearLayout selectLayout;
    @Bind(R.id.tab_lin)
    LinearLayout tabLin;
    @Bind(R.id.none_layout)
    LinearLayout noneLayout;

    /**
     * The same instance is handed to InterestPagerAdapter and DeleteInterestAdapter. It is always
     * cleared and refilled in place, never replaced, so both adapters keep seeing the current
     * groups.
     */
    private List<InterestLikeInfo> infoLists = new ArrayList<>();
    private DeleteInterestAdapter deleteInterestAdapter;
    private PopupWindow window;
    private View deleteLauout;

    private InterestPagerAdapter adapter;
    private int mPublishMode = 4;
    /**
     * Set by onActivityResult and consumed by the next initData that finds groups. That call
     * reloads the page data once and then resets the flag.
     */
    private boolean isAddNewPost = false;

    public MyInterestPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // Nothing is fetched here. The group list arrives asynchronously from the request started
        // in initView.
        return check("");
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    private void initView() {

        // The success callback reaches initData, which calls adapter.notifyDataSetChanged(). It
        // therefore needs the adapter assignment just below to have happened before the response
        // is delivered.
        new LookMyLikeGroup().execute(new Action1<List<InterestLikeInfo>>() {
            @Override
            public void call(List<InterestLikeInfo> interestLikeInfoList) {
                initData(interestLikeInfoList);
            }
        },new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                netError();
            }
        });

        adapter = new InterestPagerAdapter(mActivity, infoLists);
        vp.setAdapter(adapter);

        // position indexes infoLists directly, so the list and the adapter's pages must stay the
        // same length and order.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                InterestPagerUtil.INFO = infoLists.get(position);
            }
        });

        // The tabs are built from the adapter's pages, so they follow the same infoLists order.
        tabLayout.setupWithViewPager(vp);
        //下拉控件处理
        initGrid();
    }

    private void initData(List<InterestLikeInfo> interestLikeInfoList) {
        infoLists.clear();
        infoLists.addAll(interestLikeInfoList);
        // Notified whatever the list holds; hideTab() returns false for an empty list.
        adapter.notifyDataSetChanged();
        if(hideTab()){
            if(isAddNewPost){
                adapter.updatePagerData();
                isAddNewPost = false;
            }
        }

        // After every reload INFO points to the first group, even if a different page is currently
        // visible.
        if(infoLists.size()>0){
            InterestPagerUtil.INFO = infoLists.get(0);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return for request code 301 marks that the next list reload should also
        // refresh the page contents.
        if(requestCode == 301 && resultCode == Activity.RESULT_OK) {
            isAddNewPost = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void netError() {
        // Unlike the empty-list case in hideTab, the ViewPager's visibility is left unchanged
        // here.
        tabLin.setVisibility(View.INVISIBLE);
        noneLayout.setVisibility(View.VISIBLE);
        ToastUtil.showToast("网络错误!");
    }

    /**
     * Returns true only when at least one group exists. It also switches the pager, the tab bar
     * and the empty-state layout to match.
     */
    private boolean hideTab() {
        if(infoLists.size() < 1) {
            vp.setVisibility(View.INVISIBLE);
            tabLin.setVisibility(View.INVISIBLE);
            noneLayout.setVisibility(View.VISIBLE);
            return false;
        }
        vp.setVisibility(View.VISIBLE);
        noneLayout.setVisibility(View.GONE);
        tabLin.setVisibility(View.VISIBLE);
        return true;
    }

    private void initGrid() {
        // Every tap builds a new dropdown adapter and popup over the current infoLists, so the
        // grid always reflects the latest list. The popup opens 2dp below the arrow.
        selectDownAndUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteInterestAdapter = new DeleteInterestAdapter(mActivity,infoLists,vp);
                window = new SelectPicPopupWindow(mActivity, deleteInterestAdapter);
                window.showAsDropDown(selectDownAndUp, 0, UIUtil.dip2px(2));

                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });

                // Picking a group in the grid closes the popup whatever the flag value is.
                deleteInterestAdapter.setOnPageChanged(new DeleteInterestAdapter.OnPagerChanged() {
                    @Override
                    public void pagerChanged(Boolean f) {
                        window.dismiss();
                    }
                });

                deleteInterestAdapter.setOnDeleteInterest(new DeleteInterestAdapter.OnDeleteInterest() {
                    @Override
                    public void deleteListener(View v, final int position) {
                        showDialog(v,position);
                    }
                });
            }
        });
    }

    private void initSelectLayout() {
        // Builds a four-column grid version of the dropdown. Here pagerChanged closes the list
        // only when its flag is true.
        deleteInterestAdapter = new DeleteInterestAdapter(mActivity,infoLists,vp);
        deleteLauout = LayoutInflater.from(mActivity).inflate(R.layout.delete_group_grid,null);
        RecyclerView rcv =  (RecyclerView) deleteLauout.findViewById(R.id.grid);
        rcv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rcv.setAnimation(null);
        rcv.addItemDecoration(new SpaceItemDecoration(0, 40));
        rcv.setAdapter(deleteInterestAdapter);

        deleteInterestAdapter.setOnPageChanged(new DeleteInterestAdapter.OnPagerChanged() {
            @Override
            public void pagerChanged(Boolean f) {
                if(f){
                    showGroupList(false);
                }
            }
        });

        deleteInterestAdapter.setOnDeleteInterest(new DeleteInterestAdapter.OnDeleteInterest() {
            @Override
            public void deleteListener(View v, final int position) {
               showDialog(v,position);
            }
        });
    }

    /**
     * true refreshes the grid, flips the arrow up, shows the popup and dims the background. false
     * waits 130 ms, then restores the arrow, dismisses the popup, turns off delete mode and drops
     * the window reference. The delayed task re-checks window because it may have changed during
     * the wait.
     */
    private void showGroupList(boolean isShowDeleteLayout) {
        if (isShowDeleteLayout) {
            deleteInterestAdapter.notifyDataSetChanged();
            selectDownAndUp.setImageResource(R.mipmap.arrow_up);
            window.showAsDropDown(selectDownAndUp);
            UIUtil.showBgDim(mActivity, true);
        } else if (window != null) {
            UIUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(window != null) {
                        selectDownAndUp.setImageResource(R.mipmap.arrow_down);
                        window.dismiss();
                        deleteInterestAdapter.isShowDelete = false;
                    }
                    window = null;
                }
            },130);
        }
    }


    private void showDialog(View v,int position) {
        // The dialog offers one option with position preselected. The Integer that onSure receives
        // is what gets deleted.
        AlertDialogWrapper adw = new AlertDialogWrapper(v.getContext());
        adw.single(R.string.detete_group_item);
        adw.setSingleOption(position);
        adw.onSure(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onOtherSelected(integer);
                    }
                });
        adw.show();
    }


    private void onOtherSelected(final int position) {
        // The null check looks at the entry for the visible page, while the request and the
        // removal below use position.
        if(infoLists.get(vp.getCurrentItem()) != null) {
            new DeleteGroupProtocol().as(infoLists.get(position).interest_group_id).execute(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // The tab, the page and the list entry are removed at the same index so the
                    // three stay aligned. hideTab then shows the empty layout if that was the last
                    // group.
                    tabLayout.removeTabAt(position);
                    adapter.deletePager(position);
                    infoLists.remove(position);
                    adapter.notifyDataSetChanged();
                    showGroupList(false);
                    hideTab();
                }
            });
        } else {
            ToastUtil.showToast("无法删除此兴趣圈");
        }
    }


    @Override
    protected int getBindRes() {
        return R.layout.interst_pager_layout;
    }

    @Override
    public void refresh() {
        LogUtil.d("interest_log", "pager");
        // Relies on getSuccessView() having run, because adapter is only assigned in initView.
        adapter.updatePagerData();
    }

    @Override
    public void onStart() {
        // Fetches the group list again on every start. The result goes through initData exactly
        // like the first load, and a failure goes through netError.
        new LookMyLikeGroup().execute(new Action1<List<InterestLikeInfo>>() {
            @Override
            public void call(List<InterestLikeInfo> interestLikeInfoList) {
                initData(interestLikeInfoList);
            }
        },new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                netError();
            }
        });
    }
}
