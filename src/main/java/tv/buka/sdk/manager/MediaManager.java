/*
 * Publishes one local-camera or IP-camera stream and plays remote streams through the engine
 * singleton, and keeps each active stream in maps keyed by its Stream. Starting a publish or a
 * play first sends an asynchronous GET to Url.stream(2), which answers with a vid/aid pair. The
 * callback then tries each server in SpeedJNI.servers in order until the engine's start call does
 * not return -1, records the stream's view and status, and notifies the caller's StreamListener. A
 * publish also POSTs a creation notice and stopPublish POSTs a deletion, and both responses come
 * back to this manager's own NetWorkListener methods. Separately, mStreamList collects streams
 * announced through onStreamCreated and onStreamDestroyed and passes changes to the registered
 * MediaListeners.
 */
package tv.buka.sdk.manager;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;
import android.view.SurfaceView;

import com.solvono.SolvoNo;
import com.solvono.CameraDesc;
import com.solvono.IAveObserver;
import com.solvono.StreamStatus;
import com.solvono.VideoCodecInst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import tv.buka.sdk.BukaSDK;
import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.block.StreamBlock;
import tv.buka.sdk.entity.setting.CameraConfig;
import tv.buka.sdk.entity.setting.IPCameraConfig;
import tv.buka.sdk.entity.setting.MediaConfig;
import tv.buka.sdk.jni.entity.Server;
import tv.buka.sdk.jni.speed.SpeedJNI;
import tv.buka.sdk.listener.MediaListener;
import tv.buka.sdk.listener.NetWorkListener;
import tv.buka.sdk.listener.StreamListener;
import tv.buka.sdk.options.AudioCodecType;
import tv.buka.sdk.options.VideoCodecType;
import tv.buka.sdk.utils.HttpUtils;
import tv.buka.sdk.utils.ResponseUtils;

/**
 * 媒体管理类
 */
public class MediaManager extends Manager<MediaListener> implements NetWorkListener {
	/**
	 * LazyHolder 单例
	 */
	private static class LazyHolder {
		/**
		 * Built the first time getInstance is called, through the holder-class idiom. Because the
		 * constructor creates the engine and sets the user id, that work happens on first access.
		 */
		private static final MediaManager INSTANCE = new MediaManager();
	}

	/**
	 * MediaManager 单例 获得实例
	 * 
	 * @return media
	 */
	public static final MediaManager getInstance() {
		return LazyHolder.INSTANCE;
	}
	/**
	 * Log tag used by every Log.e call in this class.
	 */
	private final String TAG = "MediaManager";
	/**
	 * Streams announced by onStreamCreated, with duplicates judged by aid and vid through
	 * isSameStream. getStreamList hands out this same list object.
	 */
	private ArrayList<Stream> mStreamList;

	/**
	 * Tag sent with the createStream POST. The manager's own GB_requestDidSuccess does not branch
	 * on it.
	 */
	private final int TAG_REQUEST_CREATE = 0x01;

	/**
	 * Tag sent with the deleteStream POST in stopPublish.
	 */
	private final int TAG_REQUEST_DESTROYED = 0x02;
	/**
	 * View for each stream being published. Its size drives isPublish(), and both start methods
	 * return early while it is non-empty.
	 */
	private Map<Stream, SurfaceView> mPublishStreamSurface;

	/**
	 * Engine status per published stream, holding publish_stream_id and capture_id, which the stop
	 * and camera-change calls need. Entries are added and removed together with the surface and
	 * block maps.
	 */
	private Map<Stream, StreamStatus> mPublishStreamStatus;

	/**
	 * The StreamBlock for each published stream. stopPublish sends its tlv encoding with the
	 * deletion request.
	 */
	private Map<Stream, StreamBlock> mPublishStreamBlock;

	/**
	 * Value is the play SurfaceView, or a Null placeholder when play was started with a null view.
	 * getPlaySurfaceView and stopPlay turn the placeholder back into null.
	 */
	private Map<Stream, Object> mPlayStreamSurface;

	/**
	 * Engine status per played stream. stopPlay reads play_stream_id, play_vid and play_aid from
	 * it to stop the engine play.
	 */
	private Map<Stream, StreamStatus> mPlayStreamStatus;

	// 音视频引擎事件监听器
	private IAveObserver mListener;
	/**
	 * MediaManager 构造函数
	 */
	public MediaManager() {
		// 初始化直播流列表
		mStreamList = new ArrayList<Stream>();
		mPublishStreamSurface = new HashMap<Stream, SurfaceView>();
		mPublishStreamStatus = new HashMap<Stream, StreamStatus>();
		mPublishStreamBlock = new HashMap<Stream, StreamBlock>();
		mPlayStreamSurface = new HashMap<Stream, Object>();
		mPlayStreamStatus = new HashMap<Stream, StreamStatus>();

		// 音视频引擎事件监听器
		mListener = new IAveObserver() {
			// Created lazily on the first PCM packet. It is cleared on play disconnect, or by the
			// writer thread when that thread ends.
			private AudioTrack audio;

			private byte[] buffer;

			// Drains queue into the current AudioTrack. Each track gets its own thread.
			private Thread writePCMThread;
			//声音长度
			private int length = AudioTrack.getMinBufferSize(8000,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);

			// PCM chunks handed over from OnRTSPPCM to the writer thread. Both sides lock on this
			// list, because LinkedList is not thread-safe.
			private LinkedList<byte[]> queue = new LinkedList<byte[]>();

			int iPos = 0;

			@Override
			public void OnTimeOut() {

			}

			/**
			 * RTSP接收池
			 */
			public void OnRTSPPCM(byte[] data, int len) {
				// Every packet is queued first, so the first packet is also played once the new
				// track's thread starts.
				synchronized (queue) {
					queue.add(data);
				}
				// The first packet, or the first after a disconnect, opens a streaming track at
				// 8000 Hz, mono, 16-bit. At that rate one second of sound is 8000 × 2 = 16000
				// bytes.
				if (audio == null) {
					audio = new AudioTrack(
							android.media.AudioManager.STREAM_VOICE_CALL,
							8000,
							AudioFormat.CHANNEL_OUT_MONO,
							AudioFormat.ENCODING_PCM_16BIT, length,
							AudioTrack.MODE_STREAM);
					// Copied into a final local so the thread keeps working on its own track even
					// after the shared audio field is cleared or replaced.
					final AudioTrack track = audio;
					writePCMThread = new Thread(new Runnable() {
						public void run() {
							track.play();
							// Ends when OnAvePlayDisconnetEvent interrupts this thread, or when a
							// write throws.
							while (!Thread.currentThread().isInterrupted()) {
								// Only this thread removes chunks, so a list seen as non-empty
								// here still has an element when removeFirst runs below.
								if (queue.isEmpty()) {
									continue;
								}
								try {
									synchronized (queue) {
										byte[] first = queue.removeFirst();
										track.write(first, 0, first.length);
									}
								} catch (Exception e) {
									// Any failure while writing ends this track's playback. The
									// loop exits and the track is stopped and released below.
									e.printStackTrace();
									break;
								}
							}
							// 释放资源
							track.stop();
							track.release();
							// Clears the shared field only if it still refers to this thread's
							// track, so a newer track made after a disconnect is kept.
							if (audio == track) {
								audio = null;
							}
						}
					});
					writePCMThread.start();
				}
			}

			// Interrupts the writer and clears audio, so the next PCM packet builds a new track
			// and thread. The queue is not cleared here.
			public void OnAvePlayDisconnetEvent(int nMediaType,
					long nVdeioStreamId, long nAudioStreamId) {
				if (audio != null) {
					writePCMThread.interrupt();
					audio = null;
				}

			}

			public void OnAvePublishDisconnetEvent(int nMediaType,
					long nVdeioStreamId, long nAudioStreamId) {

			}

			public void OnAveRTSPDisconnetEvent(int streamid, int error) {
			}

		};

		// 初始化引擎
		SolvoNo.getInstance().register(BukaSDK.getInstance().getContext());
		// The engine is registered with the SDK context before AveCreate, and the user id is then
		// taken once from UserManager.
		SolvoNo.getInstance().AveCreate();
		SolvoNo.getInstance().AveSetUserId(
				"" + UserManager.getInstance().getUserId());

		// 设置免提
		AudioManager audioManager = (AudioManager) BukaSDK.getInstance()
				.getContext().getSystemService(Context.AUDIO_SERVICE);
		// Speakerphone is switched on at construction. setLoudspeakerStatus can change it later.
		audioManager.setSpeakerphoneOn(true);
	}

