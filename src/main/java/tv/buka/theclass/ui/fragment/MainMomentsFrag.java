/*
 * Shows the class circle and the interest circle as two tabs over a ViewPager, under a title bar
 * whose text reflects whether the user has joined a class. onCreateSuccessView saves the first
 * loaded TeacherAbout, then builds the title bar and the pager. The tab layout and the pager
 * forward selection to each other, and each page change sets mPublishMode. The right title-bar
 * button opens a QuickOptionDialog, whose post option starts PublishActivity with a PublishInfo
 * built from mPublishMode. A RESULT_OK reply refreshes the pager, as does onStart when
 * BaseApplication.isUpdate is set.
 */
package tv.buka.theclass.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AdInfo;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.ui.activity.PublishActivity;
import tv.buka.theclass.ui.activity.user.InputTeacherPhoneActivity;
import tv.buka.theclass.ui.adapter.MomentsPagerAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.QuickOptionDialog;
import tv.buka.theclass.ui.widget.ToolbarWrapper;
import tv.buka.theclass.ui.widget.tablayout.CommonTabLayout;
import tv.buka.theclass.ui.widget.tablayout.CustomTabEntity;
import tv.buka.theclass.ui.widget.tablayout.OnTabSelectListener;
import tv.buka.theclass.ui.widget.tablayout.TabEntity;
import tv.buka.theclass.utils.InterestPagerUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 动态
 */

