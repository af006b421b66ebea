/*
 * Shows one offline course: a header inside a RecyclerView (image, address, times and
 * introductions) and a bottom bar for enrolling or cancelling. initData renders any course passed
 * in the intent at once and plays an entry animation. In that animation a copy of the cached
 * bitmap grows and slides from the given vertical offset to the top, the pull layout then fades
 * in, and the copy is removed. startLoad fetches the course by dataId, and showData stores it in
 * baseBean, redraws it and posts it on RxBus. The sign button reads baseBean's status: 6 cancels
 * the enrollment and any other value enrolls, and both replies are redrawn through showData.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.pelveto.pulllayout.PullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.OfflineCourseBaseBean;
import tv.buka.theclass.bean.OfflineCourseCommentBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.OfflineCourseDelProtocol;
import tv.buka.theclass.protocol.EnrollProrocol;
import tv.buka.theclass.protocol.OfflineCourseProrocol;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.rx.RxBus;

public class OfflineCourseDetailActivity extends SwitchActivity {

    /**
     * These views are assigned by the matching ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    @Bind(R.id.disable)
    TextView disable;
    @Bind(R.id.sign_num)
    TextView signNum;
    @Bind(R.id.sign)
    TextView sign;
    @Bind(R.id.move)
    ImageView move;
    @Bind(R.id.bottom)
    LinearLayout bottom;


    /**
     * Wraps the inflated header view; every header lookup in showData, showBaseData and initView
     * goes through it, so it must be created in creatView before those run.
     */
    HeaderRecyclerAdapter.RecyclerHolder mainHolder;
    HeaderRecyclerAdapter<OfflineCourseCommentBean> adapter;
    List<OfflineCourseCommentBean> comments = new ArrayList<>();
    View header;

    /**
     * Course id read from the "id" extra, or 0 when the extra is absent. It is the id sent to the
     * load, enroll and cancel requests.
     */
    int dataId;
    /**
     * The course currently on screen. It stays null until intent data or a load reply arrives;
     * startLoad uses that null to decide whether a failure should show the error state, and
     * onClick reads its status.
     */
    OfflineCourseBaseBean baseBean;

    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_offline_course);
        initToolbar("", true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Inflating against recyclerView with attach set to false gives the header layout params
        // suited to the list, while leaving the adding of the view to the adapter.
        header = LayoutInflater.from(mActivity).inflate(R.layout.header_offline_course_detail, recyclerView, false);
        mainHolder = new HeaderRecyclerAdapter.RecyclerHolder(header);
        adapter = new HeaderRecyclerAdapter<OfflineCourseCommentBean>(mActivity, comments, R.layout.item_comment) {
            @Override
            public void onInjectView(RecyclerHolder holder, OfflineCourseCommentBean data, int position) {

            }

            @Override
            protected View getErrorView(ViewGroup parent) {
                // The adapter's error state is an empty View, so nothing is drawn for it.
                return new View(OfflineCourseDetailActivity.this.mActivity);
            }

        };
        adapter.setHeaderView(header);
        adapter.isAlwaysShowHead = true;
        recyclerView.setAdapter(adapter);
        MobclickAgent.onEvent(mActivity, "event_enter_characteristic_course_details");
    }

    @Override
    protected void initView() {
        // Both pull directions are turned off, so the layout only holds the content and takes part
        // in the fade-in.
        pullLayout.setPullDownEnable(false);
        pullLayout.setPullUpEnable(false);
        // The header image height is 14/25 of the screen width, e.g. 1080 px wide gives 1080*14/25
        // = 604 px after integer division.
        mainHolder.get(R.id.bac_img).getLayoutParams().height = UIUtil.getScreenWidth() * 14 / 25;
        // The moving copy uses the width minus 30dp at the same ratio. If dip2px(30) returns 90 on
        // a 1080 px screen, the height is 990*14/25 = 554 px.
        move.getLayoutParams().height = (UIUtil.getScreenWidth() - UIUtil.dip2px(30)) * 14 / 25;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Any failure while casting the extra or starting the animation is only printed, and
        // loading continues; the id extra is still read afterwards.
        if (intent.hasExtra("data")) {
            try {
                OfflineCourseBaseBean bb = (OfflineCourseBaseBean) intent.getSerializableExtra("data");
                if (bb != null) {
                    baseBean = bb;
                    showBaseData(baseBean);
                }
                // The same bitmap fills both the header image and the moving copy, so the two
                // match when the copy is removed.
                Bitmap bitmap = BitmapHelper.getCacheBmp();
                // The offset in pixels at which the copy starts; it defaults to 0 when the extra
                // is missing.
                int position = intent.getIntExtra("position", 0);
                initAnimation(bitmap,position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (intent.hasExtra("id")) {
            dataId = intent.getIntExtra("id", 0);
        }
    }

    /**
     * Places move at the given offset over the hidden content, then scales it to full width and
     * slides it up to the top over 500 ms. When it finishes, moveListener starts the fade-in.
     */
    private void initAnimation(Bitmap bitmap, int position) {
        final int DURATION = 500;
        mainHolder.setImageBitmap(R.id.bac_img, bitmap);
        move.setImageBitmap(bitmap);
        move.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) move.getLayoutParams()).topMargin = position;
        // INVISIBLE keeps the content laid out, so its sizes are fixed while only the copy is
        // drawn.
        pullLayout.setVisibility(View.INVISIBLE);
        //参数1为开始时水平缩放倍数，参数2为结束时水平缩放倍数，参数3为开始时垂直方向上的缩放倍数，参数4为结束时垂直方向上的缩放倍数
        //参数5为X轴缩放的模式，相对于自己；参数6为轴心点缩放中心的坐标X，参数7为Y轴缩放的模式，相对于自己；参数8为轴心点缩放中心的坐标Y，自己的顶部
        float sy = (float) UIUtil.getScreenWidth() / (UIUtil.getScreenWidth() - UIUtil.dip2px(30));
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, sy, 1f, sy, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0);
        scaleAnimation.setDuration(DURATION);
        scaleAnimation.setFillAfter(true); //设置动画执行后停转在最后

        // RELATIVE_TO_SELF values are fractions of the view's own height, so the pixel offset is
        // divided by the copy's height. For example 300/554 ≈ 0.54, and translating by -0.54
        // heights moves it up about 300 px to the top.
        float fromYDelta = (float) position / ((UIUtil.getScreenWidth() - UIUtil.dip2px(30)) * 14 / 25);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -fromYDelta);
        translateAnimation.setDuration(DURATION);
        translateAnimation.setFillAfter(true);

        // The set shares one interpolator and its own duration, and fillAfter keeps the copy in
        // its end place until puListener removes it.
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(DURATION);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(moveListener);
        move.startAnimation(animationSet);
    }

    /**
     * When the move ends, fades pullLayout from transparent to opaque over 1000 ms, and puListener
     * then removes the copy.
     */
    Animation.AnimationListener moveListener = new Animation.AnimationListener() {
        final int DURATION = 1000;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(DURATION);
            alphaAnimation.setAnimationListener(puListener);
            pullLayout.startAnimation(alphaAnimation);
            // Made visible straight after the alpha animation starts at 0, so the content appears
            // through the fade rather than all at once.
            pullLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    Animation.AnimationListener puListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        // Once the content is fully shown, the copy is hidden and detached from its parent so it
        // no longer covers the header.
        @Override
        public void onAnimationEnd(Animation animation) {
            move.setVisibility(View.GONE);
            ((ViewGroup) move.getParent()).removeView(move);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Requests the course by dataId and shows only the first item of the reply. An empty reply or
     * a failure shows the error state only when no course is already displayed from the intent.
     */
    @Override
    protected void startLoad() {
        new OfflineCourseProrocol(dataId).execute(new Action1<BaseBean<List<OfflineCourseBaseBean>>>() {
            @Override
            public void call(BaseBean<List<OfflineCourseBaseBean>> info) {
                if (info != null && info.data != null && info.data.size() > 0) {
                    showData(info.data.get(0));
                    loadSuccess();
                } else {
                    if (baseBean == null)
                        loadError();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (baseBean == null)
                    loadError();
            }
        });

    }

    /**
     * A retry repeats the same request for the same dataId.
     */
    @Override
    protected void reLoad() {
        startLoad();
    }

    @Override
    protected String getEmptyText() {
        return "您的附近还没有可以参加的线下课程，敬请期待";
    }

    /**
     * Status 6 is the state in which showBaseData labels the button as cancelling, so a tap then
     * cancels; every other status sends an enrollment.
     */
    @OnClick(R.id.sign)
    public void onClick() {
        if (baseBean.getStatus() == 6) {
            unDo();
        } else
            commit();
    }

    /**
     * Logs the analytics event, then enrolls in course dataId. Any server message is toasted and
     * returned course data is redrawn. A failure is only printed, so the button keeps its old
     * state.
     */
    private void commit() {
        MobclickAgent.onEvent(mActivity, "click_registered_cc");
        new EnrollProrocol(dataId).execute(new Action1<BaseBean<List<OfflineCourseBaseBean>>>() {
            @Override
            public void call(BaseBean<List<OfflineCourseBaseBean>> info) {
                if (info != null) {
                    if (!TextUtils.isEmpty(info.message))
                        ToastUtil.showToast(info.message);
                    if (info.data != null && info.data.size() != 0)
                        showData(info.data.get(0));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Same flow as commit, but through the cancel request and without an analytics event.
     */
    private void unDo() {
        new OfflineCourseDelProtocol(dataId).execute(new Action1<BaseBean<List<OfflineCourseBaseBean>>>() {
            @Override
            public void call(BaseBean<List<OfflineCourseBaseBean>> info) {
                if (info != null) {
                    if (!TextUtils.isEmpty(info.message))
                        ToastUtil.showToast(info.message);
                    if (info.data != null && info.data.size() != 0)
                        showData(info.data.get(0));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Replaces baseBean and redraws the base fields. It posts the course on RxBus with type 404 so
     * subscribers receive the new state, then fills the introductions, the limit row and the
     * times.
     */
    private void showData(OfflineCourseBaseBean bb) {
        baseBean = bb;
        showBaseData(baseBean);
        RxInfo rx = new RxInfo();
        rx.setData(bb);
        rx.setType(404);
        RxBus.post(rx);
        mainHolder.setText(R.id.teacher_introduce, bb.teacherIntroduce);
        mainHolder.setText(R.id.course_introduce, bb.courseIntroduce);
        // A positive limit shows the row, e.g. 30 becomes "30 人"; zero or a negative value hides
        // it.
        if (bb.enrollPersonNum > 0) {
            mainHolder.get(R.id.num_limit_container).setVisibility(View.VISIBLE);
            mainHolder.setText(R.id.num_limit, bb.enrollPersonNum + " " + "人");

        } else
            mainHolder.get(R.id.num_limit_container).setVisibility(View.GONE);
        mainHolder.setText(R.id.sign_time, bb.getEnrollTime());
        mainHolder.setText(R.id.course_time, bb.getCourseTime());
    }

    /**
     * Sets the title, the enrolled count, the image and the address, then styles the button by
     * status. A status outside 1 to 7 leaves the button and bars as they were. loadSuccess runs on
     * every call, including the one from initData.
     */
    private void showBaseData(OfflineCourseBaseBean bb) {
        initToolbar(bb.courseName, true);
        signNum.setText("已报名" + bb.enrollNum + "人");
        mainHolder.setImageUrl(R.id.bac_img, bb.courseImgUrl);
        mainHolder.setText(R.id.course_address, bb.address);
        switch (bb.getStatus()) {
            // Statuses 1 and 5 show the disable label and hide the bottom bar; sign's text is not
            // changed in these cases.
            case 1:
                disable.setText("报名未开始");
                sign.setTextColor(Color.WHITE);
                setButtonShow(false);
                break;
            case 2:
                sign.setText("我要报名");
                sign.setTextColor(Color.WHITE);
                sign.setClickable(true);
                sign.setBackgroundResource(R.drawable.bg_button_corner_green);
                setButtonShow(true);
                break;
            case 3:
                sign.setText("已报满");
                sign.setTextColor(Color.WHITE);
                sign.setClickable(false);
                sign.setBackgroundResource(R.drawable.bg_button_grey);
                setButtonShow(true);
                break;
            case 4:
                sign.setText("报名截止");
                sign.setTextColor(Color.WHITE);
                sign.setClickable(false);
                sign.setBackgroundResource(R.drawable.bg_button_grey);

                setButtonShow(true);
                break;
            case 5:
                disable.setText("已结束");
                sign.setTextColor(Color.WHITE);

                setButtonShow(false);
                break;
            // Only this case uses the outlined green style, marking the button as the cancel
            // action that onClick checks for.
            case 6:
                sign.setText("取消报名");
                sign.setClickable(true);
                sign.setTextColor(getResources().getColor(R.color.text_00b38a));
                sign.setBackgroundResource(R.drawable.bg_button_stroke_00b38a);

                setButtonShow(true);
                break;
            case 7:
                sign.setText("进行中");
                sign.setTextColor(Color.WHITE);
                sign.setClickable(false);
                sign.setBackgroundResource(R.drawable.bg_button_grey);
                setButtonShow(true);
                break;
        }
        loadSuccess();
    }

    /**
     * Exactly one of the disable label and the bottom bar is visible after each call.
     */
    private void setButtonShow(boolean show) {
        if (show) {
            disable.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);
        } else {
            disable.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);

        }
    }

}