	/**
	 * 判断当前是否有推流在发生
	 * 
	 * @return true:有推流发生;false:无推流发生
	 */
	public boolean isPublish() {
		return mPublishStreamSurface.size() > 0;
	}

	/**
	 * 判断流是否在发布中
	 * 
	 * @param stream
	 *            直播流对象
	 * @return true:发生中;false:未发生
	 */
	public boolean isPublish(Stream stream) {
		// Uses the map's own key lookup, so matching depends on Stream's equals and hashCode, not
		// on isSameStream.
		return mPublishStreamSurface.containsKey(stream);
	}

	/**
	 * 推流IPCamera
	 * 
	 * @param surfaceView
	 *            surfaceView
	 * @param liveCameraConfig
	 *            IPCamera实时相机配置
	 * @param previewCameraConfig
	 *            IPCamera预览相机配置
	 * @param mediaConfig
	 *            直播流媒体参数配置
	 * @param contentType
	 *            直播流类型
	 * 
	 * @param streamListener
	 *            流监听器
	 */
	public void startPublishWithIPCamera(final SurfaceView surfaceView,
			IPCameraConfig liveCameraConfig,
			final IPCameraConfig previewCameraConfig,
			final MediaConfig mediaConfig, final int contentType,
			final StreamListener streamListener) {
		// The lock covers only validation and sending the request. The response callback runs
		// later, outside this lock.
		synchronized (this) {

			// Invalid configs are only logged. The StreamListener gets no callback in that case.
			if (liveCameraConfig == null || !liveCameraConfig.check()) {
				Log.e(TAG, "\u6444\u50cf\u5934\u53c2\u6570\u9519\u8bef");
				return;
			}

			if (previewCameraConfig == null || !previewCameraConfig.check()) {
				Log.e(TAG, "\u6444\u50cf\u5934\u53c2\u6570\u9519\u8bef");
				return;
			}

			// A null mediaConfig falls back to a default MediaConfig, which must still pass
			// check().
			final MediaConfig _mediaConfig = mediaConfig == null ? new MediaConfig()
					: mediaConfig;
			if (_mediaConfig != null && !_mediaConfig.check()) {
				Log.e(TAG, "\u5a92\u4f53\u914d\u7f6e\u9519\u8bef");
				return;
			}

			// Only one publish is allowed. A second call while publishing is logged and ignored.
			if (isPublish()) {
				Log.e(TAG, "\u5df2\u7ecf\u5728\u53d1\u5e03");
				return;
			}

			// Every failure path reports onStreamPublishError: a non-success response, an array of
			// the wrong length, a JSON read error, or no server that accepts the publish.
			NetWorkListener netWorkListener = new NetWorkListener() {
				@Override
				public void GB_requestDidFailed(int tag) {
					streamListener.onStreamPublishError(surfaceView);
				}

				@Override
				public void GB_requestDidSuccess(String data, int tag) {
					// The response data array holds vid at index 0 and aid at index 1. For
					// example, [101, 202] gives vid 101 and aid 202.
					if (ResponseUtils.isSuccessStr(data)) {
						long aid;
						long vid;

						JSONArray array = ResponseUtils.getJSONArrayData(data);
						try {
							// Fewer than two elements makes getLong throw, which is handled just
							// below. More than two fails the length test that follows.
							vid = array.getLong(0);
							aid = array.getLong(1);
						} catch (JSONException e1) {
							Log.e(TAG, e1.getMessage());
							streamListener.onStreamPublishError(surfaceView);
							return;
						}

						if (array.length() == 2) {
							// Servers are tried in list order. The first one whose engine start
							// does not return -1 is kept.
							for (int i = 0; i < SpeedJNI.servers.size(); i++) {
								Server server = SpeedJNI.servers.get(i);
								// The block records the session, the user, the media settings, the
								// server IP and video type 3, which startPlay and stopPlay treat
								// as audio plus video.
								StreamBlock streamBlock = new StreamBlock(
										ConnectManager.getInstance()
												.getSessionId(), UserManager
												.getInstance().getUserId(),
										UserManager.getInstance().getLoginId(),
										UserManager.getInstance().getRole(),
										UserManager.getInstance()
												.getUserNickname(), aid, vid,
										_mediaConfig.getWidth(), _mediaConfig
												.getHeight(), _mediaConfig
												.getStartBitrate(),
										_mediaConfig.getMaxBitrate(),
										_mediaConfig.getMinBitrate(),
										_mediaConfig.getTargetBitrate(),
										_mediaConfig.getMaxFramerate(),
										_mediaConfig.getAudioCodecType()
												.getFlag(), _mediaConfig
												.getVideoCodecType().getFlag(),
										contentType, 3, server.getIp(),
										UserManager.getInstance().getTimestamp());

								// Opens the engine publish session for both the vid and the aid.
								// The returned status carries publish_stream_id.
								StreamStatus streamStatus = SolvoNo
										.getInstance()
										.AveStartPublishStream(
												3,
												vid,
												aid,
												2,
												_mediaConfig.getVideoCodecType()
														.getCode(),
												_mediaConfig.getAudioCodecType()
														.getCode(),
												_mediaConfig.getMaxBitrate(),
												_mediaConfig.getWidth(),
												_mediaConfig.getHeight(),
												server.getIp(),
												server.getPublishPort(),
												mListener);
								// Marks the stream so that stopPublish releases the fake camera
								// instead of stopping device capture.
								streamStatus.isIpCamera = true;

								// A -1 result tears down this attempt and moves on to the next
								// server. If every server fails, the error callback after the loop
								// fires.
								if (streamStatus.return_value == -1) {
									SolvoNo.getInstance()
											.AveStopPublishStream(
													streamStatus.publish_stream_id,
													3, vid, aid);
									continue;
								}

								// This Stream, built from the block, is the key for all three
								// publish maps and is what the listener receives.
								Stream stream = streamBlock.bean();

								// A fake camera sized to the media config is allocated and
								// connected to the publish session. It is fed by the RTSP capture
								// started below.
								streamStatus.capture_id = SolvoNo.getInstance()
										.AveAllocateFakeCamera(
												_mediaConfig.getWidth(),
												_mediaConfig.getHeight());

								SolvoNo.getInstance().AveConnectFakeCamere(
										streamStatus.capture_id,
										streamStatus.publish_stream_id);

								SolvoNo.getInstance().AveYUVResolution(
										streamStatus.publish_stream_id,
										_mediaConfig.getWidth(),
										_mediaConfig.getHeight());

								// The codec parameters come from the Stream built out of the
								// block, so they match the values sent to the server.
								SolvoNo.getInstance().AveSetVideoSendCodec(
										streamStatus.publish_stream_id,
										_mediaConfig.getVideoCodecType()
												.getCode(),
										streamToVideoCodecInst(stream));
								SolvoNo.getInstance().AveSetAudioSendCodec(
										streamStatus.publish_stream_id,
										_mediaConfig.getAudioCodecType()
												.getCode());

								// 预览IPCamera
								SolvoNo.getInstance().AveStartPreviewFakeVideo(
										streamStatus.publish_stream_id,
										streamStatus.capture_id, surfaceView);
								// Audio and video sending start before the RTSP capture begins
								// supplying frames.
								SolvoNo.getInstance().AveStartAudioSend(
										streamStatus.publish_stream_id);
								SolvoNo.getInstance().AveStartVideoSend(
										streamStatus.publish_stream_id);

								SolvoNo.getInstance().AveStartFakeAudio(
										streamStatus.publish_stream_id, true);

								// 开启相机拉流
								SolvoNo.getInstance()
										.AveStartRTSPCapture(
												streamStatus.publish_stream_id,
												liveCameraConfig.getFlag(),
												liveCameraConfig.getFlagName(),
												previewCameraConfig.getUrl(),
												liveCameraConfig.getUrl(),
												0);
								
								// Starts UDP transport for type 3 with the aid and vid, each cast
								// to int.
								SolvoNo.getInstance().AveStartUDPLive(3,
										(int) aid, (int) vid);
								// POSTs the new stream to the room and session, under the id built
								// by getStreamId, with the block's tlv encoding as the body. The
								// response goes to this manager's GB_requestDidSuccess.
								HttpUtils.startPostAsyncRequest(Url
										.getInstance()
										.createStream(
												ConnectManager.getInstance()
														.getRoomId(),
												ConnectManager.getInstance()
														.getSessionId(),
												getStreamId(aid, vid)),
										streamBlock.tlv('\u0014'),
										TAG_REQUEST_CREATE, MediaManager.this);

								// The maps are filled only after all engine calls, so isPublish()
								// stays false until this point.
								mPublishStreamSurface.put(stream, surfaceView);
								mPublishStreamStatus.put(stream, streamStatus);
								mPublishStreamBlock.put(stream, streamBlock);

								streamListener.onStreamPublishSuccess(stream,
										surfaceView);
								// Returning here skips the remaining servers and the error
								// callback below.
								return;
							}

						}
					}
					// 默认发生失败
					streamListener.onStreamPublishError(surfaceView);
				}
			};
			// Tag 0 is not read by the callback above.
			HttpUtils.startGetAsyncRequest(
					Url.getInstance().stream(2),
					0, netWorkListener);
		}
	}