public class MainMomentsFrag extends SwitchStatusBarFrag<TeacherAbout> {

    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @Bind(R.id.rl_titlebar)
    View titlebar;
    @Bind(R.id.tv_title_bar)
    TextView tvTitleView;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.vp)
    ViewPager viewpager;
    private List<AdInfo> mInterAdList = new ArrayList<>();//兴趣圈广告集合
    private List<AdInfo> mClassList = new ArrayList<>();
    private boolean isFirst01 = true;
    private boolean isFirst02 = true;
    private boolean isHide01 = false;
    private boolean isHide02 = false;

    /**
     * Created in initView and null until the success view is built, which is why onStart checks it
     * before refreshing.
     */
    private MomentsPagerAdapter mAdapter;
    /**
     * Built by initmDialog during title-bar setup and reused for every tap on tvRight.
     */
    private QuickOptionDialog mDialog;

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        return check("");
    }

    @Override
    protected View onCreateSuccessView() {
        // mData may be null or empty. Only a first element, when there is one, is saved as the
        // user's TeacherAbout.
        if (mData !=null && mData.size() > 0){
            UserUtil.saveTeacherAbout(mData.get(0));
        }
        // Title bar first, so mDialog exists before initView wires the pager and tabs.
        initTitleBar();
        initView();
        if (UserUtil.getSignInData().equals(getStringDateShort())){

        }
        return mView;
    }



    @Override
    public void onStart() {
        // Refreshes only when BaseApplication.isUpdate is set and the pager adapter exists.
        // onStart runs before onResume, and onResume clears the flag, so one setting of the flag
        // causes one refresh.
        if (BaseApplication.isUpdate && mAdapter != null) {
            mAdapter.updatePagerData();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        tvTitleView.setTextSize(18f);
        // Cleared only after onStart has already read it in this start cycle.
        BaseApplication.isUpdate = false;
        super.onResume();
    }

    /**
     * Formats the current moment in the default locale and time zone as a two-digit month, a dash
     * and a two-digit day. There is no year, so the same day in different years gives the same
     * string.
     */
    public static String getStringDateShort() {// 当前系统时间
        Date currentTime = new Date();//得到当前系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd"); //将日期时间格式化
        String dateString = formatter.format(currentTime); //将Date类型转换为String
        return dateString;
    }

    @Override
    protected int getBindRes() {
        return R.layout.fragment_main_moments;
    }

    /**
     * Publish target for the current page: 1 for page 0 (class circle), 4 for page 1 (interest
     * circle), and 0 for any other position. It starts at 1 because page 0 is shown first without
     * onPageSelected being called for it.
     */
    private int mPublishMode = 1;

    private void initView() {
        mAdapter = new MomentsPagerAdapter(mActivity);
        viewpager.setAdapter(mAdapter);

        // Tab order must match the adapter's page order, because positions are passed unchanged
        // between the tabs and the pager in both directions.
        ArrayList<CustomTabEntity> tabDatas = new ArrayList<>();
        tabDatas.add(new TabEntity("班级圈"));
        tabDatas.add(new TabEntity("兴趣圈"));
        tabLayout.setTabData(tabDatas);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab indicator in step when the user swipes the page instead of tapping
                // a tab.
                tabLayout.setCurrentTab(position);
                switch (position) {
                    case 0:
                        tvRight.setText("");
                        mPublishMode = 1;
                        // Only page 0 sets tvLeft visible; page 1 leaves its visibility unchanged.
                        tvLeft.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvRight.setText("");//兴趣圈
                        MobclickAgent.onEvent(mActivity, "click_interest_circle");
                        mPublishMode = 4;
                        break;
                    default:
                        mPublishMode = 0;
                        break;
                }
            }
        });
    }

    private void initTitleBar() {
        UserUtil.isLogin = true;
        mActivity.initToolbar(titlebar);
        // The dialog must exist before the tvRight listener can run, because that listener calls
        // mDialog without a null check.
        initmDialog();
        ToolbarWrapper tw = mActivity.getToolbarWrapper();
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mActivity, "click_publish");
                if (viewpager.getCurrentItem() == 0) {
                    mDialog.setOPtion2Hide(true);
                    mDialog.show();
                } else {
                    mDialog.setOPtion2Hide(true);
                    mDialog.show();
                }
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a user with a class id of zero or below is sent to join a class. For anyone
                // else the tap does nothing.
                if (UserUtil.getClassId() <= 0) {
                    MobclickAgent.onEvent(mActivity, "show_view_join_class_normal"); //友盟统计
                    Intent intent = new Intent(mActivity, InputTeacherPhoneActivity.class);
                    intent.putExtra("isAdd", true);
                    startActivity(intent);
                }
            }
        });

        // The left add icon is set only when no class is joined, matching the tvLeft click rule.
        tw.setRight(R.drawable.nav_bianji, null);
        if (UserUtil.getClassId() <= 0)//如果没有加入班级
            tw.setLeft(R.drawable.nav_add_b, null);

        // Title priority: the no-class text wins when the class id is zero or below. Otherwise the
        // stored class name and number are used if non-empty, and the default text is used as a
        // last resort.
        String title = "班级";
        String classNameAndNum = UserUtil.getClassNameAndNum();
        if (!StringUtil.isEmpty(classNameAndNum))
            title = classNameAndNum;
        if (UserUtil.getClassId() <= 0)
            title = "没有加入班级";
        tvTitleView.setText(title);
    }

    private void initmDialog() {
        mDialog = new QuickOptionDialog(mActivity);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOptionHind(true);
        mDialog.setOptionText("",
                UIUtil.getString(R.string.num_person_speak),
                UIUtil.getString(R.string.post_text)
        );
        mDialog.setOnQuickOptionformClickListener(new QuickOptionDialog.OnQuickOptionFormClick() {
            @Override
            public void onQuickOptionClick(View v) {
                onQuickOptionClickThis(v);
            }
        });
    }


    /**
     * 处理快捷选项弹窗里按钮的点击事件
     *
     * @param view 根据id处理
     */
    private void onQuickOptionClickThis(View view) {
        // tv_select posts to the circle chosen by mPublishMode. tv_photograph only shows a message
        // and never opens a screen.
        switch (view.getId()) {
            case R.id.tv_select:
                MobclickAgent.onEvent(mActivity, "click_post_in_list");
                Intent intent = new Intent(mActivity, PublishActivity.class);
                // A class-circle post needs a joined class. Without one, the method returns after
                // a toast and no activity starts.
                if (mPublishMode == 1) {//如果是班级圈
                    if (UserUtil.getClassId() <= 0) {
                        ToastUtil.showToast("你还没有加入班级，无法发帖");
                        return;
                    }
                    intent.putExtra("bundle",
                            new PublishInfo(mPublishMode));
                } else {
                    // Every mode other than 1 posts to the interest group held in
                    // InterestPagerUtil.INFO. When INFO is null, the method returns after a toast.
                    if (InterestPagerUtil.INFO != null) {
                        intent.putExtra("bundle",
                                new PublishInfo(mPublishMode, 0,
                                        InterestPagerUtil.INFO.interest_group_id));
                    } else {
                        ToastUtil.showToast("您还没有添加兴趣圈");
                        return;
                    }
                }
                LogUtil.d(TAG, "mPublishMode = " + mPublishMode);

                // 0XCE is the request code that onActivityResult matches in order to refresh the
                // pager after a successful post.
                startActivityForResult(intent, 0XCE);

                break;
            case R.id.tv_photograph:
                MobclickAgent.onEvent(mActivity, "click_launch_multi_discussion");
                if (UserUtil.getClassId() <= 0) {
                    ToastUtil.showToast("你还没有加入班级，无法发帖");
                } else {
                    ToastUtil.showToast("暂时无法发布多方讨论");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LogUtil.d("interest_log", "frag");
        // Only a RESULT_OK reply to the publish request refreshes the pager; every other request
        // or result is ignored.
        if (requestCode == 0XCE && resultCode == Activity.RESULT_OK) { //发布动态返回
            mAdapter.updatePagerData();
        }
    }

}
