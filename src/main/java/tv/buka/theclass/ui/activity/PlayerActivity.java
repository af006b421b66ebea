/*
 * Plays one video, whose path comes from the "url" intent extra, in a CCPlayer view with a bottom
 * bar for play/pause, a seek bar and played/total time. While the player loads, a loading overlay
 * covers it and the player is shrunk to 1x1; the prepared callback restores its full size, shows
 * the controls and starts a progress loop. A single Handler, with this activity as its callback,
 * carries two messages. PROGRESS_CHANGED refreshes the seek bar and time text every 100 ms and
 * reschedules itself. AUTO_HIDE_CONTROLLER hides the bar 5 s after it was last shown, clicked or
 * released. The seek bar and both progress conversions share a 0 to 1000 scale.
 */
package tv.buka.theclass.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.playersdk.CCPlayer;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.UIUtil;

public class PlayerActivity extends BaseActivity
        implements Handler.Callback, View.OnClickListener{

    private final String TAG = PlayerActivity.class.getSimpleName();

    private AudioManager mAudioService;

    private LinearLayout ll_container;
    private RelativeLayout rl_container_media_player;


    private LinearLayout ll_controller;
    private RelativeLayout rl_loading;


    private View mContainer;
    private ImageButton ib_play;
    private TextView tv_played_time;
    private SeekBar sb_process;

    private CCPlayer mVideoPlayer = null;

    /**
     * isPaused matches the play button icon: true means the next ib_play click resumes. isPrepared
     * becomes true only in the prepared callback and false on error, and it gates user seeking.
     */
    private boolean isPaused = false, isPrepared = false;
    /**
     * Created in initVideoView with this activity as the callback, so both message kinds arrive in
     * handleMessage; it must exist before any player callback or onDestroy uses it.
     */
    private Handler mHandler;

    private ImageButton playerBack;

    /**
     * onPrepared sends the literal 0, which is this value, to start the progress loop.
     */
    private static final int PROGRESS_CHANGED = 0;

    public static final int AUTO_HIDE_CONTROLLER = 101;//自动隐藏控制面板
    /**
     * Delay in milliseconds before a queued AUTO_HIDE_CONTROLLER message fires.
     */
    public static final long AUTO_HIDE_CONTROLLER_TIME = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccplayer);
        //初始化video
        initVideoView();
    }

    @Override
    protected void onDestroy() {
        // Drops pending progress and hide messages; without this the self-rescheduling
        // PROGRESS_CHANGED loop would keep querying the player after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initVideoView() {
        ll_container = (LinearLayout) findViewById(R.id.rl_container_ccplayer);
        rl_container_media_player = (RelativeLayout) findViewById(R.id.rl_container_mp);
        mVideoPlayer = (CCPlayer) findViewById(R.id.video_player);
        ib_play = (ImageButton) findViewById(R.id.ib_play);
        tv_played_time = (TextView) findViewById(R.id.tv_played_time);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        ll_controller = (LinearLayout) findViewById(R.id.ll_controller);
        sb_process = (SeekBar) findViewById(R.id.sb_process);
        mContainer = findViewById(R.id.fl_container_ccplayer);
        playerBack = (ImageButton) findViewById(R.id.player_back);

        mAudioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mHandler = new Handler(this);

        //设置视频文件
        play(getIntent().getStringExtra("url"));
        // 1000 matches the per-mille scale used by getProgress and the seek listener, so progress
        // 500 means half the duration.
        sb_process.setMax(1000);
        // Shrinks the player and shows the overlay; onPrepared reverses both.
        showPlayerLoading();
    }

    /**
     * Loads the path, starts playback from position 0, then attaches the listeners that drive the
     * rest of the screen.
     */
    private void play(String string) {
        mVideoPlayer.setVideoPath(string);
        mVideoPlayer.requestFocus();
        mVideoPlayer.start();
        mVideoPlayer.seekTo(0);
        bindVideoListener();
    }

    /**
     * 显示/隐藏底部控制面板
     * @param isShowController
     */
    private void showController(boolean isShowController) {

        // Visibility is read before anything changes, so the bar is toggled only when it differs
        // from the requested state.
        int visibility = ll_controller.getVisibility();

        // Any pending hide is cancelled first, and a new one is queued only when the bar actually
        // becomes visible, so at most one hide message is pending.
        autoHideController(false);

        if (!isShowController && visibility != View.INVISIBLE) {
            ll_controller.setVisibility(View.INVISIBLE);
            playerBack.setVisibility(View.INVISIBLE);
        } else if (isShowController && visibility != View.VISIBLE) {
            ll_controller.setVisibility(View.VISIBLE);
            playerBack.setVisibility(View.VISIBLE);
            autoHideController(true);
        }
        // The back button listener is set again on every call; it just closes the activity.
        playerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream directly, showing the system volume UI with a
        // feedback sound, and count as handled; all other keys go to the superclass.
        boolean processed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioService.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioService.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                processed = super.onKeyDown(keyCode, event);
                break;
        }
        return processed;
    }

    /**
     * 动态绑定视频监控器
     */
    private void bindVideoListener() {
        //当用户点击视频后，是否响应
        mVideoPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A tap shows the bar when it is hidden and hides it otherwise; returning false
                // leaves the touch unconsumed for the player view.
                showController(ll_controller.getVisibility() == View.INVISIBLE);
                return false;
            }
        });

        //点击播放/停止按钮
        ib_play.setOnClickListener(this);

        /**
         * 播放错误，可以理解为捕获异常
         */
        mVideoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Stops playback and clears isPrepared so seek bar drags no longer seek; the
                // non-cancelable dialog's button is the only way out, and it closes the activity.
                mVideoPlayer.stopPlayback();
                isPrepared = false;
                rl_loading.setVisibility(View.GONE);
                new AlertDialog.Builder(mActivity)
                        .setTitle("对不起")
                        .setMessage("频播放失败，请稍候重试")
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mVideoPlayer.stopPlayback();
                                finish();
                            }
                        }).setCancelable(false).show();
                return false;
            }
        });

        /**
         * 视频准备播放
         */
        mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mVideoPlayer.start();
                isPrepared = true;
                // Replaces the 1x1 params set by showPlayerLoading with full size.
                mVideoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
                showController(true);
                rl_loading.setVisibility(View.GONE);
                ib_play.setImageResource(R.mipmap.ic_pause_white_24dp);
                // Starts the PROGRESS_CHANGED loop, which then reschedules itself from
                // handleMessage.
                mHandler.sendEmptyMessage(0);
            }
        });

        /**
         * 播放完毕
         */
        mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                ib_play.setImageResource(R.mipmap.ic_play_arrow_white_24dp);
                // Marks playback as paused so the next play click calls start again.
                isPaused = true;
            }
        });

        /**
         * 拖住进度条，跳转进度
         */
        sb_process.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // fromUser is false for the setProgress calls made by the progress loop, so only
                // drags seek. Example: progress 250 with a 200000 ms duration gives 250 * 200000 /
                // 1000 = 50000 ms.
                if (fromUser && isPrepared) {
                    long duration = mVideoPlayer.getDuration();
                    long position = progress * duration / 1000;
                    mVideoPlayer.seekTo((int) position);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Holding the thumb keeps the bar visible; releasing it restarts the 5 s hide
                // timer.
                autoHideController(false);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                autoHideController(true);
            }
        });

    }

    /**
     * 获取标准16：9的高度
     * @return
     */
    private int getPortraitVideoHeight() {
        int width = UIUtil.getScreenWidth();
        return (int)((width / 16.0f * 9) + 0.5);
    }


    /**
     * 设置并格式化
     * @param textView
     * @param currentPlayedTime
     * @param totalTime
     */
    private void setFormatTime(TextView textView, int currentPlayedTime, int totalTime) {
        // Joins the played and total times, both in TimeUtil's player format, as "played / total".
        String playedTime = TimeUtil.getTimeForPlayer(currentPlayedTime);
        playedTime += " / ";
        playedTime += TimeUtil.getTimeForPlayer(totalTime);
        textView.setText(playedTime);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_play:
                // Removing and then re-sending restarts the 5 s hide timer and leaves exactly one
                // pending hide message.
                autoHideController(false);
                autoHideController(true);
                if (isPaused) {
                    mVideoPlayer.start();
                    ib_play.setImageResource(R.mipmap.ic_pause_white_24dp);

                } else {
                    mVideoPlayer.pause();
                    ib_play.setImageResource(R.mipmap.ic_play_arrow_white_24dp);
                }
                // Toggled after the branch, so the flag records the state just entered.
                isPaused = !isPaused;
                break;
        }
    }

    /**
     * 设置自动隐藏还是不隐藏
     */
    private void autoHideController(boolean flag) {
        // true queues a hide after AUTO_HIDE_CONTROLLER_TIME; false removes every pending hide.
        // Callers that restart the timer call false and then true.
        if (flag) {
            mHandler.sendEmptyMessageDelayed(AUTO_HIDE_CONTROLLER, AUTO_HIDE_CONTROLLER_TIME);
        } else {
            mHandler.removeMessages(AUTO_HIDE_CONTROLLER);
        }
    }

    /**
     * 获取进度
     *
     * @param position 当前位置
     * @return
     */
    private int getProgress(int position) {
        // Converts milliseconds to the 0 to 1000 seek bar scale, widening to long before
        // multiplying so large positions cannot overflow int. Example: 30000 ms of 120000 ms gives
        // 30000000 / 120000 = 250. It needs a nonzero duration, and the loop calls it only after
        // onPrepared.
        return (int) (position * 1000L / mVideoPlayer.getDuration());
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PROGRESS_CHANGED:
                // Position and duration are read fresh on each tick, so the bar and text follow
                // seeks without any cached state.
                int currentPlayedTime = mVideoPlayer.getCurrentPosition();
                int play_process = getProgress(currentPlayedTime);
                sb_process.setProgress(play_process);

                int buffer_process = mVideoPlayer.getBufferPercentage();
                sb_process.setSecondaryProgress(buffer_process * 10);//缓冲百分比最大为100，进度条最大为1000，所以需要乘以10
                int totalTime = mVideoPlayer.getDuration();
                setFormatTime(tv_played_time, currentPlayedTime, totalTime);
                // Reschedules itself every 100 ms; in this class only removeCallbacksAndMessages
                // in onDestroy ends the loop.
                mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
                break;
            case AUTO_HIDE_CONTROLLER:
                // The check skips hiding when the bar is already hidden.
                if (ll_controller.getVisibility() == View.VISIBLE) {
                    showController(false);
                }
                break;
        }
        // Returns true for every message, so the Handler never falls back to its own
        // handleMessage.
        return true;
    }

    /**
     * 显示加载动画
     */
    private void showPlayerLoading() {
        // 1x1 layout params keep the player attached but effectively invisible behind the loading
        // overlay.
        mVideoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
        showController(false);
        rl_loading.setVisibility(View.VISIBLE);
    }




    /**
     * 将Intent传过来的数据转换为字符串
     *
     * @param extra
     * @return
     */
    public static String getExtraData(Object extra) {
        // A plain cast: a non-String extra throws ClassCastException, and null passes through.
        return (String) extra;
    }
}
