package tv.buka.sdk;

import android.content.Context;

import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.receiver.SetHostReceiver;
import tv.buka.theclass.utils.constant.ConstantNetUtil;

/**
 * The SDK's settings: the application context, the organisation cipher the room server knows this
 * app by, and the room server's address.
 */
public class BukaSDK {

    //机构密钥
    private static final String ORGANIZATION_CIPHER = "zzzzzzzzzzzzzzzz";

    public static final BukaSDK getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final BukaSDK INSTANCE = new BukaSDK();
    }

    public Context getContext() {
        return BaseApplication.getApplication();
    }

    public String getOrganizationCipher() {
        return ORGANIZATION_CIPHER;
    }

    /**
     * 房间服务器地址, ending with "/". It follows a local host set through SetHostReceiver, like the
     * app's other servers; otherwise it is the vendor's server.
     */
    public String getHost() {
        return SetHostReceiver.isLocal() ? SetHostReceiver.getHost() : ConstantNetUtil.URL_MAIN;
    }
}