	/**
	 * 推流本地摄像头
	 * 
	 * @param surfaceView
	 *            surfaceView
	 * @param cameraConfig
	 *            摄像头配置
	 * @param contentType
	 *            直播流类型
	 * @param streanListener
	 *            流监听器
	 */
	public void startPublishWithLocalCamera(SurfaceView surfaceView,
			CameraConfig cameraConfig, int contentType,
			StreamListener streanListener) {
		startPublishWithLocalCamera(surfaceView, cameraConfig, null,
				contentType, streanListener);
	}

	/**
	 * 推流本地摄像头
	 * 
	 * @param surfaceView
	 *            surfaceView
	 * @param cameraConfig
	 *            摄像头配置
	 * @param mediaConfig
	 *            直播流媒体参数配置
	 * @param contentType
	 *            直播流类型
	 * @param streamListener
	 *            流监听器
	 */
	public void startPublishWithLocalCamera(final SurfaceView surfaceView,
			CameraConfig cameraConfig, final MediaConfig mediaConfig,
			final int contentType, final StreamListener streamListener) {
		// Same flow as the IP-camera publish, except that capture comes from a device camera shown
		// directly on the view.
		synchronized (this) {

			// 摄像头参数判断
			if (cameraConfig == null
					|| !cameraConfig.check()
					|| SolvoNo.getInstance().AveNumberOfCaptureDevices() < cameraConfig
							.getDeviceId()) {
				// Rejects a deviceId greater than the device count. For example, with 2 devices,
				// id 3 is rejected and id 2 passes this test.
				Log.e(TAG, "\u6444\u50cf\u5934\u53c2\u6570\u9519\u8bef");
				return;
			}

			final MediaConfig _mediaConfig = mediaConfig == null ? new MediaConfig()
					: mediaConfig;
			if (_mediaConfig != null && !_mediaConfig.check()) {
				Log.e(TAG, "\u5a92\u4f53\u914d\u7f6e\u9519\u8bef");
				return;
			}

			if (isPublish()) {
				Log.e(TAG, "\u5df2\u7ecf\u5728\u53d1\u5e03");
				return;
			}

			// Failure paths match the IP-camera publish: failed request, non-success response,
			// JSON error, wrong array length, or no server accepting.
			NetWorkListener netWorkListener = new NetWorkListener() {
				@Override
				public void GB_requestDidFailed(int tag) {
					streamListener.onStreamPublishError(surfaceView);
				}

				@Override
				public void GB_requestDidSuccess(String data, int tag) {
					if (ResponseUtils.isSuccessStr(data)) {
						long aid;
						long vid;

						JSONArray array = ResponseUtils.getJSONArrayData(data);
						try {
							vid = array.getLong(0);
							aid = array.getLong(1);
						} catch (JSONException e1) {
							Log.e(TAG, e1.getMessage());
							streamListener.onStreamPublishError(surfaceView);
							return;
						}

						if (array.length() == 2) {
							for (int i = 0; i < SpeedJNI.servers.size(); i++) {
								Server server = SpeedJNI.servers.get(i);
								StreamBlock streamBlock = new StreamBlock(
										ConnectManager.getInstance()
												.getSessionId(), UserManager
												.getInstance().getUserId(),
										UserManager.getInstance().getLoginId(),
										UserManager.getInstance().getRole(),
										UserManager.getInstance()
												.getUserNickname(), aid, vid,
										_mediaConfig.getWidth(), _mediaConfig
												.getHeight(), _mediaConfig
												.getStartBitrate(),
										_mediaConfig.getMaxBitrate(),
										_mediaConfig.getMinBitrate(),
										_mediaConfig.getTargetBitrate(),
										_mediaConfig.getMaxFramerate(),
										_mediaConfig.getAudioCodecType()
												.getFlag(), _mediaConfig
												.getVideoCodecType().getFlag(),
										contentType, 3, server.getIp(),
										UserManager.getInstance().getTimestamp());

								StreamStatus streamStatus = SolvoNo
										.getInstance()
										.AveStartPublishStream(
												3,
												vid,
												aid,
												2,
												_mediaConfig.getVideoCodecType()
														.getCode(),
												_mediaConfig.getAudioCodecType()
														.getCode(),
												_mediaConfig.getMaxBitrate(),
												_mediaConfig.getWidth(),
												_mediaConfig.getHeight(),
												server.getIp(),
												server.getPublishPort(),
												mListener);

								// A -1 result tears down this attempt and moves on to the next
								// server.
								if (streamStatus.return_value == -1) {
									SolvoNo.getInstance()
											.AveStopPublishStream(
													streamStatus.publish_stream_id,
													3, vid, aid);
									continue;
								}

								// The key for the publish maps and the object the listener
								// receives. isIpCamera is not set on this status.
								Stream stream = streamBlock.bean();

								// 设置录音设备
								SolvoNo.getInstance().AveSetRecordingDevice(0,
										2);
								// 相机参数配置
								SolvoNo.getInstance().AveSetVideoSendCodec(
										streamStatus.publish_stream_id,
										_mediaConfig.getVideoCodecType()
												.getCode(),
										streamToVideoCodecInst(stream));

								// 视频捕捉开始
								streamStatus.capture_id = SolvoNo
										.getInstance()
										.AveStartVideoCapture(
												streamStatus.publish_stream_id,
												cameraConfig.getDeviceId(),
												surfaceView);
								// 视频发送
								SolvoNo.getInstance().AveStartVideoSend(
										streamStatus.publish_stream_id);

								// The audio codec is set after video capture and sending have
								// started, and before audio sending begins.
								SolvoNo.getInstance().AveSetAudioSendCodec(
										streamStatus.publish_stream_id,
										_mediaConfig.getAudioCodecType()
												.getCode());
								// 音频发送开始
								SolvoNo.getInstance().AveStartAudioSend(
										streamStatus.publish_stream_id);

								// Starts UDP transport for type 3 with the aid and vid, each cast
								// to int.
								SolvoNo.getInstance().AveStartUDPLive(3,
										(int) aid, (int) vid);
								// POSTs the stream creation with the block's tlv encoding as the
								// body, tagged TAG_REQUEST_CREATE.
								HttpUtils.startPostAsyncRequest(Url
										.getInstance()
										.createStream(
												ConnectManager.getInstance()
														.getRoomId(),
												ConnectManager.getInstance()
														.getSessionId(),
												getStreamId(aid, vid)),
										streamBlock.tlv('\u0014'),
										TAG_REQUEST_CREATE, MediaManager.this);

								// Recorded only after every engine call has been made for this
								// server.
								mPublishStreamSurface.put(stream, surfaceView);
								mPublishStreamStatus.put(stream, streamStatus);
								mPublishStreamBlock.put(stream, streamBlock);

								streamListener.onStreamPublishSuccess(stream,
										surfaceView);
								return;
							}

						}
					}
					// 默认发生失败
					streamListener.onStreamPublishError(surfaceView);
				}
			};
			// Asynchronous GET. The callback above handles both the success and the failure
			// outcome.
			HttpUtils.startGetAsyncRequest(
					Url.getInstance().stream(2),
					0, netWorkListener);
		}
	}

