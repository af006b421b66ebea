/*
 * Lets a broadcast switch which server environment the app uses. onReceive stores an environment
 * type and an optional custom host in SharedUtil, then calls setApiHost. The three getters map the
 * stored type to the base address for the current API, the older API and the H5 pages. With
 * nothing stored, every getter falls back to the NOMRAL address, and the LOCAL type uses the
 * stored host for all three.
 */
package tv.buka.theclass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lansaza.rxhttp.http.RxHttpUtils;

import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.SharedUtil;

public class SetHostReceiver extends BroadcastReceiver {
    private static final String DOMAIN_TYPE = "domainType";
    private static final String IP_HOST = "local_ip";
    /**
     * Types 0 to 4 are the values stored under DOMAIN_TYPE. A stored value outside this range
     * leaves each getter at its initial default.
     */
    private static final int DEVELOP = 0;
    private static final int TEST = 1;
    private static final int BEFORE = 2;
    private static final int NOMRAL = 3;
    private static final int LOCAL = 4;


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("receiver", "received");
        // A missing type extra reads -1, which is not stored, so only the host may change.
        int type = intent.getIntExtra("type", -1);
        LogUtil.d("receiver", "received type = " + type);
        if (type >= 0)
            SharedUtil.putInt(DOMAIN_TYPE, type);
        String host = intent.getStringExtra("host");
        // An empty or missing host keeps the one stored before.
        if (!TextUtils.isEmpty(host))
            SharedUtil.putString(IP_HOST, host);
        // Runs after both writes so the base URL reflects them.
        setApiHost();
    }

    public static boolean hasSetting() {
        // True once any type of zero or more has been stored.
        return SharedUtil.getInt(DOMAIN_TYPE, -1) >= 0;
    }

    public static boolean isLocal() {
        // Defaults to NOMRAL, so nothing stored means not local.
        return SharedUtil.getInt(DOMAIN_TYPE, NOMRAL) == LOCAL;
    }

    /** The Retrofit API follows a local host; otherwise it keeps its own address. */
    public static void setApiHost() {
        // For LOCAL, getHost returns the host stored from the broadcast, or its built-in default.
        RxHttpUtils.setBaseUrl(isLocal() ? getHost() : "");
    }

    public static String getHost() {
        // Example: a stored type of 1 returns the test address, while 7 matches no case and
        // returns the initial NOMRAL address.
        int type = SharedUtil.getInt(DOMAIN_TYPE, NOMRAL);
        String host = "http://v252.app.example/";
        switch (type) {
            case DEVELOP:
                host = "http://dev.app.example/app/";
                break;
            case TEST:
                host = "http://test.app.example/app/";
                break;
            case BEFORE:
                host = "http://emulation.app.example/app/";
                break;
            case NOMRAL:
                host = "http://v252.app.example/";
                break;
            case LOCAL:
                // The built-in default applies only if no host was ever stored.
                host = SharedUtil.getString(IP_HOST, "http://192.168.1.8:9211/");
                break;
        }
        return host;
    }
    public static String getOldHost() {
        int type = SharedUtil.getInt(DOMAIN_TYPE, NOMRAL);
        String host = "http://m.app.example/";
        switch (type) {
            case DEVELOP:
                host = "http://203.0.113.10:9012/banji/";
                break;
            case TEST:
                host = "http://203.0.113.10:9011/banji/";
                break;
            case BEFORE:
                host = "http://203.0.113.10:9013/banji/";
                break;
            case NOMRAL:
                host = "http://m.app.example/";
                break;
            case LOCAL:
                host = SharedUtil.getString(IP_HOST, "http://192.168.1.8:9211/");
                break;
        }
        return host;
    }

    public static String getH5Host() {
        int type = SharedUtil.getInt(DOMAIN_TYPE, NOMRAL);
        String host = "http://h5.app.example/app/2/";
        switch (type) {
            case DEVELOP:
                host = "http://203.0.113.10:9201/";
                break;
            case TEST:
                host = "http://203.0.113.10:9101/";
                break;
            case BEFORE:
                host = "http://203.0.113.10:9301/";
                break;
            case NOMRAL:
                host = "http://h5.app.example/app/2/";
                break;
            case LOCAL:
                host = SharedUtil.getString(IP_HOST, "http://192.168.1.8:9211/");
                break;
        }
        return host;
    }
}
