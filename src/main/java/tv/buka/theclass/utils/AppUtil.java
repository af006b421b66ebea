/*
 * Keeps app and device details in static fields so any class can read them without a Context.
 * initEnv must run first: it stores the Application, looks up the package and its manifest
 * meta-data, fixes the channel number and reads the dev-environment flag. The version and channel
 * getters compute their value on the first call and return the cached field afterwards.
 * getBaseInfo joins device fields, the stored IMEI and the cached channel into one dash-separated
 * string.
 */
package tv.buka.theclass.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;

import tv.buka.theclass.utils.constant.ConstantNetUtil;

/**
 * 获取AppUtil工具类信息
 */
public class AppUtil {

    private static String DEFAULT_IMEI = "bjAndroidNoDevice";
    //基本网络url
    private static String BASE_URL;
    //是否是开发环境
    private static boolean IS_DEV_ENV;
    //渠道号
    private static String CHANNEL_NO;
    //android手机厂商-型号-系统版本-IMEI-渠道号
    private static String BASEINFO;
    //版本标记
    private static String VERSION_TAG;
    //版本号
    private static int VERSION_CODE;
    //版本号：显示的字符串
    private static String VERSION_NAME;
    //渠道号列表
    private static HashMap<String, String> CHANNEL_MAP;
    /**
     * Filled by initEnv and read by the getters; they remain null until initEnv has run.
     */
    private static Application mApplication;
    private static PackageInfo packageInfo;
    private static ApplicationInfo applicationInfo;
    private static TelephonyManager telephonyManager;

    /**
     * 用全局Application初始化环境信息
     * @param application
     */
    public static boolean initEnv(Application application) {
        mApplication=application;
        try {

            telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            PackageManager packageManager = application.getPackageManager();
            packageInfo = packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // GET_META_DATA is what makes applicationInfo.metaData available; both the channel
            // lookup and the dev flag read from it.
            applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Called here so CHANNEL_NO is cached before getBaseInfo, which reads the field
            // directly instead of calling the getter.
            AppUtil.getChannelNo();
            // Bundle.getBoolean yields false when the IS_DEV_ENV key is absent.
            AppUtil.IS_DEV_ENV = applicationInfo.metaData.getBoolean("IS_DEV_ENV");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws NameNotFoundException.
        return false;
    }

    /**
     * 获取渠道号
     */
    public static String getChannelNo() {
        if (!TextUtils.isEmpty(CHANNEL_NO)) {
            return CHANNEL_NO;
        }
        if (mApplication==null ||applicationInfo==null) {
            LogUtil.e("AppUtil","AppUtil未初始化");
        }
        // The UMENG_CHANNEL meta-data value picks the number: "tencent" gives "4", while "banji"
        // and every other value give "3".
        String channelString = applicationInfo.metaData.get("UMENG_CHANNEL").toString();
        if (channelString.equals("banji")) {
            CHANNEL_NO="3";
        }else if (channelString.equals("tencent")){
            CHANNEL_NO="4";
        }else{
            CHANNEL_NO="3";
        }
        return CHANNEL_NO;
    }
    /**
     * 判断是否开发环境
     */
    public static boolean isDevEnv() {
        return IS_DEV_ENV;
    }

    /**
     * 获取系统+IMEI信息
     */
    public static String getBaseInfo() {
        if (mApplication==null || applicationInfo==null || telephonyManager==null) {
            LogUtil.e("AppUtil","AppUtil未初始化");
        }
        String imeiStr= getIMEI();
        // Hyphens in the manufacturer and model become underscores and spaces are removed from the
        // model, so hyphens only separate fields. For example, manufacturer Foo-Bar, model X 1-2,
        // release 7.0, IMEI abc and channel 3 give Foo_Bar_X1_2-7.0-abc-3-P.
        BASEINFO=Build.MANUFACTURER.replaceAll("-","_")+"_"+
                Build.MODEL.replaceAll("-","_").replaceAll(" ","")+"-"+
                Build.VERSION.RELEASE+"-"+
                imeiStr+"-"+CHANNEL_NO+"-P";
        return BASEINFO;
    }
    /**
     * 取得IMEI或者序列号码
     */
    public static String getIMEI() {
        // Returns the value SharedUtil holds under ConstantNetUtil.IMEI, passing Build.SERIAL as
        // the default.
        String IMEI = SharedUtil.getString(ConstantNetUtil.IMEI, Build.SERIAL);
        return IMEI;
    }
    /**
     * 取得 接口根地址的地址
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * 获取版本标记
     */
    public static String getVersionTag() {
        if (!TextUtils.isEmpty(VERSION_TAG)) {
            return VERSION_TAG;
        }
        return VERSION_TAG;
    }

    /**
     * 获取app版本号
     */
    public static int getVersionCode() {
        // Zero means not yet read, so the package's version code is looked up once and then
        // cached.
        if (AppUtil.VERSION_CODE>0){
            return AppUtil.VERSION_CODE;
        }
        if (packageInfo==null) {
            LogUtil.e("AppUtil","AppUtil未初始化");
        }
        VERSION_CODE=packageInfo.versionCode;
        return VERSION_CODE;
    }

    /**
     * 获取app版本名称
     */
    public static String getVersionName() {
        // An empty cache triggers one read of the package's version name, which is then kept.
        if (!TextUtils.isEmpty(VERSION_NAME)) {
            return VERSION_NAME;
        }
        if (packageInfo==null) {
            LogUtil.e("AppUtil","AppUtil未初始化");
        }
        VERSION_NAME=packageInfo.versionName;
        return VERSION_NAME;
    }
}