	/**
	 * 停止推流 当且仅当:推流数量=1的情况下 返回值请在UI线程中执行
	 * 
	 * @return 停止推流的surfaceView
	 */
	public SurfaceView stopPublish() {
		// Acts only when exactly one stream is published. With none or several it returns null and
		// stops nothing.
		if (mPublishStreamSurface.size() == 1) {
			Iterator<Map.Entry<Stream, SurfaceView>> iter = mPublishStreamSurface
					.entrySet().iterator();
			return stopPublish(iter.next().getKey());
		}
		return null;
	}

	/**
	 * 直播流是否在发生,如果发生则停止，否则不做任何动作
	 * 
	 * @param stream
	 *            直播流对象
	 * @return 停止推流的surfaceView，未在推流时为null
	 */
	public SurfaceView stopPublish(Stream stream) {
		// The entries are removed from all three maps before engine teardown, so isPublish(stream)
		// is false from here on.
		synchronized (this) {
			if (!isPublish(stream)) {
				return null;
			}
			SurfaceView surfaceView = mPublishStreamSurface.remove(stream);
			StreamStatus streamStatus = mPublishStreamStatus.remove(stream);
			StreamBlock streamBlock = mPublishStreamBlock.remove(stream);

			// 停止视频发送
			SolvoNo.getInstance().AveStopVideoSend(
					streamStatus.publish_stream_id);
			// 停止音频发送
			SolvoNo.getInstance().AveStopAudioSend(
					streamStatus.publish_stream_id);

			// A stream marked as IP camera frees its fake camera. Otherwise the device capture is
			// stopped.
			if (streamStatus.isIpCamera) {
				SolvoNo.getInstance().AveReleaseFakeCamera(
						streamStatus.capture_id);
			} else {
				// 视频捕捉停止
				SolvoNo.getInstance().AveStopVideoCapture(
						streamStatus.publish_stream_id, streamStatus.capture_id);
			}

			// The type, vid and aid come from the Stream key, which was built from the StreamBlock
			// at publish time.
			SolvoNo.getInstance().AveStopPublishStream(
					streamStatus.publish_stream_id, stream.getVideoType(),
					stream.getVid(), stream.getAid());
			SolvoNo.getInstance().AveStopUDPLive(stream.getVideoType(),
					(int) stream.getAid(), (int) stream.getVid());
			// Tells the server the stream is gone, using the same aid_vid id and tlv body as the
			// creation request.
			HttpUtils.startPostAsyncRequest(
					Url.getInstance().deleteStream(
							ConnectManager.getInstance().getRoomId(),
							ConnectManager.getInstance().getSessionId(),
							getStreamId(stream.getAid(), stream.getVid())),
					streamBlock.tlv('\u0014'), TAG_REQUEST_DESTROYED,
					this);
			// The caller gets back the detached view. Per the doc comment, it should act on it on
			// the UI thread.
			return surfaceView;
		}
	}

