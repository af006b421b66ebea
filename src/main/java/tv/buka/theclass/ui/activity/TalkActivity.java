/*
 * Drives the teacher-side live page for one moment post: it joins a room keyed by the post id and
 * shows remote video streams in four frames. onCreate inflates and binds the layout, then builds
 * mVideoFrame, whose indices line up with mVideoTip and the first four entries of mVideoPos. When
 * the connection comes up, setRoomListener registers the SDK listeners and connects. The media
 * listener starts playback of streams from other sessions. Each play success sends the new
 * SurfaceView to TalkHandler, which puts it in the first frame whose mVideoPos slot is still 0.
 * Publish success marks a slot 2 before any later play claims a frame.
 */
package tv.buka.theclass.ui.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.buka.sdk.entity.Rpc;
import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.User;
import tv.buka.sdk.listener.MediaListener;
import tv.buka.sdk.listener.RpcListener;
import tv.buka.sdk.listener.StreamListener;
import tv.buka.sdk.listener.UserListener;
import tv.buka.sdk.manager.ConnectManager;
import tv.buka.sdk.manager.MediaManager;
import tv.buka.sdk.manager.RPCManager;
import tv.buka.sdk.manager.UserManager;
import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.receiver.ConnectionChangeReceiver;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;

/**
 * 老师端 说说 直播页面
 */
public class TalkActivity extends BaseActivity {

    /**
     * These are Message.what codes passed through sendHandler; TalkHandler's switch has cases for
     * PUBLISH and PLAY only.
     */
    public static final int PUBLISH = 0;
    public static final int PLAY = 1;
    public static final int CLOSE = 2;
    private TalkHandler handler;

    @Bind(R.id.video_01)
    FrameLayout mVideo01;
    @Bind(R.id.video_02)
    FrameLayout mVideo02;
    @Bind(R.id.video_03)
    FrameLayout mVideo03;
    @Bind(R.id.play_frame)
    FrameLayout mVideoBig;

    private MomentInfo mInfo;
    private Map<String, Stream> mVideoMap = new HashMap<>();

    // 0 未占用, 1 正在播放, 2 前台直播
    private int[] mVideoPos = new int[]{0, 0, 0, 0, 0};
    /**
     * Position names in the same order as mVideoFrame: index 0 is the big frame, then the left,
     * center and right small frames.
     */
    private String[] mVideoTip = new String[]{"video_big", "video_left", "video_center", "video_right"};

    // 在 ButterKnife 绑定之后赋值
    private FrameLayout[] mVideoFrame;
    /**
     * This works only because mVideoTip is declared above; field initializers run in source order.
     */
    private String mVideoPub = mVideoTip[0];

    private ConnectionChangeReceiver myReceiver;
    private boolean isRoomHost = false;
    /**
     * Cleared by the first onStreamChanged, so the full stream-list scan happens once per activity
     * instance.
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);
        ButterKnife.bind(this);
        // Index order matters: the handler's PLAY scan walks this array, so index 0 (the big
        // frame) is tried before mVideo01 to mVideo03.
        mVideoFrame = new FrameLayout[]{mVideoBig, mVideo01, mVideo02, mVideo03};
        // Created on the main thread with the no-argument constructor, so messages are handled on
        // the main looper where adding views is allowed.
        handler = new TalkHandler(this);
        init();
    }

    private void init() {
        // The launcher must put a MomentInfo under "data"; setRoomListener reads posts_id from it,
        // so a missing extra ends the activity here.
        mInfo = (MomentInfo) getIntent().getSerializableExtra("data");
        if (mInfo == null) {
            ToastUtil.showToast("系统错误");
            finish();
            return;
        }
    }

    private void registerReceiver() {
        // 注册广播
        IntentFilter mFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, mFilter);
        // The receiver calls back on each connectivity change. When connected, it re-registers the
        // listeners and reconnects. When the network is lost, it drops the user and media
        // listeners, logs out and disconnects.
        myReceiver.setNetContentListener(new ConnectionChangeReceiver.NetContentListener() {
            @Override
            public void netContent(boolean isConnected) {
                if (isConnected) {
                    setRoomListener();
                } else {
                    // 移除各种监听
                    UserManager.getInstance().removeListener(mUserListener);
                    MediaManager.getInstance().removeListener(mMediaListener);
                    UserManager.getInstance().logout();
                    ConnectManager.getInstance().disconnect();
                }
            }
        });
    }

    private void setRoomListener() {
        // 设置监听器
        UserManager.getInstance().addListener(mUserListener);
        MediaManager.getInstance().addListener(mMediaListener);
        RPCManager.getInstance().addListener(mRpc);
        // 连接
        ConnectManager.getInstance().connect(String.valueOf(mInfo.posts_id),
                String.valueOf(UserUtil.getUserId()), "", UserUtil.getTeacherName(), 2);
    }


    @OnClick({R.id.video_01, R.id.video_02, R.id.video_03})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.video_01:

                break;
            case R.id.video_02:
                break;
            case R.id.video_03:
                break;
        }
    }

    // 切换视频
    private void changeVideo(String video) {
        switch (video) {
            case "video_left":

                break;
            case "video_center":

                break;
            case "video_right":

                break;

        }
    }

    // 发送消息, 工具方法
    private void sendHandler(int type, SurfaceView sv) {
        // Message.obtain takes a message from the shared pool rather than allocating a new one
        // each time.
        Message message = Message.obtain();
        message.what = type;
        message.obj = sv;
        handler.sendMessage(message);
    }

    // Handler
    private static class TalkHandler extends Handler {

        /**
         * A weak reference keeps queued messages from holding the activity in memory after it is
         * closed.
         */
        WeakReference<TalkActivity> weak;

