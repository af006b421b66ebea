package tv.buka.sdk.entity.setting;

/**
 * 网络摄像头配置: one RTSP address of an IP camera, with the camera's flag and name as the engine's
 * RTSP capture takes them.
 */
public class IPCameraConfig {

    private static final String RTSP = "rtsp://";

    private int mFlag;
    private String mFlagName;
    private String mUrl;

    public IPCameraConfig(int flag, String flagName, String url) {
        mFlag = flag;
        mFlagName = flagName;
        mUrl = url;
    }

    public int getFlag() {
        return mFlag;
    }

    public String getFlagName() {
        return mFlagName;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean check() {
        return mFlagName != null && mUrl != null && mUrl.startsWith(RTSP) && mUrl.length() > RTSP.length();
    }
}
