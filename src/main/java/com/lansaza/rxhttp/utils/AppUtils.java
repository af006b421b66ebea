/*
 * Keeps the application context in a static field so getAppVersion can read the package's
 * versionName. init must run before any call.
 */
package com.lansaza.rxhttp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    private static Context mContext;

    /**
     * 在Application中初始化
     */
    public static void init(Context context) {
        // Keeps the application context, so the static field holds no Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 获取应用版本名
     */
    public static String getAppVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails.
        return "";
    }
}
