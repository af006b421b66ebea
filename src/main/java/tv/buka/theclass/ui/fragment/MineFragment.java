package tv.buka.theclass.ui.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.activity.FeedbackAactivity;
import tv.buka.theclass.base.BaseFrag;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.MessageCountBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.prorocolencry.UserInfoProtocol;
import tv.buka.theclass.prorocolencry.user.MessageCountProtocol;
import tv.buka.theclass.ui.activity.MyQuestionActivity;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.ui.activity.course.MyCourseActivity;
import tv.buka.theclass.ui.activity.mine.MessageActivity;
import tv.buka.theclass.ui.activity.mine.MyBabyActivity;
import tv.buka.theclass.ui.activity.mine.MyCollectActivity;
import tv.buka.theclass.ui.activity.mine.PersonalInfoActivity;
import tv.buka.theclass.ui.activity.mine.SettingActivity;
import tv.buka.theclass.ui.pager.MomentsSchoolPager;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * Profile tab. It shows locally saved user info at once, then refreshes it and the unread dots
 * from the server on every resume.
 */
public class MineFragment extends BaseFrag {
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.level)
    TextView level;
    @Bind(R.id.background)
    ImageView background;
    @Bind(R.id.class_info)
    TextView classInfo;
    @Bind(R.id.point)
    View point;
    @Bind(R.id.feedback_point)
    View feedback_point;
    MessageCountBean messageCountBean;


    @Override
    protected View creatView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.frag_mine, container, false);
    }

    @Override
    protected void init() {
        ButterKnife.bind(this, mView);
    }

    /**
     * Fills the header from locally saved user data; onResume repeats this after a fresh fetch.
     */
    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    @Override
    public void onResume() {
        // Fetches the user on each resume, replaces the saved copy and redraws the header.
        new UserInfoProtocol().execute(new Action1<BaseBean<List<UserBean>>>() {
            @Override
            public void call(BaseBean<List<UserBean>> listBaseBean) {
                // Assumes the reply holds at least one user; only the first one is saved.
                UserUtil.saveUserBean2Local(listBaseBean.data.get(0));
                initData();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the header keeps showing the locally saved data.
                throwable.printStackTrace();
            }
        });

        new MessageCountProtocol().execute(new Action1<BaseBean<List<MessageCountBean>>>() {
            @Override
            public void call(BaseBean<List<MessageCountBean>> listBaseBean) {
                // With an empty reply, both dots keep whatever visibility they had before.
                if (!listBaseBean.isEmpty()) {
                    messageCountBean = listBaseBean.data.get(0);
                    if (messageCountBean.needShow()) {
                        point.setVisibility(View.VISIBLE);
                    } else {
                        point.setVisibility(View.GONE);
                    }
                    if (messageCountBean.hasNewReplyFeedback()) {
                        feedback_point.setVisibility(View.VISIBLE);
                    } else {
                        feedback_point.setVisibility(View.GONE);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        super.onResume();
    }

    /**
     * 初始化header
     */
    private void initData() {
        initHead(UserUtil.getAvatarUrl());
        tvName.setText(UserUtil.getUserName());
        // A level of 3 shows as "Lv.3".
        level.setText("Lv." + UserUtil.getLevel());
        // School name and class are joined by a single space.
        classInfo.setText(UserUtil.getCSchoolName() + " " + UserUtil.getClassNameAndNum());
    }

    /**
     * 加载背景模糊图、头像
     *
     * @param headIconUrl
     */
    private void initHead(String headIconUrl) {
        // The same URL is used for the round avatar and, blurred, for the background image.
        ImgLoader.loadToImgAsBitmap(headIconUrl, R.mipmap.avatar, ivHead);
        ImgLoader.loadToImgWithBlur(headIconUrl, background);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base teardown, so the bound fields no longer hold views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_head, R.id.notice, R.id.setting, R.id.my_baby, R.id.my_collect, R.id.feedback,
            R.id.my_course, R.id.my_question, R.id.my_school_circle, R.id.level})
    public void onClick(View view) {
        // Stays null for ids that start nothing or open their page another way; the null check at
        // the end skips those.
        Intent intent = null;
        switch (view.getId()) {
            // 个人信息
            case R.id.iv_head:
                intent = new Intent(mActivity, PersonalInfoActivity.class);
                break;
            case R.id.notice:
                intent = new Intent(mActivity, MessageActivity.class);
                if (messageCountBean != null) {
                }
                break;
            case R.id.setting:
                intent = new Intent(mActivity, SettingActivity.class);
                break;
            case R.id.level:
                intent = new Intent(mActivity, WebActivity.class);
                // The path is appended directly to getH5Host(), so the host must end with "/". The
                // token and base info go into the query string.
                intent.putExtra("url", ConstantNetUtil.getH5Host() + "grade/mygrade.html?accessToken=" + UserUtil.getToken() + "&baseInfo=" + AppUtil.getBaseInfo());
                // Passed as the string "1", not as a boolean.
                intent.putExtra("canShare", "1");
                break;
            case R.id.my_baby:
                intent = new Intent(mActivity, MyBabyActivity.class);
                break;
            case R.id.my_question:
                intent = new Intent(mActivity, MyQuestionActivity.class);
                break;
            case R.id.my_collect:
                intent = new Intent(mActivity, MyCollectActivity.class);
                break;
            case R.id.my_course:
                intent = new Intent(mActivity, MyCourseActivity.class);
                break;
            // Records an analytics event, then opens a pager page. intent stays null, so no second
            // activity is started.
            case R.id.my_school_circle:
                MobclickAgent.onEvent(mActivity, "click_school_circle");
                gotoPagerActivity(MomentsSchoolPager.class, R.string.my_school_title);
                break;
            case R.id.feedback:
                intent = new Intent(mActivity, FeedbackAactivity.class);
                break;
        }

        if (intent != null) {
            mActivity.startActivity(intent);
        }
    }

    /**
     * 封装了activity启动
     *
     * @param clz
     * @param id
     */
    protected void gotoPagerActivity(Class<? extends BasePager> clz, @StringRes int id) {
        // The title is resolved from the string resource before the page is opened.
        UIUtil.gotoPagerActivity(mActivity, null, clz, UIUtil.getString(id));
    }
}
