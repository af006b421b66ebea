/*
 * Runs one live discussion room: it reads the discussion from the intent and waits for a
 * connectivity broadcast before it adds SDK listeners and connects to the room. When login
 * succeeds, a type 1 user publishes the camera at once; other users publish after a server request
 * and a confirm dialog. Remote streams are played as the media listener reports them, and every
 * SurfaceView produced by publish or play is posted through PlayHandler so views are attached on
 * the main thread. back() is the single teardown path for the close, back-button and back-key
 * flows, and it stops playback and publishing, logs out and disconnects.
 */
package tv.buka.theclass.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;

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
import tv.buka.theclass.protocol.AddPlayProtocol;
import tv.buka.theclass.protocol.CloseTalkProtocol;
import tv.buka.theclass.protocol.ConclusionProtocol;
import tv.buka.theclass.protocol.OutRoomProtocol;
import tv.buka.theclass.receiver.ConnectionChangeReceiver;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class PlayActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder, which is why these
     * fields are package-visible.
     */
    @Bind(R.id.play_layout)
    RelativeLayout mBigPlay;
    @Bind(R.id.play_frame)
    FrameLayout mPlayFrame;

    @Bind(R.id.post_text_edit)
    EditText mTalkEdit;

    @Bind(R.id.edit_talk)
    TextView mExit;
    @Bind(R.id.center_title)
    TextView mCenterTitle;

    private static final int CHANGE = 1;
    /**
     * Passed as arg1 on every sendhandler call; handleMessage reads only what and obj.
     */
    private static final int ADD = 2;
    private static final int PLAY_BG = 4;
    private static final int CLASE = 1;
    private static final int CLOSE_BIG = 2;
    /**
     * PLUSH and PLAY_BG are message codes that share PlayHandler's switch with CLOSE (1),
     * CAMERA_CHANGE_BG (10) and CAMERA_CHANGE (11), so their values must not collide with those.
     */
    private static final int PLUSH = 0;

    //讨论组信息
    private MomentInfo mInfo;

    //发布视频的摄像头类型
    private int mCameraType = 1;
    //标记本次登录是否首次收到流列表变化
    private boolean isFirst = true;
    //标记当前是否在发布视频
    private boolean isPublish = false;
    private boolean isPlay = false;
    //发布流所在位置
    private int mPublishPosit;
    //存储播放视频流
    private SparseArray<Stream> streamArray = new SparseArray<Stream>();

    /**
     * Shared by all server requests; each click replaces it, and the callbacks dismiss whichever
     * dialog is current at that moment.
     */
    private ProgressDialog mProgressDialog;
    private boolean isNetChange = false;
    //视频数组
    private int[] framePosit = {1, 2, 3, 4};
    //网络监听
    private ConnectionChangeReceiver myReceiver;
    /**
     * Created in onCreate before initView, so it exists before any SDK callback can reach
     * sendhandler.
     */
    private PlayHandler handler;
    //标记用户进入类型，发布者或者加入者
    private int userType;

    @Bind(R.id.top_bar)
    RelativeLayout topBar;
    @Bind(R.id.top_rel)
    RelativeLayout topRal;
    @Bind(R.id.video_01)
    FrameLayout video01;
    @Bind(R.id.video_02)
    FrameLayout video02;
    @Bind(R.id.video_03)
    FrameLayout video03;
    private Stream clickStream;
    /**
     * Records the stream whose view was put into mPlayFrame by onStreamPublishSuccess.
     */
    private Stream bgPlayStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Binding must come before initView, which writes to mCenterTitle and mExit.
        ButterKnife.bind(this);
        handler = new PlayHandler(this);
        initView();
    }

    private void initView() {
        mInfo = (MomentInfo) getIntent().getSerializableExtra("data");
        int type = getIntent().getIntExtra("type", 2);
        // With no data the activity finishes before the receiver is registered, which leaves
        // myReceiver null for onDestroy.
        if (mInfo == null) {
            ToastUtil.showToast("系统错误");
            finish();
            return;
        }
        mCenterTitle.setText(mInfo.posts_content);
        // Only the discussion's creator sees the close button.
        if (mInfo.user_id == UserUtil.getUserId()) {
            mExit.setVisibility(View.VISIBLE);
        } else {
            mExit.setVisibility(View.GONE);
        }
        // Nothing connects to the room here; setRoomListener runs only from this receiver's
        // connected callback.
        registerReceiver();
        userType = type;
    }

    /**
     * Turns the given frame into a full-width 200dp view and shrinks mPlayFrame to an 80x60dp
     * thumbnail below it: left for 1, right of its sibling for 2, right for 3. topRal is removed
     * and re-added so it is drawn last, on top; for any other position it is removed and not put
     * back.
     */
    private void changeView(FrameLayout frame, int position) {
        mBigPlay.removeView(topRal);
        switch (position) {
            case 1:
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(200));
                frame.setLayoutParams(params);
                RelativeLayout.LayoutParams leftParmas = new RelativeLayout.LayoutParams(UIUtil.dip2px(80), UIUtil.dip2px(60));
                leftParmas.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftParmas.leftMargin = UIUtil.dip2px(8);
                // 208dp is the 200dp frame height plus the 8dp gap.
                leftParmas.topMargin = UIUtil.dip2px(208);
                mPlayFrame.setLayoutParams(leftParmas);
                mBigPlay.addView(topRal);
                break;
            case 2:
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(200));
                frame.setLayoutParams(params1);
                RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(UIUtil.dip2px(80), UIUtil.dip2px(60));
                centerParams.addRule(RelativeLayout.RIGHT_OF);
                centerParams.topMargin = UIUtil.dip2px(208);
                mPlayFrame.setLayoutParams(centerParams);
                mBigPlay.addView(topRal);
                break;
            case 3:
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(200));
                frame.setLayoutParams(params2);
                RelativeLayout.LayoutParams rightParmas = new RelativeLayout.LayoutParams(UIUtil.dip2px(80), UIUtil.dip2px(60));
                rightParmas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightParmas.rightMargin = UIUtil.dip2px(8);
                rightParmas.topMargin = UIUtil.dip2px(208);
                mPlayFrame.setLayoutParams(rightParmas);
                mBigPlay.addView(topRal);
                break;
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, filter);
        myReceiver.setNetContentListener(new ConnectionChangeReceiver.NetContentListener() {
            @Override
            public void netContent(boolean isConnected) {
                // Connected: add listeners and join. Disconnected: drop listeners, log out and
                // disconnect, and reset isFirst so the next login plays the existing streams
                // again.
                if (isConnected) {
                    setRoomListener();
                } else {
                    UserManager.getInstance().removeListener(mUserListener);
                    MediaManager.getInstance().removeListener(mMediaListener);
                    UserManager.getInstance().logout();
                    ConnectManager.getInstance().disconnect();
                    isFirst = true;
                }
            }
        });
    }

    private void setRoomListener() {
        UserManager.getInstance().addListener(mUserListener);
        MediaManager.getInstance().addListener(mMediaListener);
        // The room id is posts_id; the second argument is the current milliseconds mod 1000000,
        // e.g. 5123456789 % 1000000 = 123456, giving "123456".
        ConnectManager.getInstance().connect(String.valueOf(mInfo.posts_id),
                "" + System.currentTimeMillis() % 1000000, "", UserUtil.getTeacherName(), 2);
    }

    @OnClick({R.id.play_back, R.id.add_talk, R.id.camera_change,
            R.id.invite_talk, R.id.btn_post_talk, R.id.edit_talk})
    public void onClick(View view) {
        // Every id handled here is wired by the generated binder; ids without a case do nothing.
        switch (view.getId()) {
            case R.id.play_back:
                back();
                break;
            //直播结束
            case R.id.edit_talk:
                // The close request calls back() only on success; on error the dialog is dismissed
                // and the user stays in the room.
                mProgressDialog = UIUtil.showProgressDialog(mActivity, "正在关闭讨论");
                new CloseTalkProtocol()
                        .asId(mInfo.posts_id)
                        .execute(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                mProgressDialog.dismiss();
                                back();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtil.showToast(throwable);
                                mProgressDialog.dismiss();
                            }
                        });
                break;
            //摄像头切换
            case R.id.camera_change:
                setCameraChange();
                break;
            case R.id.add_talk:
                mProgressDialog = UIUtil.showProgressDialog(mActivity, "请求中...");
                new AddPlayProtocol()
                        .asPostId(mInfo.posts_id)
                        .execute(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // Only a true result dismisses the dialog and offers publishing.
                                if (aBoolean) {
                                    mProgressDialog.dismiss();
                                    new AlertDialogWrapper(mActivity)
                                            .single("你可以进行发布")
                                            .onSure(new Action1<Integer>() {
                                                @Override
                                                public void call(Integer integer) {
                                                    // Publishing starts only after the user confirms the
                                                    // dialog.
                                                    publishPlay();
                                                }
                                            })
                                            .show();
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtil.showToast(throwable);
                                mProgressDialog.dismiss();
                            }
                        });
                break;
            //提交答案
            case R.id.btn_post_talk:
                // Only the creator may submit; this check runs before the empty-input check.
                if (mInfo.user_id != UserUtil.getUserId()) {
                    ToastUtil.showToast("您不是发起人，不能输入答案");
                    break;
                }
                if (StringUtil.isEmpty(mTalkEdit)) {
                    ToastUtil.showToast("输入不能为空");
                } else {
                    mProgressDialog = UIUtil.showProgressDialog(mActivity, "正在提交...");
                    new ConclusionProtocol()
                            .as(mInfo.posts_id, StringUtil.getTvString(mTalkEdit))
                            .execute(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    mProgressDialog.dismiss();
                                    ToastUtil.showToast("提交答案成功");
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    mProgressDialog.dismiss();
                                    ToastUtil.showToast(throwable);
                                }
                            });
                }
                break;

        }
    }

    private void publishPlay() {
        // Guarded by the SDK's own publish state, so a second call while publishing does nothing.
        // isPublish is set as soon as publishing is requested, before the success callback.
        if (!MediaManager.getInstance().isPublish()) {
            SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
            CameraConfig cameraConfig = new CameraConfig();
            cameraConfig.setDeviceId(mCameraType);
            // The published view comes back through mStreamListener.onStreamPublishSuccess.
            MediaManager.getInstance().startPublishWithLocalCamera(sv, cameraConfig, new MediaConfig(), 2, mStreamListener);
            isPublish = true;
        }
    }

    private void setCameraChange() {
        // Only acts while publishing. The camera type is flipped on the calling thread before the
        // worker reads it.
        if (isPublish) {
            final SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
            if (mCameraType == 1) {
                mCameraType = 0;
            } else {
                mCameraType = 1;
            }
            // The camera switch runs on a worker thread, and the new view is handed to
            // PlayHandler, which was created on the main thread, for the view changes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CameraConfig config = new CameraConfig();
                    config.setDeviceId(mCameraType);
                    sv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    MediaManager.getInstance().changeLocalCamera(sv, config);
                    // 5 means the preview sits in mPlayFrame, so CAMERA_CHANGE_BG clears that
                    // frame and adds the new view in its place.
                    if (mPublishPosit == 5) {
                        sendhandler(PlayHandler.CAMERA_CHANGE_BG, sv, ADD);
                    } else {
                        sendhandler(PlayHandler.CAMERA_CHANGE, sv, ADD);
                    }
                }
            }).start();

        }
    }

    /**
     * Reports to the server that this publisher left; only the success result is handled.
     */
    private void outRoom() {
        new OutRoomProtocol()
                .asPostId(mInfo.posts_id)
                .execute(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        ToastUtil.showToast("停止直播");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same teardown as the back button.
        back();
    }

    @Override
    protected void onDestroy() {
        // Null when initView finished early because the intent had no data.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        super.onDestroy();
    }

    private void back() {
        // Stops each stream that is currently playing and posts its returned view as a CLOSE
        // message.
        for (Stream stream : MediaManager.getInstance().getStreamList()) {
            if (MediaManager.getInstance().isPlay(stream)) {
                SurfaceView sv = MediaManager.getInstance().stopPlay(stream);
                if (sv != null) {
                    sendhandler(PlayHandler.CLOSE, sv, ADD);
                }
            }
        }

        // The null check covers the case where stopPublish returns no view.
        SurfaceView sv = MediaManager.getInstance().stopPublish();
        if (sv != null) {
            sendhandler(PlayHandler.CLOSE, sv, ADD);
        }
        UserManager.getInstance().removeListener(mUserListener);
        MediaManager.getInstance().removeListener(mMediaListener);
        UserManager.getInstance().logout();
        ConnectManager.getInstance().disconnect();
        // The server is told about leaving only when this screen started publishing.
        if (isPublish) {
            outRoom();
        }
        // RESULT_OK is set on every exit through back().
        mActivity.setResult(Activity.RESULT_OK);
        finish();
    }


    private UserListener mUserListener = new UserListener() {
        @Override
        public void onUserLoginSuccess() {
            ToastUtil.showToast("进入讨论组成功");
            // Type 1 users publish right after login; others go through the add_talk request.
            if (userType == 1) {
                publishPlay();
            }

        }

        @Override
        public void onUserLoginError() {
            ToastUtil.showToast("进入讨论组失败");
        }

        @Override
        public void onUserNumChanged(int num) {

        }

        @Override
        public void onUserIn(User user) {

        }

        @Override
        public void onUserOut(User user) {

        }

        @Override
        public void onUserOff() {

        }

        @Override
        public void onUserChanged() {

        }
    };

    private StreamListener mStreamListener = new StreamListener() {
        @Override
        public void onStreamPublishSuccess(Stream stream, SurfaceView sv) {
            // The first published view goes into the empty mPlayFrame at 200dp and marks position
            // 5; if mPlayFrame already has a child, the view goes to video01 instead.
            if (mPlayFrame.getChildCount() == 0) {
                sendhandler(PLAY_BG, sv, ADD);
                bgPlayStream = stream;
                mPublishPosit = 5;
            } else {
                sendhandler(PLUSH, sv, ADD);
            }
        }

        @Override
        public void onStreamPublishError(SurfaceView sv) {

        }

        @Override
        public void onStreamPlaySuccess(Stream stream, SurfaceView sv) {
            // Each successfully played stream is added to video01, so several remote views stack
            // in that one frame.
            sendhandler(PLUSH, sv, ADD);
        }

        @Override
        public void onStreamPlayError(SurfaceView sv) {

        }
    };

    private MediaListener mMediaListener = new MediaListener() {
        @Override
        public void onStreamCreated(Stream stream) {
            // Streams created after the first list change are played here; unlike onStreamChanged,
            // no session-id check is made.
            SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
            if (sv != null) {
                LogUtil.d("surfview", "streampath:" + stream.toString() + "--svpath:" + sv.toString());
                MediaManager.getInstance().startPlay(sv, stream, mStreamListener);
            }
        }

        @Override
        public void onStreamDestroyed(Stream stream) {
            // The view is detached directly in this callback rather than through PlayHandler.
            if (MediaManager.getInstance().isPlay(stream)) {
                SurfaceView sv = MediaManager.getInstance().stopPlay(stream);
                if (sv != null && sv.getParent() != null) {
                    ((ViewGroup) sv.getParent()).removeView(sv);
                }
            }
        }

        @Override
        public void onStreamChanged() {
            // Only the first stream-list change of a login plays existing streams, so later changes
            // do not start duplicates.
            if (isFirst) {
                // Only the first stream-list change after login plays the existing streams, so
                // later changes do not start duplicates.
                for (Stream stream : MediaManager.getInstance().getStreamList()) {
                    SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
                    if (sv != null) {
                        LogUtil.d("surfview", "streampath:" + stream.toString() + "--svpath:" + sv.toString());
                        // Skips this connection's own stream by comparing session ids; a surface
                        // is still created for it.
                        if (!stream.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {
                            MediaManager.getInstance().startPlay(sv, stream, mStreamListener);
                        }
                    }
                }
                // Cleared after the first pass; the disconnect branch of the receiver sets it back
                // to true.
                isFirst = false;
            }
        }
    };

    /**
     * Message.obtain takes a message from the shared pool; what picks the handler case and obj
     * carries the SurfaceView.
     */
    private void sendhandler(int type, SurfaceView sv, int arg) {
        Message message = Message.obtain();
        message.what = type;
        message.obj = sv;
        message.arg1 = arg;
        handler.sendMessage(message);
    }

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep a
     * finished activity alive.
     */
    private static class PlayHandler extends Handler {
        static final int CLOSE = 1;
        static final int CAMERA_CHANGE_BG = 10;
        static final int CAMERA_CHANGE = 11;
        WeakReference<PlayActivity> weak;

        public PlayHandler(PlayActivity weak) {
            this.weak = new WeakReference<PlayActivity>(weak);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayActivity activity = weak.get();
            switch (msg.what) {
                // A played or extra published view fills video01 completely.
                case PLUSH:
                    SurfaceView plushSv = (SurfaceView) msg.obj;
                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    plushSv.setLayoutParams(params);
                    activity.video01.addView(plushSv);
                    break;
                case CLOSE:
                    SurfaceView csv = (SurfaceView) msg.obj;
                    break;
                // The first published view fills mPlayFrame's width at a height of 200dp.
                case PLAY_BG:
                    SurfaceView bgSv = (SurfaceView) msg.obj;
                    ViewGroup.LayoutParams bgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            UIUtil.dip2px(200));
                    bgSv.setLayoutParams(bgParams);
                    activity.mPlayFrame.addView(bgSv);
                    break;
                // removeAllViews before adding keeps the new preview as mPlayFrame's only child.
                case CAMERA_CHANGE_BG:
                    SurfaceView sv1 = (SurfaceView) msg.obj;
                    ViewGroup.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    sv1.setLayoutParams(params1);
                    activity.mPlayFrame.removeAllViews();
                    activity.mPlayFrame.addView(sv1);
                    break;
                case CAMERA_CHANGE:
                    SurfaceView sv2 = (SurfaceView) msg.obj;
                    // A width of 0 with weight 1 lets the view share a LinearLayout row equally
                    // with siblings that have the same weight.
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params2.weight = 1;
                    sv2.setLayoutParams(params2);
                    break;
            }
        }
    }


}