	/**
	 * 改变surfaceView 当且仅当:推流数量 == 1;停止改变的SurfaceView
	 * 
	 * @param surfaceView
	 *            surfaceView
	 * @param cameraConfig
	 *            相机配置
	 * @return 停止改变的surfaceView
	 */
	public SurfaceView changeLocalCamera(SurfaceView surfaceView,
			CameraConfig cameraConfig) {
		// Like stopPublish(), this acts only when exactly one stream is published, and otherwise
		// returns null.
		if (mPublishStreamSurface.size() == 1) {
			Iterator<Map.Entry<Stream, SurfaceView>> iter = mPublishStreamSurface
					.entrySet().iterator();
			return changeLocalCamera(surfaceView, cameraConfig, iter.next()
					.getKey());
		}
		return null;
	}

	/**
	 * 改变流的Camera
	 * 
	 * @param surfaceView
	 *            surfaceView
	 * @param cameraConfig
	 *            相机配置
	 * @param stream
	 *            直播流对象
	 * @return 停止使用的surfaceView
	 */
	public SurfaceView changeLocalCamera(SurfaceView surfaceView,
			CameraConfig cameraConfig, Stream stream) {
		// 判断流是否存在
		if (isPublish(stream)) {
			// ss is the publish status. Its capture_id is replaced by the newly allocated device
			// below.
			StreamStatus ss = mPublishStreamStatus.get(stream);
			// 停止预览视频
			SolvoNo.getInstance().AveStopPreviewVideo(ss.publish_stream_id,
					ss.capture_id);
			// 停止视频捕捉
			if (ss.capture_id != -1) {
				// A capture_id of -1 is taken to mean no active capture, so the stop call is
				// skipped.
				SolvoNo.getInstance().AveStopVideoCapture(ss.publish_stream_id,
						ss.capture_id);
			}

			// 获取设备
			CameraDesc camera = SolvoNo.getInstance().AveGetCaptureDevice(
					cameraConfig.getDeviceId());
			// 分配设备
			int captureId = SolvoNo.getInstance().AveAllocateCaptureDevice(
					camera);
			// 分配相机ID
			ss.capture_id = captureId;

			// The old view is returned so the caller can remove it. The map then points to the new
			// view.
			SurfaceView olderSurfaceVeiw = mPublishStreamSurface.get(stream);
			// 设置预览视频
			mPublishStreamSurface.put(stream, surfaceView);
			// 重启预览视频
			SolvoNo.getInstance().AveStartPreviewVideo(ss.publish_stream_id,
					ss.capture_id, surfaceView);
			return olderSurfaceVeiw;
		}
		return null;
	}

	/**
	 * 创建一个SurfaceView
	 * 
	 * @param ctx
	 *            上下文
	 * @return SurfaceView
	 */
	public SurfaceView createSurfaceView(Context ctx) {
		// A plain SurfaceView. applicationDidBecomeActive also creates its replacement views here.
		return new SurfaceView(ctx);
	}

	/**
	 * 播放中是否有流发生
	 * 
	 * @return true:有流发生;false:未有发生此时可以开始直播
	 */
	public boolean isPlay() {
		return mPlayStreamSurface.size() > 0;
	}

	/**
	 * 直播流是否播放中
	 * 
	 * @param stream
	 *            直播流对象
	 * @return true:有流发生;false:未有发生此时可以开始直播
	 */
	public boolean isPlay(Stream stream) {
		return mPlayStreamSurface.containsKey(stream);
	}

