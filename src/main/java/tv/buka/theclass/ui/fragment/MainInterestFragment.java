/*
 * Shows the user's interest circles as tabbed pages, fed by one list that is refilled from
 * LookMyLikeGroup on every onStart. Once the load succeeds, initView builds the pager, tabs, grid
 * and a popup chooser over that same infoLists instance, so initData refreshes them all by
 * clearing and refilling it in place. From the popup the user can jump to a page, or delete a
 * circle after a confirm dialog and a server call. The edit button opens PublishActivity for the
 * current page, and a successful return flags the next reload to refresh page contents as well.
 */
package tv.buka.theclass.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.CommonAdapter;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.base.ViewHolder;
import tv.buka.theclass.bean.InterestLikeInfo;
import tv.buka.theclass.protocol.DeleteGroupProtocol;
import tv.buka.theclass.protocol.LookMyLikeGroup;
import tv.buka.theclass.ui.activity.PublishActivity;
import tv.buka.theclass.ui.adapter.DeleteInterestAdapter;
import tv.buka.theclass.ui.adapter.InterestPagerAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.divider.SpaceItemDecoration;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

//兴趣圈的fragment
public class MainInterestFragment extends SwitchStatusBarFrag {
    @Bind(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.vp)
    ViewPager vp;
    //viewpager适配器
    private InterestPagerAdapter adapter;
    //装点赞过的和自己创建兴趣圈的数据集合
    private List<InterestLikeInfo> infoLists = new ArrayList<>();
    /**
     * Passed unchanged as the first PublishInfo argument when the edit button opens
     * PublishActivity.
     */
    private int mPublishMode = 4;
    //背景的下移和上移的图标
    @Bind(R.id.down_up)
    ImageView selectDownAndUp;
    @Bind(R.id.grid)
    GridView selectGrid;
    @Bind(R.id.selectLayout)
    LinearLayout selectLayout;
    //弹出框的大布局
    private View deleteLauout;
    //删除状态的适配器
    private DeleteInterestAdapter deleteInterestAdapter;
    //发布了新帖子后需要刷新页面数据
    private boolean isAddNewPost = false;
    @Bind(R.id.tab_lin)
    LinearLayout tabLin;
    @Bind(R.id.none_layout)
    LinearLayout noneLayout;
    /**
     * Set while the chooser popup is shown. showGroupList(true) replaces it, and the delayed close
     * sets it back to null.
     */
    private PopupWindow window;

