/*
 * Shows a discussion whose title comes from a MomentInfo passed in the intent, with four video
 * frames: one large frame at the top and three small ones below it. A connectivity receiver
 * attaches the SDK user and media listeners when it reports true, and detaches them and
 * disconnects otherwise. After login, a type 1 user publishes the local camera. Streams from other
 * sessions are played on background threads. Tapping a small frame swaps it with the large one,
 * and the swap is tracked in mVideoPOsMap (key to slot) and mVideoArray (slot to frame).
 * PlayerHandler places surfaces into frames on the main thread, in slot order, counted by
 * mPlayNum.
 */
package tv.buka.theclass.ui.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.User;
import tv.buka.sdk.entity.setting.CameraConfig;
import tv.buka.sdk.entity.setting.MediaConfig;
import tv.buka.sdk.listener.MediaListener;
import tv.buka.sdk.listener.StreamListener;
import tv.buka.sdk.listener.UserListener;
import tv.buka.sdk.manager.ConnectManager;
import tv.buka.sdk.manager.MediaManager;
import tv.buka.sdk.manager.UserManager;
import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.receiver.ConnectionChangeReceiver;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;

public class TalkPlayerActivity extends BaseActivity {

    /**
     * Slot index to the frame that currently occupies it: 0 is the large top frame, and 1, 2 and 3
     * are the small left, centre and right frames. changeParams keeps it current after each swap.
     */
    private SparseArray<FrameLayout> mVideoArray;

    @Bind(R.id.video_01) FrameLayout mVideo01;
    @Bind(R.id.video_02) FrameLayout mVideo02;
    @Bind(R.id.video_03) FrameLayout mVideo03;
    @Bind(R.id.video_04) FrameLayout mVideo04;

    /**
     * The frame, and its key, that currently sits in slot 0. changeVideo and changeParams read
     * these before updating them.
     */
    private FrameLayout mBgVieo;
    private String mBgKey;
    private ConnectionChangeReceiver myReceiver;
    /**
     * Frame key to its current slot. It starts as video01→0, video02→1, video03→2 and video04→3.
     */
    private Map<String,Integer> mVideoPOsMap = new HashMap<>();

    @Bind(R.id.center_title) TextView mCenterTitle;
    @Bind(R.id.edit_talk) TextView mExit;
    @Bind(R.id.btn_post_talk) Button mPostBtn;

    private MomentInfo mInfo; // 讨论信息
    private int mUserType; // 用户类型 1 publish 2 player
    /**
     * Used as the next mVideoArray slot to fill, so the first stream goes to slot 0, the next to
     * slot 1, and so on, up to 4.
     */
    private int mPlayNum = 0; // 正在播放的视频个数
    private PlayerHandler handler;
    /**
     * These are message codes passed through sendHandler; PlayerHandler acts on PLAYER and CLASE.
     */
    private static final int PLAYER = 1;
    private static final int PUBLISH = 2;
    private static final int CLASE = 3;

