/*
 * Shows the launch screen and then routes the user to the lead screen, login or main screen.
 * onCreate kicks off push setup, the update check, server-time and user-info requests, and
 * startAd, which picks between an ad countdown and a plain three-second wait. All timed steps are
 * runnables posted on one static main-thread handler, and every exit path (ad click, skip button,
 * onDestroy) removes all three before leaving. The jump runnable decides the destination from the
 * stored lead-page version and the login check.
 */
package tv.buka.theclass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.AdPicBean;
import tv.buka.theclass.prorocolencry.UserInfoProtocol;
import tv.buka.theclass.protocol.GetServerTimeProrocol;
import tv.buka.theclass.service.CheckVersionService;
import tv.buka.theclass.service.ShowAdService;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.activity.user.LoginActivity;
import tv.buka.theclass.utils.FileUtil;
import tv.buka.theclass.utils.JumpPageUtil;
import tv.buka.theclass.utils.PackageUtil;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;

public class SplashActivity extends BaseActivity {
    @Bind(R.id.tv_versioncode)
    TextView tv_versioncode;
    @Bind(R.id.iv_splash)
    ImageView iv_splash;
    @Bind(R.id.rl_container_splash)
    RelativeLayout rl_container_splash;
    @Bind(R.id.second)
    TextView second;
    @Bind(R.id.ad_jump)
    LinearLayout adJump;

    /**
     * Compared with the value stored under LEADER; any mismatch, including the empty default on a
     * first launch, shows the lead screen once and stores this version.
     */
    private static final String NOW_VERSION = "2.3.3";// 当前的版本
    private static final String LEADER = "leaderPage";
    /**
     * Static and bound to the main looper, so posted runnables outlive this activity unless
     * removed.
     */
    static Handler handler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset before the user-info request is sent.
        UserUtil.isLogin = false;
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        ViewUtil.bind(this);

        this.tv_versioncode.setText("版本号:" + PackageUtil.getVersionName());

        startAd();

        JPushInterface.init(this);

        checkUpdate();

        // 获取服务器时间
        new GetServerTimeProrocol().execute();

        // 请求用户信息
        new UserInfoProtocol().execute();

        RelativeUtil.refresh();
    }

    /**
     * Stores the current time as the last ad time and starts ShowAdService once the elapsed time
     * since the stored value is over 1 millisecond.
     */
    private void checkAd() {
        long thisTime = System.currentTimeMillis();
        long lastTime = SharedUtil.getLong("ad_last_time", 0);
        if (thisTime - lastTime > 1) { // 毫秒
            SharedUtil.putLong("ad_last_time", System.currentTimeMillis());
            Intent showAd = new Intent(SplashActivity.this, ShowAdService.class);
            startService(showAd);
        }
    }

    /**
     * The thread only posts back to the main-thread handler, so getShowAd, the image load and all
     * view changes run on the main thread.
     */
    private void startAd() {
        new Thread() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final AdPicBean bean = ShowAdService.getShowAd();
                        if (bean != null) { // 有广告图，展示广告页
                            String path = FileUtil.getAdPicDir() + bean.adId + ".png";
                            showAd(path);
                            adJump.setVisibility(View.VISIBLE);

                            // Countdown: the text shows 2 at one second, 1 at two seconds, and
                            // jump runs at three seconds.
                            handler.postDelayed(runnable2, 1000);
                            handler.postDelayed(runnable1, 2000);
                            handler.postDelayed(jump, 3000);
                            // Tapping the ad cancels all three pending steps and opens the ad's
                            // click content only when canToMain is true; otherwise the tap is
                            // ignored and the countdown goes on.
                            iv_splash.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (UserUtil.canToMain()) {
                                        handler.removeCallbacks(jump);
                                        handler.removeCallbacks(runnable1);
                                        handler.removeCallbacks(runnable2);
                                        JumpPageUtil.toMainPathJump(bean.adClickContent, mActivity);
                                        finish();
                                    }
                                }
                            });
                        } else { // 没有广告图，直接跳转
                            // Without an ad the countdown text is never updated; only the
                            // three-second jump is scheduled.
                            handler.postDelayed(jump, 3000);
                        }
                    }
                });
            }
        }.start();
    }

    private void showAd(final String path) {
        Glide.with(this).load(path).into(iv_splash);
    }

    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            second.setText("2");
        }
    };
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            second.setText("1");
        }
    };
    /**
     * Order matters: the version check runs before the login check, so a new version always sees
     * the lead screen first, even when the user is logged in.
     */
    Runnable jump = new Runnable() {
        @Override
        public void run() {
            second.setText("0");
            checkAd();
            if (!SharedUtil.getString(LEADER, "").equals(NOW_VERSION)) {
                SharedUtil.putString(LEADER, NOW_VERSION);
                startActivity(new Intent(mActivity, LeadActivity.class));
                finish();
            } else {
                if (!UserUtil.canToMain()) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(mActivity, MainActivity.class));
                    finish();
                }
            }
        }
    };

    private void checkUpdate() {
        Intent checkVersIntent = new Intent(mActivity, CheckVersionService.class);
        startService(checkVersIntent);
    }

    /**
     * Skip removes every pending step, then posts jump so it runs on the next loop pass rather
     * than inside the click.
     */
    @OnClick(R.id.ad_jump)
    public void onClick() {
        handler.removeCallbacks(jump);
        handler.removeCallbacks(runnable1);
        handler.removeCallbacks(runnable2);
        handler.post(jump);
    }

    /**
     * Removing the callbacks here stops the static handler from running jump against a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(jump);
        handler.removeCallbacks(runnable1);
        handler.removeCallbacks(runnable2);
        super.onDestroy();
    }
}