    @Override
    protected int getBindRes() {
        return R.layout.frag_main_interest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mActivity.initToolbar(rlTitlebar);
        mActivity.getToolbarWrapper().setTitle(UIUtil.getString(R.string.interest));
        return view;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        return check("");
    }

    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }

    @Override
    public void onStart() {
        new LookMyLikeGroup()
                .execute(new Action1<List<InterestLikeInfo>>() {
                    @Override
                    public void call(List<InterestLikeInfo> list) {
                        initData(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        netError();
                    }
                });
        super.onStart();
    }

    /**
     * Runs after a successful load. setupWithViewPager builds the tabs from the pager adapter, so
     * the tabs follow infoLists whenever that adapter is notified.
     */
    private void initView() {
        mActivity.getToolbarWrapper()
                .setRight(R.mipmap.edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no circles there is no current page to publish into, so only a
                        // toast is shown.
                        if (infoLists.size() == 0) {
                            ToastUtil.showToast("您还没有添加兴趣圈");
                        } else {
                            Intent intent = new Intent(mActivity, PublishActivity.class);

                            // The circle id comes from the page now showing. With three circles
                            // and the second page visible, getCurrentItem() is 1, so
                            // infoLists.get(1) supplies the id. onActivityResult checks request
                            // code 301.
                            intent.putExtra("bundle", new PublishInfo(mPublishMode, 0, infoLists.get(vp.getCurrentItem())
                                    .interest_group_id));
                            LogUtil.d("interest", "mPublishMode = " + mPublishMode + "---interestid=" + infoLists
                                    .get(vp.getCurrentItem()).interest_group_id);
                            startActivityForResult(intent, 301);
                        }
                    }
                });
        adapter = new InterestPagerAdapter(mActivity, infoLists);
        vp.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp);
        initGrid();
    }

    /**
     * Contents are replaced in place because the adapters were built over this list instance. The
     * pager is notified only when hideTab finds at least one circle; an empty result just shows
     * the empty layout. A pending isAddNewPost also makes the pager reload its page data, then
     * clears the flag.
     */
    private void initData(List<InterestLikeInfo> list) {
        LogUtil.d("info", list.toString());
        infoLists.clear();
        infoLists.addAll(list);
        if (hideTab()) {
            adapter.notifyDataSetChanged();
            if (isAddNewPost) {
                adapter.updatePagerData();
                isAddNewPost = false;
            }

        }

    }

    /**
     * Unlike hideTab, this leaves the pager's visibility as it was.
     */
    private void netError() {
        tabLin.setVisibility(View.INVISIBLE);
        noneLayout.setVisibility(View.VISIBLE);
        ToastUtil.showToast("网络错误!");
    }

    /**
     * Chooses by list size and returns whether there is content. With 0 circles the pager and tabs
     * become INVISIBLE, the empty layout shows, and it returns false. With 1 or more it does the
     * reverse and returns true.
     */
    private boolean hideTab() {
        boolean flag = false;
        if (infoLists.size() < 1) {
            vp.setVisibility(View.INVISIBLE);
            tabLin.setVisibility(View.INVISIBLE);
            noneLayout.setVisibility(View.VISIBLE);
        } else {
            vp.setVisibility(View.VISIBLE);
            noneLayout.setVisibility(View.GONE);
            tabLin.setVisibility(View.VISIBLE);
            flag = true;
        }
        return flag;
    }

    //初始化grid
    private void initGrid() {
        // This local adapter shadows the pager adapter field and goes only to the grid. Both child
        // views are set INVISIBLE, so cells keep their size but show nothing.
        CommonAdapter<InterestLikeInfo> adapter = new CommonAdapter<InterestLikeInfo>(getActivity(), infoLists,
                R.layout.delete_btn_lauout) {
            @Override
            public void convert(ViewHolder helper, InterestLikeInfo item, int postion) {
                helper.setText(R.id.like_item_name, item.interest_group_name);
                helper.getView(R.id.like_item_name)
                        .setVisibility(View.INVISIBLE);
                helper.getView(R.id.like_item_delete)
                        .setVisibility(View.INVISIBLE);
            }
        };
        selectGrid.setAdapter(adapter);
        initSelectLayout();
        selectDownAndUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGroupList(true);
            }
        });
    }

    //删除兴趣圈的列表
    private void initSelectLayout() {
        // The delete adapter also receives the pager and reports back through the two callbacks
        // below. A page change with true closes the popup; a delete request opens the confirm
        // dialog for that position.
        deleteInterestAdapter = new DeleteInterestAdapter(mActivity, infoLists, vp);
        deleteLauout = LayoutInflater.from(getActivity())
                .inflate(R.layout.delete_group_grid, null);
        RecyclerView rcv = (RecyclerView) deleteLauout.findViewById(R.id.grid);
        rcv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rcv.setAnimation(null);
        rcv.addItemDecoration(new SpaceItemDecoration(0, 40));
        rcv.setAdapter(deleteInterestAdapter);
        deleteInterestAdapter.setOnPageChanged(new DeleteInterestAdapter.OnPagerChanged() {
            @Override
            public void pagerChanged(Boolean f) {
                if (f)
                    showGroupList(false);
            }
        });

        deleteInterestAdapter.setOnDeleteInterest(new DeleteInterestAdapter.OnDeleteInterest() {
            @Override
            public void deleteListener(View v, int position) {
                showDialog(v, position);
            }
        });
    }

    /**
     * 显示或者隐藏兴趣圈选择的框
     */
    private void showGroupList(boolean show) {
        if (show) {
            // A fresh window is built on each open. The true flag makes it focusable, so a tap
            // outside dismisses it and runs the dismiss listener.
            window = new PopupWindow(deleteLauout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setOutsideTouchable(true);
            window.setAnimationStyle(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setElevation(UIUtil.dip2px(2));
            }
            // Any dismissal goes through the delayed close and lifts the background dim, which is
            // switched off only here.
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showGroupList(false);
                    UIUtil.showBgDim(getActivity(), false);
                }
            });
            window.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            deleteInterestAdapter.notifyDataSetChanged();
            selectLayout.setVisibility(View.VISIBLE);
            selectDownAndUp.setImageResource(R.mipmap.arrow_up);
            window.showAsDropDown(selectDownAndUp);
            UIUtil.showBgDim(getActivity(), true);
        } else {
            // Closing is deferred by 130 ms and does nothing when no popup exists. When
            // window.dismiss() fires the listener, this method is re-entered while window is still
            // set, which posts a second runnable. That runnable finds window already null, which
            // is why the inner check exists.
            if (window != null) {
                UIUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (window != null) {
                            selectLayout.setVisibility(View.GONE);
                            selectDownAndUp.setImageResource(R.mipmap.arrow_down);
                            window.dismiss();
                            deleteInterestAdapter.isShowDelete = false;
                        }
                        window = null;


                    }
                }, 130L);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the launch with code 301 sets the flag. The actual refresh
        // happens on the next onStart reload.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            isAddNewPost = true;
        }
    }

    /**
     * The tapped position goes to setSingleOption, and whatever Integer the dialog reports on
     * confirm is the position onOtherSelected deletes.
     */
    private void showDialog(final View v, final int position) {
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

    /**
     * On success the page leaves the pager before its entry leaves infoLists. Then the adapter is
     * notified, the popup closes and hideTab rechecks the count. Deleting position 1 of 3 circles
     * leaves 2 and keeps the tabs; deleting the only circle shows the empty layout.
     */
    private void onOtherSelected(final int position) {
        if (infoLists.get(vp.getCurrentItem()) != null) {
            new DeleteGroupProtocol()
                    .as(infoLists.get(position).interest_group_id)
                    .execute(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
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

}
