// Stand-in for the Solvono native audio/video engine: one capture device (camera) of the phone.
package com.solvono;

public class CameraDesc {

    private int deviceId;
    private String name;

    public CameraDesc(int deviceId, String name) {
        this.deviceId = deviceId;
        this.name = name;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }
}
