/*
 * Runs a live video discussion for the post passed in the intent. When the network connects, it
 * adds user, media and RPC listeners, joins the room keyed by the post id, plays every remote
 * stream and may publish the local camera. The first video to start fills the large frame
 * (bgPlayStream). Later ones are appended to a row of small views, with streamArray mapping row
 * index to stream and mPublishPosit giving the local picture's place, 5 meaning the large frame.
 * SDK callbacks and worker threads pass SurfaceViews to PlayHandler, which adds them on the main
 * thread and, after a swap, rotates streamArray and bgPlayStream to match the new order. The
 * post's owner hosts: it grants or refuses publish requests over RPC, submits a conclusion, closes
 * the discussion, and on leaving announces that the room has ended.
 */
package tv.buka.theclass.ui.activity;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

import tv.buka.sdk.entity.Rpc;
import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.User;
import tv.buka.sdk.entity.setting.CameraConfig;
import tv.buka.sdk.entity.setting.MediaConfig;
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
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.CloseTalkProtocol;
import tv.buka.theclass.protocol.ConclusionProtocol;
import tv.buka.theclass.protocol.DeletePostsProtocol;
import tv.buka.theclass.protocol.OutRoomProtocol;
import tv.buka.theclass.receiver.ConnectionChangeReceiver;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.json.GsonUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class MemberTalkActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. edit_talk is visible only to the post owner (see
     * initView), and its click closes the discussion.
     */
    @Bind(R.id.edit_talk)
    TextView mExit;
    @Bind(R.id.center_title)
    TextView mCenterTitle;
    /**
     * Row of small video views. Its touch listener maps the x position of a touch to a child
     * index.
     */
    @Bind(R.id.play_video_linlayout)
    LinearLayout mPlayLin;
    @Bind(R.id.play_layout)
    RelativeLayout mBigPlay;
    /**
     * Large video area; its child shows bgPlayStream, which is the local preview when
     * mPublishPosit is 5.
     */
    @Bind(R.id.play_frame)
    FrameLayout mPlayFrame;
    @Bind(R.id.post_text_edit)
    EditText mTalkEdit;
    @Bind(R.id.btn_post_talk)
    Button mPostBtn;

    private ProgressDialog mProgressDialog;
    private boolean[] isPlayer = {false, false, false, false};
    private MomentInfo mInfo;
    /**
     * Device id passed to CameraConfig. It starts at 1 and setCameraChange toggles it between 1
     * and 0.
     */
    private int mCameraType = 1;
    private PlayHandler handler;
    /**
     * PlayHandler message codes go in Message.what: CLASE removes a row view, PLAY_BG adds the
     * large view and PLUSH appends a row view. The arg1 values are CHANGE, which marks the end of
     * a swap so the handler also rotates streams, and ADD or CLOSE_BIG, which do not.
     */
    private static final int CLASE = 1;
    /**
     * RPC type codes exchanged with other members. CAN_PUBLISH is the host's answer, ROOM_PER_OFF
     * announces that the host left, and REQUEST_PUBLISH asks the host for permission to publish.
     */
    public static final int CAN_PUBLISH = 1399;
    public static final int ROOM_PER_OFF = 1499;
    public static final int REQUEST_PUBLISH = 1599;
    private static final int PLAY_BG = 4;
    private static final int PLUSH = 0;
    private static final int ADD = 2;
    private static final int CHANGE = 1;
    private static final int CLOSE_BIG = 2;
    /**
     * Stays true until the first onStreamChanged after joining plays the streams already present.
     * The network callback sets it back when the SDK connection was lost, so rejoining replays
     * them.
     */
    private boolean isFirst = true;
    private boolean isPublish = false;
    private boolean isPlay = false;
    /**
     * Maps row index (0 to 2) to the stream shown there, including the local stream when it is in
     * the row. Swaps and stream endings shift its entries so that index i names the stream of
     * mPlayLin child i.
     */
    private SparseArray<Stream> streamArray = new SparseArray<>();
    private Stream bgPlayStream;
    private boolean isSetTalk = false;//是否提供答案
    /**
     * Number of publishers the host has admitted, counting the host. It rises on each granted
     * request, falls when a played stream ends, and is compared against 4.
     */
    private int roomPersonNum = 1;//进行讨论的人数
    /**
     * Set in onStreamPublishSuccess and updated when views are swapped, a camera is switched or a
     * stream ends.
     */
    private int mPublishPosit;//本地发布画面在小窗中的位置，5表示在大图
    /**
     * Row index of the child last touched. PlayHandler reads it after a swap to know how to rotate
     * streamArray.
     */
    private int clickNum = -1;
    private Stream clickStream;

    private ConnectionChangeReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_talk);
        ButterKnife.bind(this);
        // Created on the main thread, so every message sent through sendhandler runs on the main
        // looper.
        handler = new PlayHandler(this);
        initView();
    }

    @Override
    protected void onStart() {
        // On a fresh join, the host's publisher count restarts at 1; when the activity returns
        // while already joined, the count is kept.
        if (isFirst)
            roomPersonNum = 1;
        super.onStart();
    }

    private void initView() {
        // The large area is full width and three quarters of the screen width tall. For example, a
        // 1080 px wide screen gives 1080 / 4 * 3 = 810 px, with the integer division applied
        // first.
        mBigPlay.setLayoutParams(new RelativeLayout.LayoutParams(-1, UIUtil.getScreenWidth() / 4 * 3));
        mInfo = (MomentInfo) getIntent().getSerializableExtra("data");
        // Type 1 makes the user publish automatically after login (see onUserLoginSuccess); any
        // other value, including the default 2, only watches.
        int type = getIntent().getIntExtra("type", 2);
        // The post id keys the room, so without the post the activity closes before anything is
        // registered.
        if (mInfo == null) {
            ToastUtil.showToast("系统错误");
            finish();
            return;
        }
        mCenterTitle.setText(mInfo.posts_content);
        // Only the owner sees the end-discussion control and a blue submit button. Others can
        // still tap submit, but onClick rejects them.
        if (mInfo.user_id == UserUtil.getUserId()) {
            mExit.setVisibility(View.VISIBLE);
            mPostBtn.setBackgroundResource(R.drawable.bg_button_blue);
        } else {
            mExit.setVisibility(View.GONE);
            mPostBtn.setBackgroundResource(R.drawable.bg_button_grey);
        }
        // Joining the room starts from this receiver's callback, not directly from initView.
        registerReceiver();
        userType = type;
        // Splits the row into three equal slots across its right edge and swaps the touched child
        // into the large area. For example, with right = 900 each slot is 300 px, so x = 450 picks
        // child 1 when at least two children exist. Touches exactly on a slot boundary, or over a
        // slot with no child, are ignored. Returning false lets the event continue to other
        // handlers.
        mPlayLin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int count = mPlayLin.getChildCount();
                float touchX = motionEvent.getX();
                int itemWinth = mPlayLin.getRight() / 3;
                switch (count) {
                    case 1:
                        if (touchX < itemWinth && touchX > 0) {
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(0), 0);
                        }
                        break;
                    case 2:
                        if (touchX < itemWinth && touchX > 0) {
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(0), 0);
                        } else if (touchX < itemWinth * 2 && touchX > itemWinth) {
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(1), 1);
                        }
                        break;
                    case 3:
                        if (touchX < itemWinth && touchX > 0) {
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(0), 0);
                        } else if (touchX < itemWinth * 2 && touchX > itemWinth) {
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(1), 1);
                        } else if (touchX < itemWinth * 3 && touchX > itemWinth * 2) {
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(2), 2);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Swaps row child pos with the large area by rendering both streams onto new SurfaceViews. The
     * touched stream goes to a view queued for the large frame (PLAY_BG), and the old large stream
     * goes to a view queued at the end of the row (PLUSH with CHANGE). PlayHandler then rotates
     * streamArray and closes the dialog. The cases differ only in which stream is the local one,
     * because that one needs changePublishSurfaceView instead of changePlaySurfaceView.
     */
    private void sendBgPlaySv(SurfaceView sv, int pos) {
        mProgressDialog = UIUtil.showProgressDialogFiveMin(mActivity, "正在切换");
        clickNum = pos;
        if (MediaManager.getInstance().isPublish()) {
            if (pos == mPublishPosit) {
                SurfaceView changesv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePublishSurfaceView(streamArray.get(pos), changesv);
                SurfaceView oldBgSv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePlaySurfaceView(oldBgSv, bgPlayStream);
                clickStream = streamArray.get(pos);
                // The old views are detached now, before the handler adds their replacements, so
                // the appended view lands right after the remaining children.
                mPlayFrame.removeAllViews();
                mPlayLin.removeView(sv);
                sendhandler(PLAY_BG, changesv, CHANGE);
                sendhandler(PLUSH, oldBgSv, CHANGE);
                // The local picture now fills the large area.
                mPublishPosit = 5;
            } else if (mPublishPosit == 5) {
                SurfaceView changesv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePublishSurfaceView(bgPlayStream, changesv);
                SurfaceView oldBgSv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePlaySurfaceView(oldBgSv, streamArray.get(pos));
                clickStream = streamArray.get(pos);
                mPlayFrame.removeAllViews();
                mPlayLin.removeView(sv);
                mPublishPosit = pos;
                sendhandler(PLAY_BG, oldBgSv, CHANGE);
                sendhandler(PLUSH, changesv, CHANGE);
            } else {
                SurfaceView changesv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePlaySurfaceView(changesv, streamArray.get(pos));
                SurfaceView oldBgsv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePlaySurfaceView(oldBgsv, bgPlayStream);
                clickStream = streamArray.get(pos);
                mPlayFrame.removeAllViews();
                mPlayLin.removeView(sv);
                sendhandler(PLAY_BG, changesv, CHANGE);
                sendhandler(PLUSH, oldBgsv, CHANGE);
            }
        } else {
            SurfaceView changesv = MediaManager.getInstance().createSurfaceView(mActivity);
            MediaManager.getInstance().changePlaySurfaceView(changesv, streamArray.get(pos));
            SurfaceView oldBgsv = MediaManager.getInstance().createSurfaceView(mActivity);
            MediaManager.getInstance().changePlaySurfaceView(oldBgsv, bgPlayStream);
            clickStream = streamArray.get(pos);
            mPlayFrame.removeAllViews();
            mPlayLin.removeView(sv);
            sendhandler(PLAY_BG, changesv, CHANGE);
            sendhandler(PLUSH, oldBgsv, CHANGE);
        }
    }

    private void registerReceiver() {
        // Listens for connectivity changes. Gaining a connection joins or rejoins the room; losing
        // it removes the listeners, logs out and disconnects.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, filter);
        myReceiver.setNetContentListener(new ConnectionChangeReceiver.NetContentListener() {
            @Override
            public void netContent(boolean isConnected) {
                if (isConnected) {
                    // If the SDK connection was lost, isFirst makes the next onStreamChanged
                    // replay every stream.
                    if (!ConnectManager.getInstance().isConnect())
                        isFirst = true;
                    setRoomListener();
                } else {
                    UserManager.getInstance().removeListener(mUserListener);
                    MediaManager.getInstance().removeListener(mMediaListener);
                    RPCManager.getInstance().removeListener(mRpc);
                    UserManager.getInstance().logout();
                    ConnectManager.getInstance().disconnect();
                }
            }
        });
    }

    /**
     * 设置回调函数
     */
    private void setRoomListener() {
        UserManager.getInstance().addListener(mUserListener);
        MediaManager.getInstance().addListener(mMediaListener);
        RPCManager.getInstance().addListener(mRpc);
        // The room id is the post id, so everyone opening the same post joins the same room.
        ConnectManager.getInstance().connect(String.valueOf(mInfo.posts_id), String.valueOf(UserUtil.getUserId()), "", UserUtil.getTeacherName(), 2);
    }

    @OnClick({R.id.play_back, R.id.add_talk, R.id.btn_post_talk,
            R.id.edit_talk, R.id.invite_talk, R.id.camera_change})
    public void onClick(View view) {
        // A single handler for every bound control, distinguished by view id.
        switch (view.getId()) {
            case R.id.play_back:
                // The owner is asked to confirm before leaving, because back() also closes the
                // discussion for everyone.
                if (UserUtil.getUserId() == mInfo.user_id)
                    new AlertDialogWrapper(mActivity).single("您是否确定退出直播？").onSure(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            back();
                        }
                    });
                else back();
                break;
            case R.id.edit_talk:
                // Ending without a submitted conclusion asks for confirmation first. On success,
                // either path marks the post closed, opens its detail page and leaves the room.
                if (!isSetTalk) {
                    new AlertDialogWrapper(mActivity).single("您还没有输入答案，是否结束").onSure(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            mProgressDialog = UIUtil.showProgressDialog(mActivity, "正在关闭讨论");
                            new CloseTalkProtocol().asId(mInfo.posts_id)
                                    .execute(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            mProgressDialog.dismiss();
                                            // Updates only the local copy; the server side is
                                            // changed by CloseTalkProtocol.
                                            mInfo.flag_closed = 1;
                                            UIUtil.gotoFragmentActivity(mActivity, mInfo.posts_id, PostsDetailFrag.class, "帖子详情");
                                            back();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            ToastUtil.showToast(throwable.getMessage());
                                            mProgressDialog.dismiss();
                                        }
                                    });
                        }
                    }).show();
                } else {
                    mProgressDialog = UIUtil.showProgressDialog(mActivity, "正在关闭讨论");
                    new CloseTalkProtocol().asId(mInfo.posts_id)
                            .execute(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    mProgressDialog.dismiss();
                                    mInfo.flag_closed = 1;
                                    UIUtil.gotoFragmentActivity(mActivity, mInfo.posts_id, PostsDetailFrag.class, "帖子详情");
                                    back();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtil.showToast(throwable.getMessage());
                                    mProgressDialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.camera_change:
                setCameraChange();
                break;
            case R.id.add_talk:
                // Publishing twice is refused. The owner publishes directly. Others send
                // REQUEST_PUBLISH with their id and nick name and wait for the host's CAN_PUBLISH
                // reply, which closes this dialog.
                if (isPublish) {
                    ToastUtil.showToast("您正在发布");
                } else {
                    if (mInfo.user_id == UserUtil.getUserId()) {
                        publishPlay();
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id", String.valueOf(UserUtil.getUserId()));
                        map.put("nick_name", UserUtil.getTeacherName());
                        mProgressDialog = UIUtil.showProgressDialog(mActivity, "正在请求，请稍候");
                        sendRpc(GsonUtil.toJson(map), REQUEST_PUBLISH);
                    }
                }
                break;
            case R.id.btn_post_talk:
                // Only the owner may submit a conclusion, and empty input is rejected before any
                // request is sent.
                if (mInfo.user_id != UserUtil.getUserId()) {
                    ToastUtil.showToast("您不是发起人，不能输入答案");
                    return;
                }
                if (StringUtil.isEmpty(mTalkEdit)) {
                    ToastUtil.showToast("输入不能为空");
                    return;
                }
                mProgressDialog = UIUtil.showProgressDialog(mActivity, "正在提交...");
                new ConclusionProtocol().as(mInfo.posts_id, StringUtil.getTvString(mTalkEdit)).execute(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mProgressDialog.dismiss();
                        // Records that a conclusion was given, so ending the discussion no longer
                        // asks for confirmation.
                        isSetTalk = true;
                        ToastUtil.showToast("提交答案成功");
                        mTalkEdit.setText("");
                        mTalkEdit.setHint("讨论完请输入答案吧");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mProgressDialog.dismiss();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
                break;
        }
    }

    /**
     * 删除帖子后退出
     */
    private void onOtherSelected() {
        new DeletePostsProtocol(mInfo.posts_id).execute(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                back();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast(throwable);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the connectivity receiver. Leaving the room happens in back(), not here.
        unregisterReceiver();
        super.onDestroy();
    }

    private void unregisterReceiver() {
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * 发布
     */
    private void publishPlay() {
        // Publishes the local camera on a worker thread, and does nothing if the SDK is already
        // publishing. The view is created on the calling thread. The result arrives in
        // onStreamPublishSuccess, which decides where the view goes.
        if (!MediaManager.getInstance().isPublish()) {
            final SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CameraConfig cameraConfig = new CameraConfig();
                    cameraConfig.setDeviceId(mCameraType);
                    MediaManager.getInstance().startPublishWithLocalCamera(sv, cameraConfig, new MediaConfig(), 2, mStreamListener);
                    // Set when startPublishWithLocalCamera returns, before any success callback.
                    // add_talk and camera switching check this flag.
                    isPublish = true;
                }
            }).start();
        }
    }

    private void setCameraChange() {
        // Acts only while publishing. It flips the device id and renders the local camera onto a
        // new view. The handler places that view in the large frame (10) when the local picture is
        // there, otherwise in the row (11).
        if (isPublish) {
            final SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
            // Toggles between device ids 1 and 0; the default 1 becomes 0 on the first switch.
            if (mCameraType == 1) {
                mCameraType = 0;
            } else {
                mCameraType = 1;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CameraConfig config = new CameraConfig();
                    config.setDeviceId(mCameraType);
                    sv.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    MediaManager.getInstance().changeLocalCamera(sv, config);
                    if (mPublishPosit == 5) {
                        sendhandler(10, sv, ADD);
                    } else {
                        sendhandler(11, sv, ADD);
                    }
                }
            }).start();
        }
    }

    private void outRoom() {
        new OutRoomProtocol().asPostId(mInfo.posts_id).execute(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                ToastUtil.showToast("停止直播");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast(throwable);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Pressing back works like the play_back control.
        if (UserUtil.getUserId() == mInfo.user_id)
            new AlertDialogWrapper(mActivity).single("您是否确定退出直播？").onSure(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    back();
                }
            });
        else back();
    }

    /**
     * 停止发布，退出直播间
     */
    private void back() {
        BaseApplication.isUpdate = true;
        // The owner sends ROOM_PER_OFF so other members get the ended-discussion prompt, and also
        // closes the post on the server while ignoring the result.
        if (UserUtil.getUserId() == mInfo.user_id) {
            sendRpc("", ROOM_PER_OFF);
            new CloseTalkProtocol().asId(mInfo.posts_id)
                    .execute(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                        }
                    });
        }
        // Stops each stream that is still playing and queues its view for removal from the row
        // (CLASE).
        for (Stream stream : MediaManager.getInstance().getStreamList()) {
            if (MediaManager.getInstance().isPlay(stream)) {
                SurfaceView sv = MediaManager.getInstance().stopPlay(stream);
                if (sv != null) {
                    sendhandler(CLASE, sv, CLOSE_BIG);
                }
            }
        }
        // Stops the local publish as well; the null check covers the case where no local view
        // exists.
        SurfaceView sv = MediaManager.getInstance().stopPublish();
        if (sv != null) {
            sendhandler(CLASE, sv, CLOSE_BIG);
        }
        // Listeners are removed before logout and disconnect, so SDK callbacks stop reaching this
        // activity as it finishes.
        UserManager.getInstance().removeListener(mUserListener);
        MediaManager.getInstance().removeListener(mMediaListener);
        RPCManager.getInstance().removeListener(mRpc);
        UserManager.getInstance().logout();
        ConnectManager.getInstance().disconnect();
        mActivity.finish();
    }

    /**
     * Packs a message code, a SurfaceView and an arg into a pooled Message, so view work started
     * from SDK callbacks and worker threads runs on the main looper.
     */
    private void sendhandler(int type, SurfaceView sv, int arg) {
        Message message = Message.obtain();
        message.what = type;
        message.obj = sv;
        message.arg1 = arg;
        handler.sendMessage(message);
    }

    /**
     * Shape of a CAN_PUBLISH message. The host builds it from a map that holds both values as
     * strings, for example user_id "42" and canPublish "true".
     */
    class RPCCanPublish {
        public int user_id;
        public boolean canPublish;
    }

    /**
     * Shape of a REQUEST_PUBLISH message: the requester's id and nick name, sent as strings.
     */
    class RPCUser {
        public int user_id;
        public String nick_name;
    }

    /**
     * Runs the queued view changes on the main thread. It holds the activity through a
     * WeakReference, so pending messages do not keep a finished activity reachable.
     */
    private static class PlayHandler extends Handler {
        WeakReference<MemberTalkActivity> weak;

        public PlayHandler(MemberTalkActivity 多人交流aty) {
            weak = new WeakReference<>(多人交流aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MemberTalkActivity talkAty = weak.get();
            switch (msg.what) {
                // Appends a row view sized to an equal share of the row, 90 dp tall with 2 dp side
                // margins. With arg1 CHANGE it finishes a swap: it closes the dialog, shifts the
                // entries after the touched index left, puts the old large stream in the freed
                // last slot and makes the touched stream bgPlayStream.
                case 0://PLUSH 添加一个
                    LinearLayout.LayoutParams params;
                    params = new LinearLayout.LayoutParams(0, UIUtil.dip2px(90));
                    params.weight = 1;
                    params.leftMargin = UIUtil.dip2px(2);
                    params.rightMargin = UIUtil.dip2px(2);
                    SurfaceView plushSv = (SurfaceView) msg.obj;
                    plushSv.setLayoutParams(params);
                    talkAty.mPlayLin.addView(plushSv);
                    if (msg.arg1 == 1) {
                        talkAty.mProgressDialog.dismiss();
                        // For example, row [A,B,C] with X large and child 0 touched becomes
                        // [B,C,X], so streamArray becomes {0:B,1:C,2:X} and bgPlayStream becomes
                        // A.
                        if (talkAty.clickNum == 0) {
                            Stream stream0 = talkAty.streamArray.get(0);
                            Stream stream1 = talkAty.streamArray.get(1);
                            Stream stream2 = talkAty.streamArray.get(2);
                            if (stream0 != null) {
                                if (stream1 != null && stream2 != null) {
                                    talkAty.streamArray.put(0, stream1);
                                    talkAty.streamArray.put(1, stream2);
                                    talkAty.streamArray.put(2, talkAty.bgPlayStream);
                                } else if (stream1 != null && stream2 == null) {
                                    talkAty.streamArray.put(0, stream1);
                                    talkAty.streamArray.put(1, talkAty.bgPlayStream);
                                } else if (stream1 == null && stream2 == null) {
                                    talkAty.streamArray.put(0, talkAty.bgPlayStream);
                                }
                                talkAty.bgPlayStream = stream0;
                            }
                        } else if (talkAty.clickNum == 1) {
                            Stream stream1 = talkAty.streamArray.get(1);
                            Stream stream2 = talkAty.streamArray.get(2);
                            if (stream1 != null) {
                                if (stream2 != null) {
                                    talkAty.streamArray.put(1, stream2);
                                    talkAty.streamArray.put(2, talkAty.bgPlayStream);
                                } else {
                                    talkAty.streamArray.put(1, talkAty.bgPlayStream);
                                }
                                talkAty.bgPlayStream = stream1;
                            }
                        } else if (talkAty.clickNum == 2) {
                            Stream stream2 = talkAty.streamArray.get(2);
                            if (stream2 != null) {
                                talkAty.streamArray.put(2, talkAty.bgPlayStream);
                                talkAty.bgPlayStream = stream2;
                            }
                        }
                    }
                    break;
                // Removes a view from the row; back() sends this for each view it releases.
                case 1://删除一个
                    SurfaceView sv = (SurfaceView) msg.obj;
                    talkAty.mPlayLin.removeView(sv);
                    break;
                // After a camera switch, the new local view replaces the large frame's content.
                case 10://切换摄像头，大图
                    SurfaceView sv1 = (SurfaceView) msg.obj;
                    sv1.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    talkAty.mPlayFrame.removeAllViews();
                    talkAty.mPlayFrame.addView(sv1);
                    break;
                // After a camera switch, the old local child is removed and the new view appended,
                // so mPublishPosit becomes the new last index. For example, with the local view at
                // 0 in a row of three, removal leaves two children and the new view is appended at
                // 2.
                case 11://切换摄像头，小图
                    SurfaceView sv2 = (SurfaceView) msg.obj;
                    LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(0, -1);
                    parm.weight = 1;
                    sv2.setLayoutParams(parm);
                    talkAty.mPlayLin.removeView(talkAty.mPlayLin.getChildAt(talkAty.mPublishPosit));
                    talkAty.mPublishPosit = talkAty.mPlayLin.getChildCount();
                    talkAty.mPlayLin.addView(sv2);
                    break;
                // Adds a view that fills the large frame.
                case 4://PLAY_BG 添加大图
                    SurfaceView bgSv = (SurfaceView) msg.obj;
                    bgSv.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    talkAty.mPlayFrame.addView(bgSv);
                    break;
                case 1005:
                    SurfaceView disSv = (SurfaceView) msg.obj;
                    if (disSv.getParent() == talkAty.mPlayFrame) {
                        Stream stream0 = talkAty.streamArray.get(0);
                        Stream stream1 = talkAty.streamArray.get(1);
                        Stream stream2 = talkAty.streamArray.get(2);
                        if (talkAty.isPublish && talkAty.mPublishPosit == 0) {
                            SurfaceView changeSv = MediaManager.getInstance().createSurfaceView(talkAty);
                            MediaManager.getInstance().changePublishSurfaceView(stream0, changeSv);
                            talkAty.mPlayFrame.removeView(disSv);
                            talkAty.mPlayFrame.addView(changeSv);
                            talkAty.bgPlayStream = stream0;
                            if (stream1 != null) {
                                talkAty.streamArray.put(0, stream1);
                            }
                            if (stream2 != null) {
                                talkAty.streamArray.put(1, stream2);
                            }
                            talkAty.streamArray.put(2, null);
                            talkAty.mPlayLin.removeView(talkAty.mPlayLin.getChildAt(0));
                            talkAty.mPublishPosit = 5;
                        } else {
                            if (stream0 != null) {
                                SurfaceView changeSv = MediaManager.getInstance().createSurfaceView(talkAty);
                                MediaManager.getInstance().changePlaySurfaceView(changeSv, stream0);
                                talkAty.mPlayFrame.removeView(disSv);
                                talkAty.mPlayFrame.addView(changeSv);
                                talkAty.bgPlayStream = stream0;
                                talkAty.mPlayLin.removeView(talkAty.mPlayLin.getChildAt(0));
                            }
                            if (stream1 != null) {
                                talkAty.streamArray.put(0, stream1);
                            }
                            if (stream2 != null) {
                                talkAty.streamArray.put(1, stream2);
                            }
                            talkAty.streamArray.put(2, null);

                            if (talkAty.isPublish) {
                                talkAty.mPublishPosit--;
                            }
                        }
                    } else if (disSv.getParent() == talkAty.mPlayLin) {
                        Stream stream0 = talkAty.streamArray.get(0);
                        Stream stream1 = talkAty.streamArray.get(1);
                        Stream stream2 = talkAty.streamArray.get(2);
                        talkAty.mPlayLin.removeView(disSv);
                        int stopPlaynum = -1;
                        if (talkAty.isPublish && talkAty.mPublishPosit != 5) {
                            for (int i = 0; i < 3; i++) {
                                if (talkAty.mPublishPosit != i && !MediaManager.getInstance().isPlay(talkAty.streamArray.get(i))) {
                                    stopPlaynum = i;
                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < 3; i++) {
                                if (!MediaManager.getInstance().isPlay(talkAty.streamArray.get(i))) {
                                    stopPlaynum = i;
                                    break;
                                }
                            }
                        }
                        if (stopPlaynum == 0) {
                            if (stream1 != null)
                                talkAty.streamArray.put(0, stream1);
                            if (stream2 != null)
                                talkAty.streamArray.put(1, stream2);
                            talkAty.streamArray.put(2, null);
                        } else if (stopPlaynum == 1) {
                            if (stream2 != null) {
                                talkAty.streamArray.put(1, stream2);
                                talkAty.streamArray.put(2, null);
                            }
                        } else if (stopPlaynum == 2) {
                            talkAty.streamArray.put(2, null);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Copied from the intent's type extra in initView; a value of 1 makes onUserLoginSuccess
     * publish.
     */
    private int userType;

    /**
     * Sends a typed RPC to the room, stamped with the current time in milliseconds. Receivers
     * branch on the type in onRpcRecv.
     */
    private void sendRpc(String message, int type) {
        RPCManager.getInstance().sendRpcMsg(message, type, System.currentTimeMillis());
    }

    /**
     * Only login outcomes are acted on; join, leave and count events are ignored.
     */
    private UserListener mUserListener = new UserListener() {
        @Override
        public void onUserIn(User user) {
        }

        @Override
        public void onUserOut(User user) {
        }

        @Override
        public void onUserChanged() {
        }

        @Override
        public void onUserNumChanged(int i) {
        }

        @Override
        public void onUserLoginSuccess() {
            ToastUtil.showToast("进入讨论组成功");
            // Publishes automatically when the intent's type was 1.
            if (userType == 1) {
                publishPlay();
                isPlayer[0] = true;
            }
        }

        @Override
        public void onUserLoginError() {
            // A failed login, and another login on the same account, both show a prompt whose only
            // button leaves through back().
            new AlertDialogWrapper(mActivity).single("登录房间失败,请重新进入!").hideCancel().onSure(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    back();
                }
            });
        }

        @Override
        public void onUserOff() {
            new AlertDialogWrapper(mActivity).single("有人登陆您的账号！").hideCancel().onSure(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    back();
                }
            });
        }
    };

    private StreamListener mStreamListener = new StreamListener() {
        @Override
        public void onStreamPublishSuccess(Stream stream, SurfaceView surfaceView) {
            // The first stream to start, published or played, takes the large frame. Later ones
            // are appended to the row at the current child count; for example, with two children
            // the stream is recorded at index 2.
            if (mPlayFrame.getChildCount() == 0) {
                sendhandler(PLAY_BG, surfaceView, ADD);
                bgPlayStream = stream;
                mPublishPosit = 5;
            } else {
                streamArray.put(mPlayLin.getChildCount(), stream);
                mPublishPosit = mPlayLin.getChildCount();
                sendhandler(PLUSH, surfaceView, ADD);
            }
        }

        @Override
        public void onStreamPublishError(SurfaceView surfaceView) {

        }

        @Override
        public void onStreamPlaySuccess(Stream stream, SurfaceView surfaceView) {
            if (mPlayFrame.getChildCount() == 0) {
                sendhandler(PLAY_BG, surfaceView, ADD);
                bgPlayStream = stream;
            } else {
                streamArray.put(mPlayLin.getChildCount(), stream);
                sendhandler(PLUSH, surfaceView, ADD);
            }
            isPlay = true;
        }

        @Override
        public void onStreamPlayError(SurfaceView surfaceView) {

        }
    };

    private MediaListener mMediaListener = new MediaListener() {
        @Override
        public void onStreamCreated(Stream stream) {
            final Stream playStream = stream;
            // Plays only remote streams; a stream whose session id matches this connection's is
            // this client's own publish.
            if (!playStream.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {
                final SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
                if (sv != null) {
                    // startPlay runs on a worker thread, as in publishPlay; the view is placed in
                    // onStreamPlaySuccess.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MediaManager.getInstance().startPlay(sv, playStream, mStreamListener);
                        }
                    }).start();
                }
            }
        }

        @Override
        public void onStreamDestroyed(Stream stream) {
            // Only streams this client was playing are handled. Their view is detached directly,
            // and the host lowers its count so another member can be admitted.
            if (MediaManager.getInstance().isPlay(stream)) {
                SurfaceView dissv = MediaManager.getInstance().stopPlay(stream);
                if (dissv != null && dissv.getParent() != null)
                    ((ViewGroup) dissv.getParent()).removeView(dissv);
                if (mInfo.user_id == UserUtil.getUserId()) {
                    roomPersonNum--;
                }
                // Finds the row index whose stream, compared by reference, is no longer in the
                // SDK's stream list. If several are missing, the highest index wins.
                int disnum = -1;
                for (int i = 0; i < streamArray.size(); i++) {
                    boolean flag = false;
                    for (Stream stream1 : MediaManager.getInstance().getStreamList()) {
                        if (stream1 == streamArray.get(i)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        disnum = i;
                    }
                }
                // Shifts the later entries left and deletes the emptied last key so indexes keep
                // matching the row. For example, {0:A,1:B,2:C} with A gone becomes {0:B,1:C}, and
                // a local picture in the row moves down one index.
                if (disnum != -1) {
                    Stream stream1 = streamArray.get(1);
                    Stream stream2 = streamArray.get(2);
                    if (disnum == 0) {
                        if (stream1 != null)
                            streamArray.put(0, stream1);
                        if (stream2 != null)
                            streamArray.put(1, stream2);
                        streamArray.remove(stream2 != null ? 2 : (stream1 != null ? 1 : 0));
                        if (mPublishPosit != 5)
                            --mPublishPosit;
                    } else if (disnum == 1) {
                        if (stream2 != null)
                            streamArray.put(1, stream2);
                        streamArray.remove(stream2 != null ? 2 : 1);
                        if (mPublishPosit != 5 && mPublishPosit == 2) {
                            mPublishPosit = 1;
                        }
                    } else if (disnum == 2) {
                        streamArray.remove(2);
                    }
                }
            }
        }

        @Override
        public void onStreamChanged() {
            // On the first stream-list update after joining, plays every remote stream already in
            // the room; later arrivals are handled by onStreamCreated.
            if (isFirst) {
                for (Stream stream : MediaManager.getInstance().getStreamList()) {
                    SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
                    if (sv != null) {
                        LogUtil.d("surfview", "streampath:" + stream.toString() + "--svpath:" + sv.toString());
                        if (!stream.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {
                            MediaManager.getInstance().startPlay(sv, stream, mStreamListener);
                        }
                    }
                }
                isFirst = false;
            }
        }
    };

    /**
     * ============================================================================
     * RPC消息，每次点击需要与房间内其他人进行交互
     * ============================================================================
     */

    RpcListener mRpc = new RpcListener() {
        @Override
        public void onRpcRecv(Rpc rpcMsg) {
            // Every member receives every RPC and filters by role. CAN_PUBLISH is handled by
            // non-owners, and only when it names the receiver. ROOM_PER_OFF prompts non-owners to
            // leave. REQUEST_PUBLISH is answered only by the owner.
            switch (rpcMsg.getType()) {
                case CAN_PUBLISH:
                    if (mInfo.user_id != UserUtil.getUserId()) {
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        RPCCanPublish canPublish = GsonUtil.json2Bean(rpcMsg.getMessage(), RPCCanPublish.class);
                        if (canPublish.user_id == UserUtil.getUserId()) {
                            if (canPublish.canPublish) {
                                publishPlay();
                            } else {
                                ToastUtil.showToast("抱歉，您现在不能加入");
                            }
                        }
                    }
                    break;
                case ROOM_PER_OFF:
                    LogUtil.d("out", "out");
                    if (mInfo.user_id != UserUtil.getUserId()) {
                        LogUtil.d("out", "out1");
                        new AlertDialogWrapper(mActivity).single("发布者已经结束讨论").hideCancel().onSure(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                back();
                            }
                        });
                    }
                    break;
                case REQUEST_PUBLISH:
                    if (mInfo.user_id == UserUtil.getUserId()) {
                        RPCUser user = GsonUtil.json2Bean(rpcMsg.getMessage(), RPCUser.class);
                        // The room admits up to four publishers, counting the host. With
                        // roomPersonNum at 4 or more the answer is false; otherwise it is true and
                        // the count rises, for example from 3 to 4, so the next request is
                        // refused.
                        if (roomPersonNum >= 4) {
                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", String.valueOf(user.user_id));
                            map.put("canPublish", "false");
                            sendRpc(GsonUtil.toJson(map), CAN_PUBLISH);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", String.valueOf(user.user_id));
                            map.put("canPublish", "true");
                            sendRpc(GsonUtil.toJson(map), CAN_PUBLISH);
                            roomPersonNum++;
                        }
                    }
                    break;
            }
        }
    };
}