	/**
	 * 开始播放
	 * 
	 * @param surfaceView
	 *            surfaceView
	 * @param stream
	 *            直播流对象
	 * @param streamListener
	 *            流监听器
	 */
	public void startPlay(final SurfaceView surfaceView, final Stream stream,
			final StreamListener streamListener) {
		// A stream already being played fails at once, and no request is sent.
		if (isPlay(stream)) {
			streamListener.onStreamPlayError(surfaceView);
			return;
		}

		// A failed request reports onStreamPlayError to streamListener.
		NetWorkListener netWorkListener = new NetWorkListener() {

			@Override
			public void GB_requestDidFailed(int errorCode) {
				streamListener.onStreamPlayError(surfaceView);
			}

			@Override
			public void GB_requestDidSuccess(String res, int tag) {
				// another start of the same stream may have been answered first
				if (ResponseUtils.isSuccessStr(res) && !isPlay(stream)) {
					// These ids, from the GET response, identify the local play session. The
					// remote stream is identified by stream.getVid() and stream.getAid().
					int aid;
					int vid;

					JSONArray array = ResponseUtils.getJSONArrayData(res);
					try {
						// vid is read from index 0 and aid from index 1, the same layout as in
						// publish.
						vid = array.getInt(0);
						aid = array.getInt(1);
					} catch (JSONException e1) {
						Log.e(TAG, e1.getMessage());
						streamListener.onStreamPlayError(surfaceView);
						return;
					}
					if (array.length() == 2) {
						// Each server is tried in order until one starts the play without
						// returning -1.
						for (int i = 0; i < SpeedJNI.servers.size(); i++) {
							Server server = SpeedJNI.servers.get(i);

							/* 音视频 */
							StreamStatus streamStatus = null;

							// 音视频
							if (stream.getVideoType() == 3) {
								// Type 3 passes both id pairs and both codecs. Codec codes are
								// looked up from the stream's stored flags.
								streamStatus = SolvoNo
										.getInstance()
										.AveStartPlayStream(
												stream.getVideoType(),
												vid,
												aid,
												stream.getVid(),
												stream.getAid(),
												2,
												VideoCodecType.getTypeByFlag(
														stream.getVideoCodecCode()
														).getCode(),
												stream.getMaxBitrate(),
												stream.getWidth(),
												stream.getHeight(),
												AudioCodecType.getTypeByFlag(
														stream.getAudioCodecCode()
														).getCode(),
												server.getIp(),
												server.getPlayPort(),
												mListener);
								// 记录
								streamStatus.play_aid = aid;
								// play_vid and play_aid are kept so that stopPlay can hand them to
								// AveStopPlayStream.
								streamStatus.play_vid = vid;
							}
							// 视频
							if (stream.getVideoType() == 2) {
								// Type 2 is video only, so the audio ids are passed as 0 and the
								// audio codec as 0.
								streamStatus = SolvoNo
										.getInstance()
										.AveStartPlayStream(
												stream.getVideoType(),
												vid,
												0L,
												stream.getVid(),
												0L,
												2,
												VideoCodecType.getTypeByFlag(
														stream.getVideoCodecCode()
														).getCode(),
												stream.getMaxBitrate(),
												stream.getWidth(),
												stream.getHeight(),
												0,
												server.getIp(),
												server.getPlayPort(),
												mListener);
								// 记录
								streamStatus.play_aid = 0;
								streamStatus.play_vid = vid;
							}
							// 音频
							if (stream.getVideoType() == 1) {
								// Type 1 is audio only, so the video ids, video codec, bitrate and
								// size are passed as 0.
								streamStatus = SolvoNo
										.getInstance()
										.AveStartPlayStream(
												stream.getVideoType(),
												0L,
												aid,
												0L,
												stream.getAid(),
												2,
												0,
												0,
												0,
												0,
												AudioCodecType.getTypeByFlag(
														stream.getAudioCodecCode()
														).getCode(),
												server.getIp(),
												server.getPlayPort(),
												mListener);
								// 记录
								streamStatus.play_vid = 0;
								streamStatus.play_aid = aid;
							}

							// A -1 result stops this attempt and moves on to the next server.
							if (streamStatus.return_value == -1) {
								SolvoNo.getInstance().AveStopPlayStream(
										streamStatus.play_stream_id,
										stream.getVideoType(), vid, aid);
								continue;
							}

							// 视频
							if (stream.getVideoType() == 2 || stream.getVideoType() == 3) {
								// The video receive codec comes from the stream's own parameters.
								// Rendering goes to surfaceView before receiving starts.
								SolvoNo.getInstance().AveSetVideoReceiveCodec(
										streamStatus.play_stream_id,
										VideoCodecType.getTypeByFlag(
												stream.getVideoCodecCode())
												.getCode(),
										streamToVideoCodecInst(stream));
								// 渲染视频
								SolvoNo.getInstance().AveStartRendererVideo(
										streamStatus.play_stream_id, surfaceView);
								// 接收视频
								SolvoNo.getInstance().AveStartVideoReceive(
										streamStatus.play_stream_id);
							}

							// 音频
							if (stream.getVideoType() == 1 || stream.getVideoType() == 3) {
								// Routes playout to device 0, then starts receiving and playing
								// the audio.
								SolvoNo.getInstance().AveSetPlayoutDevice(0);
								// 接受音频
								SolvoNo.getInstance().AveStartAudioReceive(
										streamStatus.play_stream_id);
								// 开始播放音频
								SolvoNo.getInstance().AveStartAudioPlayout(
										streamStatus.play_stream_id);
							}

							// A null view is stored as a Null placeholder, so isPlay() and the
							// containsKey checks still see the stream.
							mPlayStreamSurface	.put(stream, surfaceView == null ? new Null() : surfaceView);
							mPlayStreamStatus.put(stream, streamStatus);

							// The caller's original argument is passed on, which may be null.
							streamListener.onStreamPlaySuccess(stream,
									surfaceView);
							return;
						}
					}
				}
				// 默认发生失败
				streamListener.onStreamPlayError(surfaceView);
			}
		};
		// The same GET used for publishing supplies the play vid/aid pair.
		HttpUtils.startGetAsyncRequest(
				Url.getInstance().stream(2),
				0, netWorkListener);

	}

	/**
	 * 改变指定流的预览surfaceView
	 * 
	 * @param stream
	 *            直播流对象
	 * @param surfaceView
	 *            视频显示View
	 */
	public void changePublishSurfaceView(Stream stream, SurfaceView surfaceView) {
		// 流状态
		StreamStatus streamStatus = mPublishStreamStatus.get(stream);
		// The status is looked up before this check, but it is only used when the stream is being
		// published.
		if (isPublish(stream)) {
			// 预览相机
			SolvoNo.getInstance().AveStopPreviewVideo(
					streamStatus.publish_stream_id, streamStatus.capture_id);
			// Preview is stopped and restarted on the same capture with the new view.
			SolvoNo.getInstance().AveStartPreviewVideo(
					streamStatus.publish_stream_id, streamStatus.capture_id,
					surfaceView);
			mPublishStreamSurface.put(stream, surfaceView);
		}
	}

