package tv.buka.sdk.entity.setting;

/**
 * 本地摄像头配置: the capture device to publish from (0 back, 1 front).
 */
public class CameraConfig {

    private int mDeviceId = 0;

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * A device id must not be negative. Whether the phone has that camera is checked by the
     * MediaManager against the engine.
     */
    public boolean check() {
        return mDeviceId >= 0;
    }
}
