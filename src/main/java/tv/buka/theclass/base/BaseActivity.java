/*
 * Activity base that registers each screen with ActivityManager from onCreate to onDestroy and
 * with BaseApplication from onResume to onStop. It keeps the resumed screen in the static
 * runningActivity and reports resume and pause to MobclickAgent analytics. It also provides a
 * blocking progress dialog, keyboard hiding when the container view is touched, a touch lock
 * shared by all screens, and title bar setup through ToolbarWrapper. Further helpers run a hook
 * before back navigation and finish the screens tracked by ActivityManager. The title bar is
 * resolved once and cached in toolbar, which getToolbar, getTitleText and the slide-in animation
 * read.
 */
package tv.buka.theclass.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import rx.functions.Action0;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.ToolbarWrapper;
import tv.buka.theclass.utils.ActivityManager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.text.StringUtil;

public abstract class BaseActivity extends AppCompatActivity implements ToolbarWrapper.OnBackPressedListener {

    protected ProgressDialog mDialog;
    protected String TAG = getClass().getSimpleName();
    private View.OnClickListener mOnBackPressedListener;
    private Action0 mOnFinishListener;
    private View toolbar;
    /**
     * Static, so one lock covers every screen; while it is true, onTouchEvent reports touches as
     * consumed.
     */
    public static boolean isTouchLock = false;
    public static Activity runningActivity;
    public BaseActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityManager.getInstance().add(mActivity);
    }

    /**
     * 改变statusbar的背景为白色，图标为深色
     */
    private void changeStatusBarToWhite() {
        // The status bar color and the light-icon flag need API 23; older versions are left
        // unchanged.
        if(Build.VERSION.SDK_INT >= 23){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // 设置状态栏字体图标为深色-flyme
            flymeSetStatusBarLightMode(window, true);
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return  boolean 成功执行返回true
     *
     */
    public static boolean flymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Looks up two fields by reflection: a static int holding the dark-icon bit, and
                // an instance int of flags inside the layout params.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears just that bit. Example: flags 0b100 with bit 0b001 become 0b101
                // when dark is true and stay 0b100 when it is false.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // 非Flyme系统，忽略
            }
        }
        // True only when both fields existed and the params were reapplied; a null window or any
        // reflection failure gives false.
        return result;
    }

    protected void Logd (String str){
        if (ConstantUtil.IS_TEST_MODE) {
            Log.d("****", str);
        }
    }

    @Override
    protected void onResume() {
        // Registration happens before super.onResume and removal happens in onStop, so
        // BaseApplication holds the screens between those two callbacks.
        BaseApplication.addActivity(mActivity);
        initGlobalClick();
        MobclickAgent.onResume(this);
        super.onResume();
        runningActivity = this;
    }

    protected void showDialog(String tips) {
        // Each call replaces mDialog with a new dialog, so dissmissDialog only closes the latest
        // one.
        mDialog = new ProgressDialog(mActivity);
        mDialog.setMessage(tips);
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(false);
        try {
            // show throws BadTokenException when the window is already gone, for example after
            // finishing; the exception is printed and ignored.
            mDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    protected void dissmissDialog() {
        try {
            // Every exception is caught, which also covers a call made before any showDialog while
            // mDialog is still null.
            mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGlobalClick() {
        final ViewGroup viewContainer = (ViewGroup) findViewById(R.id.container);
        if(viewContainer != null){
            viewContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN hides the keyboard, and returning false lets the container
                    // still handle the rest of the gesture.
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        UIUtil.hideInputMethod(viewContainer);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
        // Clears the reference only if it still points here, so a screen that resumed in the
        // meantime stays recorded.
        if (runningActivity == this) {
            runningActivity = null;
        }
    }

    @Override
    protected void onStop() {
        BaseApplication.removeActivity(mActivity);
        super.onStop();
    }

    public void rightIn() {
    }

    public void rightOut() {
    }

    private void runTouchLock() {
        isTouchLock = true;
        // The lock is released 501 ms later through UIUtil's delayed post; clearLockAndFinish
        // releases it at once.
        UIUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                isTouchLock = false;
            }
        }, 501);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isTouchLock || super.onTouchEvent(event);
    }

    public void initToolbar(String title, boolean isBackExist) {
        initToolbar(null, title, isBackExist);
    }

    public void initToolbar(View titleBarView) {
        toolbar = titleBarView;
    }

    public void initToolbar(View titlebar, String title, boolean isBackExist) {
        // Resolution order: an explicit titlebar, which is then cached; otherwise the cached
        // toolbar; otherwise the view with id rl_titlebar; if none of these exists, no setup
        // happens.
        if (titlebar != null) {//有titleBar
            toolbar = titlebar;
        } else {//没有titleBar对象
            titlebar = toolbar;

            if (titlebar == null) {
                titlebar = findViewById(R.id.rl_titlebar);
                toolbar = titlebar;
            }

            if (titlebar == null) {
                return;
            }
        }

        ToolbarWrapper tw = getToolbarWrapper(titlebar);
        tw.setTitle(title);
        if (isBackExist) {
            tw.setBackOn(this);
        } else {
            tw.showLeft(false);
        }
    }

    private ToolbarWrapper getToolbarWrapper(View view) {
        ToolbarWrapper toolbarWrapper = new ToolbarWrapper(view);
        return toolbarWrapper;
    }

    public View getToolbar() {
        return toolbar;
    }

    public ToolbarWrapper getToolbarWrapper() {
        // Looks up the title bar lazily and returns a fresh wrapper around it on every call.
        if (toolbar == null) {
            toolbar = findViewById(R.id.rl_titlebar);
        }

        return new ToolbarWrapper(toolbar);
    }

    private void setAnimatorListener(int index, View childView) {
        if (Build.VERSION.SDK_INT >= 16) {
            // Starts the child one toolbar minimum height above its place and slides it down over
            // 800 ms, with a delay of 200 ms per index (index 2 starts after 400 ms); toolbar must
            // already be set.
            childView.setTranslationY(-toolbar.getMinimumHeight());
            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(3);
            childView.animate()
                    .translationY(0)
                    .setInterpolator(decelerateInterpolator)
                    .setDuration(800)
                    .setStartDelay(index * 200);
        }
    }

    public void setFragBackBtn() {
    }

    @Override
    public void onBackPressed() {
        // The finish listener runs before the default back handling.
        if (mOnFinishListener != null) {
            mOnFinishListener.call();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().remove(mActivity);
        super.onDestroy();
    }

    public void clearLockAndFinish() {
        isTouchLock = false;
        finish();
    }


    /**
     * 回退前调用
     *
     * @param listener
     */
    public void setOnFinishListener(Action0 listener) {
        mOnFinishListener = listener;
    }

    protected void finishAllActivity() {
        finishAllActivity(null);
    }


    protected void finishAllActivity(Activity except) {
        ActivityManager.getInstance().removeAllActivity(except);
    }

    protected int getTvLen(TextView tv) {
        return getTvStr(tv).length();
    }

    protected String getTvStr(TextView tv) {
        return StringUtil.getTvString(tv);
    }

    public String getTitleText() {
        // Returns an empty string until a title bar has been resolved by initToolbar or
        // getToolbarWrapper.
        if (toolbar == null) {
            return "";
        }
        ToolbarWrapper tw = getToolbarWrapper(toolbar);
        TextView tv = tw.getTitleView();
        return tv.getText().toString();
    }
}
