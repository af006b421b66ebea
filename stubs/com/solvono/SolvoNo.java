// Stand-in for the Solvono native audio/video engine (capture, encode, UDP send/receive, decode, render).
// Nothing is captured, sent or drawn here: every call is recorded in getCalls() as "Name(arg, ...)",
// stream starts hand out increasing stream ids with return_value 0, captures hand out increasing capture
// ids, the phone has two cameras (0 back, 1 front), and the observer given with each stream is kept for
// getObserver(streamId). The engine itself never calls an observer.
package com.solvono;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolvoNo {

    private static final String[] CAMERAS = {"后置摄像头", "前置摄像头"};

    private static SolvoNo instance;

    private final List<String> calls = new ArrayList<String>();
    private final Map<Integer, IAveObserver> observers = new HashMap<Integer, IAveObserver>();
    private int nextStreamId = 1;
    private int nextCaptureId = 1;

    public static synchronized SolvoNo getInstance() {
        if (instance == null) {
            instance = new SolvoNo();
        }
        return instance;
    }

    public synchronized List<String> getCalls() {
        return new ArrayList<String>(calls);
    }

    public synchronized IAveObserver getObserver(int streamId) {
        return observers.get(streamId);
    }

    private synchronized int record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(args[i]);
        }
        calls.add(sb.append(')').toString());
        return 0;
    }

    public void register(Context context) {
        record("register");
    }

    public int AveCreate() {
        return record("AveCreate");
    }

    public int AveSetUserId(String userId) {
        return record("AveSetUserId", userId);
    }

    public int AveNumberOfCaptureDevices() {
        record("AveNumberOfCaptureDevices");
        return CAMERAS.length;
    }

    public CameraDesc AveGetCaptureDevice(int deviceId) {
        record("AveGetCaptureDevice", deviceId);
        if (deviceId < 0 || deviceId >= CAMERAS.length) {
            return null;
        }
        return new CameraDesc(deviceId, CAMERAS[deviceId]);
    }

    public synchronized int AveAllocateCaptureDevice(CameraDesc camera) {
        record("AveAllocateCaptureDevice", camera == null ? null : camera.getDeviceId());
        return camera == null ? -1 : nextCaptureId++;
    }

    public synchronized StreamStatus AveStartPublishStream(int videoType, long vid, long aid, int mode,
            int videoCodec, int audioCodec, int maxBitrate, int width, int height, String ip, int port,
            IAveObserver observer) {
        record("AveStartPublishStream", videoType, vid, aid, mode, videoCodec, audioCodec, maxBitrate, width,
                height, ip, port);
        StreamStatus status = new StreamStatus();
        status.publish_stream_id = nextStreamId++;
        status.capture_id = -1;
        observers.put(status.publish_stream_id, observer);
        return status;
    }

    public synchronized int AveStopPublishStream(int streamId, int videoType, long vid, long aid) {
        observers.remove(streamId);
        return record("AveStopPublishStream", streamId, videoType, vid, aid);
    }

    public int AveSetRecordingDevice(int device, int channels) {
        return record("AveSetRecordingDevice", device, channels);
    }

    public int AveSetVideoSendCodec(int streamId, int codec, VideoCodecInst inst) {
        return record("AveSetVideoSendCodec", streamId, codec, inst.plName, inst.width, inst.height);
    }

    public int AveSetAudioSendCodec(int streamId, int codec) {
        return record("AveSetAudioSendCodec", streamId, codec);
    }

    public synchronized int AveStartVideoCapture(int streamId, int deviceId, SurfaceView surfaceView) {
        record("AveStartVideoCapture", streamId, deviceId);
        return deviceId < 0 || deviceId >= CAMERAS.length ? -1 : nextCaptureId++;
    }

    public int AveStopVideoCapture(int streamId, int captureId) {
        return record("AveStopVideoCapture", streamId, captureId);
    }

    public int AveStartPreviewVideo(int streamId, int captureId, SurfaceView surfaceView) {
        return record("AveStartPreviewVideo", streamId, captureId);
    }

    public int AveStopPreviewVideo(int streamId, int captureId) {
        return record("AveStopPreviewVideo", streamId, captureId);
    }

    public synchronized int AveAllocateFakeCamera(int width, int height) {
        record("AveAllocateFakeCamera", width, height);
        return nextCaptureId++;
    }

    public int AveConnectFakeCamere(int captureId, int streamId) {
        return record("AveConnectFakeCamere", captureId, streamId);
    }

    public int AveReleaseFakeCamera(int captureId) {
        return record("AveReleaseFakeCamera", captureId);
    }

    public int AveYUVResolution(int streamId, int width, int height) {
        return record("AveYUVResolution", streamId, width, height);
    }

    public int AveStartPreviewFakeVideo(int streamId, int captureId, SurfaceView surfaceView) {
        return record("AveStartPreviewFakeVideo", streamId, captureId);
    }

    public int AveStartFakeAudio(int streamId, boolean start) {
        return record("AveStartFakeAudio", streamId, start);
    }

    public int AveStartRTSPCapture(int streamId, int flag, String flagName, String previewUrl, String liveUrl,
            int mode) {
        return record("AveStartRTSPCapture", streamId, flag, flagName, previewUrl, liveUrl, mode);
    }

    public int AveStartVideoSend(int streamId) {
        return record("AveStartVideoSend", streamId);
    }

    public int AveStopVideoSend(int streamId) {
        return record("AveStopVideoSend", streamId);
    }

    public int AveStartAudioSend(int streamId) {
        return record("AveStartAudioSend", streamId);
    }

    public int AveStopAudioSend(int streamId) {
        return record("AveStopAudioSend", streamId);
    }

    public int AveSetInputMute(int streamId, boolean mute) {
        return record("AveSetInputMute", streamId, mute);
    }

    public int AveStartUDPLive(int videoType, int aid, int vid) {
        return record("AveStartUDPLive", videoType, aid, vid);
    }

    public int AveStopUDPLive(int videoType, int aid, int vid) {
        return record("AveStopUDPLive", videoType, aid, vid);
    }

    public synchronized StreamStatus AveStartPlayStream(int videoType, long vid, long aid, long remoteVid,
            long remoteAid, int mode, int videoCodec, int maxBitrate, int width, int height, int audioCodec,
            String ip, int port, IAveObserver observer) {
        record("AveStartPlayStream", videoType, vid, aid, remoteVid, remoteAid, mode, videoCodec, maxBitrate,
                width, height, audioCodec, ip, port);
        StreamStatus status = new StreamStatus();
        status.play_stream_id = nextStreamId++;
        observers.put(status.play_stream_id, observer);
        return status;
    }

    public synchronized int AveStopPlayStream(int streamId, int videoType, long vid, long aid) {
        observers.remove(streamId);
        return record("AveStopPlayStream", streamId, videoType, vid, aid);
    }

    public int AveSetVideoReceiveCodec(int streamId, int codec, VideoCodecInst inst) {
        return record("AveSetVideoReceiveCodec", streamId, codec, inst.plName, inst.width, inst.height);
    }

    public int AveStartRendererVideo(int streamId, SurfaceView surfaceView) {
        return record("AveStartRendererVideo", streamId);
    }

    public int AveStopRendererVideo(int streamId, SurfaceView surfaceView) {
        return record("AveStopRendererVideo", streamId);
    }

    public int AveStartVideoReceive(int streamId) {
        return record("AveStartVideoReceive", streamId);
    }

    public int AveStopVideoReceive(int streamId) {
        return record("AveStopVideoReceive", streamId);
    }

    public int AveSetPlayoutDevice(int device) {
        return record("AveSetPlayoutDevice", device);
    }

    public int AveStartAudioReceive(int streamId) {
        return record("AveStartAudioReceive", streamId);
    }

    public int AveStopAudioReceive(int streamId) {
        return record("AveStopAudioReceive", streamId);
    }

    public int AveStartAudioPlayout(int streamId) {
        return record("AveStartAudioPlayout", streamId);
    }

    public int AveStopAudioPlayout(int streamId) {
        return record("AveStopAudioPlayout", streamId);
    }
}
