/*
 * Keeps the application instance and a Handler in static fields, so code without a Context can
 * still reach the app context and post work to the main thread. onCreate then starts the helpers
 * and sets the API host, in that order. The activity methods only forward to the shared
 * ActivityManager.
 */
package tv.buka.theclass.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.lansaza.rxhttp.utils.AppUtils;

import tv.buka.theclass.common.ImageLoader.ImageLoader;
import tv.buka.theclass.receiver.SetHostReceiver;
import tv.buka.theclass.utils.ActivityManager;
import tv.buka.theclass.utils.AppUtil;

public class BaseApplication extends Application {

    private static BaseApplication mApplication;
    private static Handler mHandler;

    public static boolean isUpdate = false;
    public static boolean hasLoginOn = false;
    public static boolean isUpdateDown = false;
    public static boolean isUpdateInterest = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // Application.onCreate runs on the main thread, so this Handler posts to the main looper.
        mHandler = new Handler();
        AppUtil.initEnv(this);
        AppUtils.init(this);
        ImageLoader.init(this);
        SetHostReceiver.setApiHost();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getApplication() {
        return mApplication;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    // The activity stack itself lives in ActivityManager.
    public static void addActivity(Activity activity) {
        ActivityManager.getInstance().add(activity);
    }

    public static void removeActivity(Activity activity) {
        ActivityManager.getInstance().remove(activity);
    }

    public static void removeAll() {
        ActivityManager.getInstance().removeAllActivity(null);
    }
}