	/**
	 * 改变指定流的surface
	 * 
	 * @param newSurfaceView
	 *            新surface
	 * @param stream
	 *            直播流对象
	 */
	public void changePlaySurfaceView(SurfaceView newSurfaceView, Stream stream) {
		// 判断直播流是会正在播放
		if (isPlay(stream)) {
			// 直播流状态
			StreamStatus streamStatus = mPlayStreamStatus.get(stream);
			// 播放列表对象
			Object oldPlayObject = mPlayStreamSurface.get(stream);
			// 判断surfaceview
			if (oldPlayObject instanceof SurfaceView) {
				// Only a real SurfaceView is swapped. A stream stored with the Null placeholder is
				// left unchanged.
				SurfaceView oldSurfaceView = (SurfaceView) oldPlayObject;
				// 停止当前surfaceview的视频接受
				SolvoNo.getInstance().AveStopRendererVideo(
						streamStatus.play_stream_id, oldSurfaceView);
				// 停止正在播放的接受
				SolvoNo.getInstance().AveStopVideoReceive(
						streamStatus.play_stream_id);
				// 开始接受视频流
				SolvoNo.getInstance().AveStartRendererVideo(
						streamStatus.play_stream_id, newSurfaceView);
				// 这只播放视频流
				SolvoNo.getInstance().AveStartVideoReceive(
						streamStatus.play_stream_id);

				// The map records the new view so that stopPlay stops rendering on the right one.
				mPlayStreamSurface.put(stream, newSurfaceView);
			}
		}
	}

	/**
	 * 停止播放
	 * 
	 * @param stream
	 *            直播流对象
	 * @return 停止播放的View
	 */
	public SurfaceView stopPlay(Stream stream) {
		// Returns null when the stream is not playing, or when it was playing without a view.
		synchronized (this) {
			Object surfaceView = null;
			if (isPlay(stream)) {
				// The entry is removed before engine teardown, so isPlay(stream) is already false
				// during the stop calls.
				surfaceView = mPlayStreamSurface.remove(stream);
				// 占位对象表示没有surfaceview
				if (surfaceView instanceof Null) {
					surfaceView = null;
				}
				// Audio and video are stopped according to the stream's type: 1 for audio, 2 for
				// video, 3 for both.
				StreamStatus streamStatus = mPlayStreamStatus.remove(stream);

				// 音频
				if (stream.getVideoType() == 1 || stream.getVideoType() == 3 ) {
					// 停止音频接受
					SolvoNo.getInstance().AveStopAudioReceive(
							streamStatus.play_stream_id);
					// 停止本地音频播放
					SolvoNo.getInstance().AveStopAudioPlayout(
							streamStatus.play_stream_id);
				}

				// 视频
				if (stream.getVideoType() == 2 || stream.getVideoType() == 3 ) {
					// 停止视频渲染
					SolvoNo.getInstance().AveStopRendererVideo(
							streamStatus.play_stream_id,
							(SurfaceView) surfaceView);
					// 停止视频接受
					SolvoNo.getInstance().AveStopVideoReceive(
							streamStatus.play_stream_id);
				}

				// 停止直播
				SolvoNo.getInstance().AveStopPlayStream(
						streamStatus.play_stream_id, stream.getVideoType(),
						streamStatus.play_vid, streamStatus.play_aid);
				if (surfaceView == null) {
					surfaceView = null;
				} else {
					surfaceView = (SurfaceView) surfaceView;
				}
			}
			return (SurfaceView) surfaceView;
		}
	}

	/**
	 * 停止播放 当且仅当:播放的直播流数量 == 1 返回值请在UI线程中执行
	 * 
	 * @return 停止播放的sav
	 */
	public SurfaceView stopPlay() {
		// Acts only when exactly one stream is playing, and otherwise returns null.
		if (mPlayStreamSurface.size() == 1) {
			Iterator<Map.Entry<Stream, Object>> iter = mPlayStreamSurface
					.entrySet().iterator();
			return stopPlay(iter.next().getKey());
		}
		return null;
	}

	/**
	 * Failures of the createStream and deleteStream POSTs are ignored.
	 */
	@Override
	public void GB_requestDidFailed(int errorCode) {

	}

	@Override
	public void GB_requestDidSuccess(String res, int tag) {
		// The result of the check is discarded, so a failed create or delete response changes no
		// state.
		ResponseUtils.isSuccessStr(res);
	}

	/**
	 * Adds the stream unless one with the same aid and vid is already listed. In that case the
	 * listed Stream object is reported instead.
	 */
	public void onStreamCreated(StreamBlock streamBlock) {
		boolean didAdd = false;
		int i;
		Stream __stream = null;
		for (i = 0; i < mStreamList.size(); i++) {
			// bean() builds a fresh Stream for each comparison, and isSameStream compares only aid
			// and vid.
			if (isSameStream(streamBlock.bean(), mStreamList.get(i))) {
				didAdd = true;
				__stream = mStreamList.get(i);
				break;
			}
		}
		if (!didAdd) {
			__stream = streamBlock.bean();
			mStreamList.add(__stream);
		}

		// Every listener gets onStreamChanged, even when the stream was already listed, and all of
		// them get it before any gets onStreamCreated.
		for (i = 0; i < mListenerList.size(); i++) {
			mListenerList.get(i).onStreamChanged();
		}

		for (i = 0; i < mListenerList.size(); i++) {
			mListenerList.get(i).onStreamCreated(__stream);
		}

	}

	/**
	 * Removes only the first listed stream that matches by aid and vid.
	 */
	public void onStreamDestroyed(StreamBlock streamBlock) {
		boolean didChange = false;
		int i;
		Stream __steam = null;
		for (i = 0; i < mStreamList.size(); i++) {
			if (isSameStream(streamBlock.bean(), mStreamList.get(i))) {
				__steam = mStreamList.remove(i);
				didChange = true;
				break;
			}
		}

		// onStreamChanged fires only when a stream was actually removed.
		if (didChange) {
			for (i = 0; i < mListenerList.size(); i++) {
				mListenerList.get(i).onStreamChanged();
			}
		}

		// onStreamDestroyed always fires, and receives null when no listed stream matched.
		for (i = 0; i < mListenerList.size(); i++) {
			mListenerList.get(i).onStreamDestroyed(__steam);
		}
	}

	/**
	 * 获得直播流列表对象
	 * 
	 * @return 直播流列表对象
	 */
	public List<Stream> getStreamList() {
		// Returns the internal list itself, so changes made through it affect this manager.
		return mStreamList;
	}

	public void onStreamChanged() {
		for (int i = 0; i < mListenerList.size(); i++) {
			mListenerList.get(i).onStreamChanged();
		}
	}

	/**
	 * 清楚当前内置的流对象
	 */
	public void clearStreamList() {
		// All listeners are told after the list is emptied, even if it was already empty.
		mStreamList.clear();
		for (int i = 0; i < mListenerList.size(); i++) {
			mListenerList.get(i).onStreamChanged();
		}
	}