        public TalkHandler(TalkActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TalkActivity activity = weak.get();
            int index;
            switch (msg.what) {
                case PUBLISH:
                    SurfaceView sv = (SurfaceView) msg.obj;
                    break;
                case PLAY:
                    SurfaceView playSv = (SurfaceView) msg.obj;
                    // Example: with mVideoPos {2,0,0,0,0}, index 0 is skipped, index 1 becomes 1
                    // and the view goes into mVideo01. When all four slots are nonzero, the loop
                    // ends without adding the view. The bound is mVideoFrame.length, 4, so the
                    // fifth mVideoPos entry is never checked here.
                    for (index = 0; index < activity.mVideoFrame.length; index++) {
                        if (activity.mVideoPos[index] == 0) {
                            // 还没占用
                            activity.mVideoPos[index] = 1;
                            activity.mVideoFrame[index].addView(playSv);
                            break;
                        }
                    }
                    break;
            }
        }
    }

    private StreamListener mStreanListener = new StreamListener() {

        @Override
        public void onStreamPublishSuccess(Stream stream, SurfaceView sv) {
            // The first slot still at 0 becomes 2 for the local publish.
            for (int i = 0; i < mVideoPos.length; i++) {
                // Example: on a fresh page, index 0, the big frame, becomes 2, so later PLAY scans
                // start filling at mVideo01.
                if (mVideoPos[i] == 0) {
                    mVideoPos[i] = 2;
                    break;
                }
            }
            sendHandler(PUBLISH, sv);
        }

        @Override
        public void onStreamPublishError(SurfaceView sv) {

        }

        @Override
        public void onStreamPlaySuccess(Stream stream, SurfaceView sv) {
            // Placement is left to TalkHandler, so every mVideoPos and frame change for playback
            // happens on the main thread.
            sendHandler(PLAY, sv);
        }

        @Override
        public void onStreamPlayError(SurfaceView sv) {

        }
    };
    private MediaListener mMediaListener = new MediaListener() {

        @Override
        public void onStreamCreated(final Stream stream) {
            // A stream carrying this client's own session id is its own publish, so only other
            // participants' streams are played.
            if (!stream.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {
                final SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
                UIUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // Playback starts later through UIUtil.post, not inside this callback;
                        // mStreanListener then receives the success.
                        MediaManager.getInstance().startPlay(sv, stream, mStreanListener);
                    }
                });
            }
        }

        @Override
        public void onStreamDestroyed(Stream stream) {

        }

        @Override
        public void onStreamChanged() {
            // Only the first change plays every listed stream; after that, new playback starts
            // only through onStreamCreated.
            if (isFirst) {
                // 只第一次有效
                List<Stream> list = MediaManager.getInstance().getStreamList();
                for (final Stream stream : list) {
                    final SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
                    // A stream is skipped when no SurfaceView could be created for it or when it
                    // belongs to this session.
                    if (sv != null && !stream.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {
                        UIUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                MediaManager.getInstance().startPlay(sv, stream, mStreanListener);
                            }
                        });
                    }
                }
                // Set after the loop, so the flag is cleared even when the list is empty.
                isFirst = false;
            }
        }
    };
    /**
     * Added in setRoomListener and removed when connectivity is lost; each callback is empty.
     */
    private UserListener mUserListener = new UserListener() {

        @Override
        public void onUserOut(User user) {

        }

        @Override
        public void onUserIn(User user) {

        }

        @Override
        public void onUserChanged() {

        }

        @Override
        public void onUserNumChanged(int usernum) {

        }

        @Override
        public void onUserLoginSuccess() {

        }

        @Override
        public void onUserLoginError() {

        }

        @Override
        public void onUserOff() {

        }
    };
    /**
     * Registered alongside the other listeners in setRoomListener; incoming RPCs have no effect
     * here.
     */
    private RpcListener mRpc = new RpcListener() {
        @Override
        public void onRpcRecv(Rpc rpc) {

        }
    };
}
