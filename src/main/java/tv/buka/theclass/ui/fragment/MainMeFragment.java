/*
 * Builds the profile tab: a head view driven by MeHeadViewAdapter, a notice dot, and entries that
 * each open another screen. The head adapter is created once the load succeeds and refreshed on
 * each onStart after that, and the dot is recomputed on each onResume. onClick maps the tapped
 * view's id to an activity or to a fragment hosted through UIUtil, and the views are unbound in
 * onDestroyView.
 */
package tv.buka.theclass.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.ui.activity.course.MyCourseActivity;
import tv.buka.theclass.ui.activity.MyQuestionActivity;
import tv.buka.theclass.ui.activity.NoticeActivity;
import tv.buka.theclass.ui.activity.SignInActivity;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.ui.adapter.MeHeadViewAdapter;
import tv.buka.theclass.ui.pager.InfoPager;
import tv.buka.theclass.ui.pager.MomentsSchoolPager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;

//我的fragment
public class MainMeFragment extends SwitchStatusBarFrag {
    @Bind(R.id.fl_my_history)
    FrameLayout flMyHistory;
    @Bind(R.id.fl_my_specialty)
    FrameLayout flMySpecialty;
    @Bind(R.id.cv_my_msg)
    View cvMyMsg;
    @Bind(R.id.cv_my_information)
    View cvMyInfo;
    @Bind(R.id.cv_my_baby)
    View cvMyBaby;
    @Bind(R.id.cv_setting)
    View cvSetting;
    /**
     * Notice dot, shown only while NoticeActivity.hasNotice() is true at the last resume.
     */
    @Bind(R.id.point)
    View point;
    @Bind(R.id.notice)
    FrameLayout notice;
    @Bind(R.id.tv_header_class)
    TextView tvHeaderClass;
    @Bind(R.id.my_signin)
    LinearLayout mySignin;
    @Bind(R.id.cv_question)
    LinearLayout cvQuestion;
    @Bind(R.id.cv_my_course)
    LinearLayout cvMyCourse;
    @Bind(R.id.v_head_view)
    View vHeadView;
    /**
     * Stays null until initView runs after a successful load.
     */
    private MeHeadViewAdapter mHeadViewAdapter;

    @Override
    protected int getBindRes() {
        return R.layout.fragment_me;
    }

    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }
    /**
     * 初始化
     */
    private void initView() {
        mHeadViewAdapter = new MeHeadViewAdapter(mActivity, vHeadView);
        mHeadViewAdapter.init(UIUtil.getString(R.string.me), false);
    }

    @Override
    public void onStart() {
        // Skips the refresh while initView has not yet created the adapter.
        if (null != mHeadViewAdapter) {
            mHeadViewAdapter.notifyDataSetChanged();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so coming back from NoticeActivity updates the
        // dot.
        if (NoticeActivity.hasNotice()) {
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.GONE);
        }
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        return check("");
    }

    /**
     * Each id listed here also gets a debounced listener from the binder, and that listener is
     * what calls this method.
     */
    @OnClick({R.id.notice, R.id.cv_my_information, R.id.cv_setting, R.id.fl_my_history, R.id.fl_my_specialty, R.id.cv_question, R.id.cv_my_course, R.id.my_signin, R.id.cv_my_msg, R.id.cv_my_baby,R.id.level})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.notice://消息事件
                intent = new Intent(mActivity, NoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_my_information://我的简介
                gotoPagerActivity(InfoPager.class, R.string.me_info);
                break;
            case R.id.cv_setting://设置
                gotoFragActivity(MeSettingFrag.class, R.string.my_setting);
                break;
            case R.id.level://等级
                intent = new Intent(mActivity, WebActivity.class);
                // The URL is the H5 host followed by the token and base info as query values. With
                // host H, token T and base info B it becomes H?token=T&baseInfo=B. canShare is
                // passed as the string "1".
                intent.putExtra("url", ConstantNetUtil.getH5Host() + "?token=" + UserUtil.getToken() + "&baseInfo=" + AppUtil.getBaseInfo());
                intent.putExtra("canShare", "1");
                startActivity(intent);
                break;
            case R.id.fl_my_history://观看历史
                gotoFragActivity(MeHistoryFrag.class, R.string.my_history);
                break;
            case R.id.fl_my_specialty://我的特长
                gotoFragActivity(MeSpecialtyFrag.class, R.string.my_specialty);
                break;
            case R.id.my_signin://我的签到界面
                mActivity.startActivity(new Intent(mActivity, SignInActivity.class));
                break;
            case R.id.cv_my_msg:
                gotoFragActivity(MeMessageFrag.class, R.string.notification);
                break;
            case R.id.cv_question://我的提问
                intent = new Intent(mActivity, MyQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_my_course://我的课程
                intent = new Intent(mActivity, MyCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_my_baby:
                // Records an analytics event before opening the school pager.
                MobclickAgent.onEvent(mActivity, "click_school_circle");
                gotoPagerActivity(MomentsSchoolPager.class, R.string.my_school_title);
                break;
        }

    }

    /**
     * Resolves the title from the string resource and passes null as the second argument to
     * UIUtil.gotoFragmentActivity.
     */
    private void gotoFragActivity(Class<? extends BaseFragment> clazz, int stringRse) {
        UIUtil.gotoFragmentActivity(mActivity, null, clazz, UIUtil.getString(stringRse));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and nulls the bound fields through the binder's unbind, so those fields
        // must not be used again until the view is bound anew.
        ButterKnife.unbind(this);
    }
}
