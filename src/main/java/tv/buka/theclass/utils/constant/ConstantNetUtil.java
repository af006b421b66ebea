/*
 * Holds the base addresses for the main API, the older API, the H5 pages and version checks, plus
 * shared request constants. Each getter picks between a host set through SetHostReceiver and a
 * built-in production address. Fixed addresses for test, develop and pre-release setups sit beside
 * each production value, but the getters here do not read them.
 */
package tv.buka.theclass.utils.constant;

import okhttp3.MediaType;

import tv.buka.theclass.receiver.SetHostReceiver;

/**
 * 项目地址
 */
public class ConstantNetUtil {

    /**
     * OkHttp media type for JSON request bodies with a UTF-8 charset. MediaType.parse returns null
     * for text it cannot parse, so this literal must stay a valid media type.
     */
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");

    public static final String PROJECT_TAG = "teacher";
    // 项目接口地址
    //主平台接口
    public static final String OLD_URL = "http://m.classapp.example/";
    public static final String OLD_TEST = "http://203.0.113.10:9011/banji/";
    public static final String OLD_DEVELOP = "http://203.0.113.10:9012/banji/";
    public static final String OLD_BEFORE = "http://203.0.113.10:9013/banji/";

    public static final String NEW_URL = "http://v252.classapp.example/";
    public static final String NEW_TEST = "http://test.classapp.example/app/";
    public static final String NEW_DEVELOP = "http://dev.classapp.example/app/";
    public static final String NEW_BEFORE = "http://emulation.classapp.example/app/";

    public static final String H5_URL = "http://h5.classapp.example/app/2/";
    public static final String H5_TEST = "http://203.0.113.10:9101/";
    public static final String H5_DEVELOP = "http://203.0.113.10:9201/";
    public static final String H5_BEFORE = "http://203.0.113.10:9301/";


    public static final String VERSION_URL = "http://version.classapp.example/";
    public static final String URL_MAIN = "http://www.vendor.example/";
    public static final String URL_TEST = "http://www.vendor.example/";

    public static final String URL_FILE_UPLOAD = "http://manager.classapp.example/file/upload.do";


    /**
     * These paths are built once, when the class loads, from OLD_URL rather than from
     * getOldHost(). A host chosen through SetHostReceiver therefore does not change them. They are
     * non-final, so other code can reassign them.
     */
    public static String URL_IMG_AVATAR = OLD_URL + "file/avatar/";
    public static String URL_IMG_POSTS = OLD_URL + "file/posts/";
    public static String URL_IMG_CER = OLD_URL + "file/cer/";


    /**
     * Script for a WebView that adds a click handler to every img element on the page. The handler
     * passes the image's src to window.native.showImg. The page must expose a JavaScript object
     * named native with a showImg method, and the script only reaches images already in the DOM
     * when it runs.
     */
    public static final String SEE_IMG_JS = "var imgs = document.getElementsByTagName('img');\n" +
            "for(var i=0;i<imgs.length;i++){\n" +
            "  imgs[i].onclick = function(){\n" +
            "     var imgUrl = this.src;\n" +
            "     window.native.showImg(imgUrl);\n" +
            "  }\n" +
            "}";


    public static String ANDROID_KEY = "zzzzzzzzzzzzzzzzz";
    public static String API_VERSION = "2.5.2";
    public static String IMEI = "deviceId";

    /**
     * A host from SetHostReceiver wins when hasSetting() is true; otherwise the production NEW_URL
     * is used.
     */
    public static String getHost() {
        return SetHostReceiver.hasSetting() ? SetHostReceiver.getHost() : ConstantNetUtil.NEW_URL;
    }

    public static String getOldHost() {
        return SetHostReceiver.hasSetting() ? SetHostReceiver.getOldHost() : ConstantNetUtil.OLD_URL;
    }

    public static String getH5Host() {
        return SetHostReceiver.hasSetting() ? SetHostReceiver.getH5Host() : ConstantNetUtil.H5_URL;
    }

    public static String getVersionHost() {
        // Unlike the other getters, this one checks isLocal() instead of hasSetting(). In that
        // case it returns the main API host from SetHostReceiver.getHost(), not a separate version
        // host.
        return SetHostReceiver.isLocal() ? SetHostReceiver.getHost() : ConstantNetUtil.VERSION_URL;
    }
}