    /**
     * Passed as the camera device id in beginPublish; it is never changed in this class.
     */
    private int mCameraType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_player);
        // Binding must come before initView, which reads mCenterTitle, mExit, mPostBtn and the
        // video frames.
        ButterKnife.bind(this);

        initView();
    }

    private void initView () {
        // Created on the main thread during onCreate, so its messages are handled on the main
        // looper.
        handler = new PlayerHandler(this);

        mInfo = (MomentInfo) getIntent().getSerializableExtra("data");
        // Defaults to 2 when the intent carries no type, so the user does not publish after login.
        mUserType = getIntent().getIntExtra("type", 2);
        // The early return also skips registering the receiver, which is why onDestroy checks
        // myReceiver for null.
        if(mInfo == null){
            ToastUtil.showToast("系统错误");
            finish(); // 如果信息讨论信息是空 关闭页面
            return;
        }
        mCenterTitle.setText(mInfo.posts_content);
        // The discussion's owner sees mExit and a blue post button; everyone else gets a grey
        // button with mExit hidden.
        if (mInfo.user_id == UserUtil.getUserId()) {
            mExit.setVisibility(View.VISIBLE);
            mPostBtn.setBackgroundResource(R.drawable.bg_button_blue);
        }
        else {
            mExit.setVisibility(View.GONE);
            mPostBtn.setBackgroundResource(R.drawable.bg_button_grey);
        }

        initVideoView();
        registerReceiver();
    }

    private void initVideoView () {
        mVideoPOsMap.put("video01", 0);
        mVideoPOsMap.put("video02", 1);
        mVideoPOsMap.put("video03", 2);
        mVideoPOsMap.put("video04", 3);

        mVideoArray = new SparseArray<>();
        mVideoArray.put(0, mVideo01);
        mVideoArray.put(1, mVideo02);
        mVideoArray.put(2, mVideo03);
        mVideoArray.put(3, mVideo04);

        mBgVieo = mVideo01;
        mBgKey = "video01";
    }

    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, mFilter);
        myReceiver.setNetContentListener(new ConnectionChangeReceiver.NetContentListener() {
            @Override public void netContent(boolean isMobile) {
                // True attaches the listeners; false removes them and drops the SDK connection, so
                // a later true event starts again from loginRoom.
                if (isMobile) {
                    loginRoom();
                }
                else {
                    UserManager.getInstance().removeListener(mUserListener);
                    MediaManager.getInstance().removeListener(mMediaListener);
                    ConnectManager.getInstance().disconnect();
                }
            }
        });

    }

    private UserListener mUserListener = new UserListener() {
        @Override public void onUserLoginSuccess() {
            ToastUtil.showToast("进入讨论组成功");
            // Only a type 1 user starts publishing; others just receive streams through
            // mMediaListener.
            if (mUserType == 1) {
                beginPublish();
            }
        }

        @Override public void onUserLoginError() {
            // Both failure callbacks show a single-button dialog whose confirm calls back().
            new AlertDialogWrapper(mActivity).single("登录房间失败,请重新进入!").hideCancel()
                .onSure(new Action1<Integer>() {
                    @Override public void call(Integer integer) {
                        back();
                    }
                });
        }

        @Override public void onUserOff() {
            new AlertDialogWrapper(mActivity).single("您的账号在其他地方登陆").hideCancel()
                .onSure(new Action1<Integer>() {
                    @Override public void call(Integer integer) {
                        back();
                    }
                });
        }

        @Override public void onUserNumChanged(int i) {

        }

        @Override public void onUserChanged() {

        }

        @Override public void onUserIn(User user) {

        }

        @Override public void onUserOut(User user) {

        }
    };

    /**
     * Only attaches the listeners. The receiver detaches them again, and so does onDestroy.
     */
    private void loginRoom() {
        UserManager.getInstance().addListener(mUserListener);
        MediaManager.getInstance().addListener(mMediaListener);
    }

    private MediaListener mMediaListener = new MediaListener() {
        @Override public void onStreamCreated(Stream stream) {
            // Streams from this device's own session are skipped, so the local published stream is
            // never played back here.
            if (!stream.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {
                final Stream playStream = stream;
                // The surface is created on the callback's thread, and startPlay runs on a new
                // thread. If no surface is returned, the stream is not played.
                final SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);

                if (sv != null) {
                    new Thread(new Runnable() {
                        @Override public void run() {
                            MediaManager.getInstance().startPlay(sv, playStream, mStreamListener);
                        }
                    }).start();
                }
            }
        }

        @Override public void onStreamDestroyed(Stream stream) {

        }

        @Override public void onStreamChanged() {

        }
    };

    private StreamListener mStreamListener = new StreamListener() {
        @Override public void onStreamPublishSuccess(Stream stream, SurfaceView surfaceView) {

        }

        @Override public void onStreamPublishError(SurfaceView surfaceView) {

        }

        @Override public void onStreamPlaySuccess(Stream stream, SurfaceView surfaceView) {

        }

        @Override public void onStreamPlayError(SurfaceView surfaceView) {

        }
    };

    /**
     * The binder routes the four frame clicks here; each id is mapped to its key and frame for
     * changeVideo.
     */
    @OnClick({R.id.video_01, R.id.video_02, R.id.video_03, R.id.video_04})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_01:
                changeVideo("video01", mVideo01);
                break;
            case R.id.video_02:
                changeVideo("video02", mVideo02);
                break;
            case R.id.video_03:
                changeVideo("video03", mVideo03);
                break;
            case R.id.video_04:
                changeVideo("video04", mVideo04);
                break;
        }
    }

    /**
     * Example: from the start state, tapping video03 finds slot 2. changeParams(2, mVideo03) moves
     * mVideo01 to the small centre position and mVideo03 to the top. video01 then becomes slot 2,
     * video03 becomes slot 0, and video03 becomes the large frame. Tapping the frame already in
     * slot 0 matches no branch and changes nothing.
     */
    private void changeVideo (String key, FrameLayout frame) {
        if (mVideoPOsMap.get(key) == 1) { // 1 点击的是左侧小窗 -- 与大窗交换
            changeParams(1, frame);
            mVideoPOsMap.put(mBgKey, 1);
        }
        else if (mVideoPOsMap.get(key) == 2) { // 2 点击的是中间小窗 -- 与大窗交换
            changeParams(2, frame);
            mVideoPOsMap.put(mBgKey, 2);
        }
        else if (mVideoPOsMap.get(key) == 3) { // 3 点击的是右侧小窗 -- 与大窗交换
            changeParams(3, frame);
            mVideoPOsMap.put(mBgKey, 3);
        }
        // The tapped key's entry is still its old slot here, because only mBgKey's entry was
        // rewritten above. The large-frame pointers must be updated after changeParams, since
        // changeParams reads mBgVieo as the frame being moved out.
        if (mVideoPOsMap.get(key) != 0) {
            mBgVieo = frame;
            mVideoPOsMap.put(key, 0);
            mBgKey = key;
        }
    }

    private void changeParams (int pos, FrameLayout frame) {
        // The large slot is full width, 200dp high and aligned to the top. The small slots below
        // are 90x60dp, placed 208dp from the top (8dp under the large frame), with 10dp margins on
        // the left and right sides.
        RelativeLayout.LayoutParams orgPrams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(200));
        orgPrams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        switch (pos) {
            case 1:
                RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(UIUtil.dip2px(90), UIUtil.dip2px(60));
                leftParams.topMargin = UIUtil.dip2px(208);
                leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftParams.leftMargin = UIUtil.dip2px(10);
                mBgVieo.setLayoutParams(leftParams);
                frame.setLayoutParams(orgPrams);
                break;
            case 2:
                RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(UIUtil.dip2px(90), UIUtil.dip2px(60));
                centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                centerParams.topMargin = UIUtil.dip2px(208);
                mBgVieo.setLayoutParams(centerParams);
                frame.setLayoutParams(orgPrams);
                break;
            case 3:
                RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(UIUtil.dip2px(90), UIUtil.dip2px(60));
                rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightParams.rightMargin = UIUtil.dip2px(10);
                rightParams.topMargin = UIUtil.dip2px(208);
                mBgVieo.setLayoutParams(rightParams);
                frame.setLayoutParams(orgPrams);
                break;
        }
        // The slot-to-frame array is swapped to match the new layout, so later PLAYER messages
        // fill frames by their current position.
        mVideoArray.put(0, frame);
        mVideoArray.put(pos, mBgVieo);

    }

    private void beginPublish () {
        // Publishing starts only when the SDK is not already publishing. The surface is created on
        // the calling thread, and the camera is started on a new thread.
        if (!MediaManager.getInstance().isPublish()) {
            final SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
            new Thread(new Runnable() {
                @Override public void run() {
                    CameraConfig cameraConfig = new CameraConfig();
                    cameraConfig.setDeviceId(mCameraType);
                    MediaManager.getInstance()
                        .startPublishWithLocalCamera(sv, cameraConfig, new MediaConfig(), 2, mStreamListener);
                }
            }).start();
        }
    }

    /**
     * A static class holding only a weak reference, so queued messages do not keep a destroyed
     * activity reachable.
     */
    private static class PlayerHandler extends Handler {
        private WeakReference<TalkPlayerActivity> weak;

        public PlayerHandler(TalkPlayerActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TalkPlayerActivity activity = weak.get();
            switch (msg.what) {
                case PLAYER:
                    SurfaceView playSv = (SurfaceView) msg.obj;
                    // Each PLAYER message fills the frame at slot mPlayNum with the surface,
                    // stretched to match its parent. Once four surfaces have been placed, further
                    // ones are ignored.
                    if (playSv != null && activity.mPlayNum < 4) {
                        FrameLayout frame = activity.mVideoArray.get(activity.mPlayNum);
                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        playSv.setLayoutParams(params1);
                        frame.addView(playSv);
                        activity.mPlayNum++;
                    }
                    break;
                // Clears every view from the surface's parent frame and lowers the count, so the
                // next PLAYER message targets slot mPlayNum again.
                case CLASE:
                    SurfaceView closeSV = (SurfaceView) msg.obj;
                    ViewGroup closeFrame = (ViewGroup) closeSV.getParent();
                    closeFrame.removeAllViews();
                    activity.mPlayNum--;
                    break;
            }
        }
    }

    public void back () { }

    /**
     * Detaches the SDK listeners and unregisters the receiver if it was registered, which it is
     * not when initView returned early.
     */
    @Override protected void onDestroy() {
        UserManager.getInstance().removeListener(mUserListener);
        MediaManager.getInstance().removeListener(mMediaListener);
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        super.onDestroy();
    }

    /**
     * Wraps a surface and a code in a pooled Message so that PlayerHandler handles it on the main
     * thread.
     */
    private void sendHandler(int what, SurfaceView sv) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = sv;
        handler.sendMessage(message);
    }
}