	/**
	 * 当前系统摄像头个数
	 * 
	 * @return 摄像头个数
	 */
	public int numberOfCaptureDevices() {
		// onStreamChanged is not called here, so registered listeners are not notified.
		return SolvoNo.getInstance().AveNumberOfCaptureDevices();
	}

	/**
	 * 设置静音软件
	 * 
	 * @param isMute
	 *            true:静音状态;false:正常状态
	 */
	public void setInputMuted(boolean isMute) {
		// 判断是否在播放直播
		if (isPlay()) {
			// 获得播放直播其的列表对象
			Iterator<Map.Entry<Stream, Object>> iter = mPlayStreamSurface
					.entrySet().iterator();
			// Applies the mute flag to each playing stream's play_stream_id, and does nothing when
			// no stream is playing.
			while (iter.hasNext()) {
				SolvoNo.getInstance().AveSetInputMute(
						mPlayStreamStatus.get(iter.next().getKey()).play_stream_id,
						isMute);
			}
		}
	}

	/**
	 * 设置扬声器开关状态
	 * 
	 * @param isLoudspeaker
	 *            true:打开状态;false:关闭状态
	 * @param ctx
	 *            上下文
	 */
	public void setLoudspeakerStatus(boolean isLoudspeaker, Context ctx) {
		// Uses the given context rather than the SDK context used in the constructor.
		AudioManager audioManager = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(isLoudspeaker);
	}

	/**
	 * 判断两个流是否是同一个
	 * 
	 * @param first
	 *            第一个流对象
	 * @param second
	 *            第二个流对象
	 * @return true:同一个;false:非同一个
	 */
	public boolean isSameStream(Stream first, Stream second) {
		// Two nulls count as the same, and one null as different. Otherwise only aid and vid are
		// compared. For example, aid 5/vid 7 and aid 5/vid 8 differ.
		boolean isSame = true;
		if (first == null && second == null) {
			isSame = true;
		} else if (first != null && second != null) {
			if (first.getAid() != second.getAid() || first.getVid() != second.getVid()) {
				isSame = false;
			}
		} else {
			isSame = false;
		}
		return isSame;
	}

	/**
	 * 获得指定流的PlaySurfaceView
	 * 
	 * @param stream
	 *            直播流对象
	 * @return surfaceview对象
	 */
	public SurfaceView getPlaySurfaceView(Stream stream) {
		// Returns null both for a stream that is not playing and for one stored with the Null
		// placeholder.
		Object obj = mPlayStreamSurface.get(stream);
		if (obj instanceof Null) {
			obj = null;
		} else {
			obj = (SurfaceView) obj;
		}

		return (SurfaceView) obj;
	}

	/**
	 * 直播流对象转换引擎视频参数
	 * 
	 * @param stream
	 *            直播流对象
	 * @return 引擎媒体参数
	 */
	private VideoCodecInst streamToVideoCodecInst(Stream stream) {
		// Copies the size, the four bitrates and the max framerate from the stream. The payload
		// name comes from the codec type found by the stream's flag.
		VideoCodecInst vci = new VideoCodecInst();
		vci.width = stream.getWidth();
		vci.height = stream.getHeight();
		vci.maxBitrate = stream.getMaxBitrate();
		vci.minBitrate = stream.getMinBitrate();
		vci.targetBitrate = stream.getTargetBitrate();
		vci.startBitrate = stream.getStartBitrate();
		vci.plName = VideoCodecType.getTypeByFlag(stream.getVideoCodecCode())
				.getName();
		vci.maxFramerate = stream.getMaxFramerate();
		return vci;
	}

	/**
	 * 获得流ID 由aid_vid 组合而成
	 * 
	 * @param aid
	 *            音频ID
	 * @param vid
	 *            视频ID
	 * @return aid_vid
	 */
	private String getStreamId(long aid, long vid) {
		// For example, aid 202 and vid 101 give "202_101". This is the id used in the create and
		// delete URLs.
		return aid + "_" + vid;
	}

	/**
	 * 后台
	 */
	public void applicationWillResignActive() {

		// For each playing stream with a real view and video (type 2 or 3), rendering is stopped,
		// while receiving keeps running. applicationDidBecomeActive restarts rendering.
		if (isPlay()) {
			Set<Stream> setStream = mPlayStreamSurface.keySet();
			Iterator<Stream> iterator = setStream.iterator();
			while (iterator.hasNext()) {
				Stream stream = iterator.next();

				Object surfaceView = mPlayStreamSurface.get(stream);

				if (surfaceView == null) {
					surfaceView = new Null();
				}

				StreamStatus streamStatus = mPlayStreamStatus.get(stream);

				if (surfaceView instanceof SurfaceView) {
					// 判断视频流
					if (stream.getVideoType() == 2 || stream.getVideoType() == 3 ) {
						// 停止当前surfaceview的视频接受
						SolvoNo.getInstance().AveStopRendererVideo(
								streamStatus.play_stream_id,
								(SurfaceView) surfaceView);

					}
				}
			}

		}
	}

	/**
	 * 前台
	 * 
	 * @param listener
	 *            流监听器
	 */
	public void applicationDidBecomeActive(final StreamListener listener) {

		// Renders each video play stream that has a real view into a brand-new SurfaceView. It
		// calls put only on existing keys, so the set being iterated is not changed structurally.
		if (isPlay()) {
			Set<Stream> setStream = mPlayStreamSurface.keySet();
			Iterator<Stream> iterator = setStream.iterator();
			while (iterator.hasNext()) {
				Stream stream = iterator.next();

				Object surfaceView = mPlayStreamSurface.get(stream);

				if (surfaceView == null) {
					surfaceView = new Null();
				}

				StreamStatus streamStatus = mPlayStreamStatus.get(stream);

				if (surfaceView instanceof SurfaceView) {
					// 判断视频流
					if (stream.getVideoType() == 2 || stream.getVideoType() == 3 ) {
						// The listener receives the new view through onStreamPlaySuccess before it
						// is stored and rendering starts, so the caller can attach it.
						final SurfaceView newSurfaceView = createSurfaceView(BukaSDK
								.getInstance().getContext());
						listener.onStreamPlaySuccess(stream, newSurfaceView);
						// 记录新的surfaceview
						mPlayStreamSurface.put(stream, newSurfaceView);
						// 开始渲染视频
						SolvoNo.getInstance().AveStartRendererVideo(
								streamStatus.play_stream_id, newSurfaceView);
					}
				}
			}

		}
	}

	/**
	 * 空类 用来代替为null的surfaceview实例
	 */
	private class Null {
	}
}
