/*
 * Static UI helpers built on the Context and Handler that BaseApplication hands out: resource
 * lookups, dip and screen sizes, system bar sizes and colours, posting to the shared Handler,
 * keyboard and EditText tweaks, window dimming, dialogs and starting the app's screens. Every task
 * posted here goes to that one Handler, so removeAllCallback clears all of them at once.
 * showProgressDialogFiveMin pairs postDelayed with repostWhileAttached so its timeout follows the
 * dialog window.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.ui.activity.DetailFragmentActivity;
import tv.buka.theclass.ui.activity.DetailPagerActivity;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.activity.user.LoginActivity;

public class UIUtil {

    /**
     * 300000 ms: 5 × 60 × 1000, as a long.
     */
    private static final long FIVE_MINUTES = 5 * 60 * 1000;

    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    public static Handler getHandler() {
        return BaseApplication.getHandler();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        // formatArgs fill the placeholders of the string resource.
        return getResources().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static View inflate(Context context, int layoutId) {
        return View.inflate(context, layoutId, null);
    }

    public static int dip2px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10 dip at density 1.5 gives 15.5 and
        // becomes 15, while at 2.75 it gives 28.
        return (int) (dip * density + 0.5f);
    }

    public static int getScreenWidth() {
        // Follows the current orientation, so width and height swap when the screen rotates.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return getSystemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getSystemDimen("navigation_bar_height");
    }

    private static int getSystemDimen(String name) {
        // getIdentifier gives 0 when the framework lacks the dimen, and 0 is then returned instead
        // of an exception.
        int id = getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // A device without this framework flag counts as having no navigation bar.
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Status bar in the theme's primary colour, the colour of the title bars.
     */
    public static void initStatusBarWithFullColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reads colorPrimary from the activity's theme; a theme without it gives 0, a fully
            // transparent colour.
            TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
            int color = a.getColor(0, 0);
            a.recycle();
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only with the translucent flag cleared and the
            // bar-background flag set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Translucent status bar: the content is laid out under it.
     */
    public static void initStatusBarWithTranslution(Activity activity) {
        // Before KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static boolean post(Runnable runnable) {
        // Returns false when the task could not be queued.
        return getHandler().post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    public static void removeAllCallback() {
        // A null token removes every pending task and message on the shared Handler, including
        // ones other screens posted.
        getHandler().removeCallbacksAndMessages(null);
    }

    public static boolean isRunInMainThread() {
        // A thread without a Looper gets null here and so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void setViewVisibility(View view, boolean visible) {
        // GONE also frees the view's layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setTextSize(TextView textView, int sp) {
        // In sp, so the size follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token tells the input method which window's keyboard to close.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Toggles the field between hidden and shown password, keeping the cursor at the end.
     */
    public static void setPwdAutoVisibility(EditText editText) {
        // Any method other than the password one, including none, switches the field to hidden.
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Swapping the method can move the cursor, so it is set back to the end.
        editText.setSelection(editText.getText().length());
    }

    public static void setViewFocus(EditText editText, boolean focus) {
        if (focus) {
            // The focusable flags come first, since requestFocus does nothing on a view that
            // cannot take focus.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        } else {
            editText.clearFocus();
        }
    }

    /**
     * Dims the activity behind a popup (true) or restores it (false).
     */
    public static void showBgDim(Activity activity, boolean dim) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Half alpha fades this window itself; the params change applies only when setAttributes
        // is called below.
        lp.alpha = dim ? 0.5f : 1f;
        if (dim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    public static ProgressDialog showProgressDialog(Activity activity, String msg) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        // Back presses and outside taps do not close it, so the caller must dismiss the returned
        // dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Like showProgressDialog, but closes itself after five minutes if nobody has.
     */
    public static ProgressDialog showProgressDialogFiveMin(Activity activity, String msg) {
        final ProgressDialog dialog = showProgressDialog(activity, msg);
        final Runnable dismissTask = new Runnable() {
            @Override
            public void run() {
                // Skips a dialog its owner has already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        // Posted at once in case no attach callback follows; if one does, the listener drops this
        // post and starts a fresh five-minute one.
        postDelayed(dismissTask, FIVE_MINUTES);
        repostWhileAttached(dialog.getWindow().getDecorView(), dismissTask, FIVE_MINUTES);
        return dialog;
    }

    /**
     * Ties a posted task to the view's window: the task is dropped while the view is detached and
     * posted again, delayMillis later, each time the view is attached.
     */
    public static void repostWhileAttached(View view, final Runnable task, final long delayMillis) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps a single pending copy, so each attach restarts the full
                // delay instead of adding a timer.
                removeCallbacks(task);
                postDelayed(task, delayMillis);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // For the five-minute dialog, time spent detached is lost: the count starts over
                // on the next attach.
                removeCallbacks(task);
            }
        });
    }

    public static void showAlertDialog(Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        activity.startActivity(intent, options);
    }

    public static void startActivity(Activity activity, Class<?> clazz) {
        // Uses the activity as context, so no NEW_TASK flag is needed.
        activity.startActivity(new Intent(activity, clazz));
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Both goto methods hand the host class, page or fragment class, param and title to
     * DetailActivityUtil; they differ only in the host.
     */
    public static void gotoPagerActivity(Activity activity, Serializable param, Class<?> pager, String title) {
        new DetailActivityUtil(activity).gotoDetailActivity(DetailPagerActivity.class, param, pager, title, 0);
    }

    public static void gotoFragmentActivity(Activity activity, Serializable param, Class<?> fragment, String title) {
        new DetailActivityUtil(activity).gotoDetailActivity(DetailFragmentActivity.class, param, fragment, title, 0);
    }

    public static void gotoLoginActivity(Activity activity) {
        startActivity(activity, LoginActivity.class);
    }

    public static void seeOneImg(Activity activity, String url) {
        // A one-item list, so the viewer has just this url at index 0.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra("isSee", true);
        intent.putExtra("bundle", new ImageViewerInfo(0, urls, ImageViewerInfo.MODE_MOMENTS));
        startActivity(activity, intent);
    }
}
