/*
 * Embeds a VideoView with its own control overlay: play/pause, a 0–1000 seek bar, elapsed and
 * total time labels, a fullscreen toggle, a cellular-network warning and a replay panel. A
 * one-second Rx interval polls the player to refresh the bar and labels, while seek-bar drags,
 * taps and MediaPlayer callbacks drive it the other way. Orientation buttons only ask the
 * registered Activity to rotate, and the layout, title bar and window-flag changes happen later in
 * onConfigurationChanged. The host must call register before any button is used, and forward
 * onResume, onPause and onDestroy.
 */
package tv.buka.theclass.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.NetUtil;
import tv.buka.theclass.utils.UIUtil;

public class BanjiVideoView extends RelativeLayout {

    private VideoView videoView;
    private String mVideoPath;
    private ImageView btnScreen;
    private TextView tvCurrentProgress;
    private TextView tvTotalProgress;
    private ImageView btnController;
    private RelativeLayout rlContainer;
    private int screenWidth;
    private int screenHeight;
    private View videoLayout;
    /**
     * Set once the player reports prepared; until then taps on the video area and seek-bar drags
     * are ignored.
     */
    private boolean isPrepared = false;
    private LinearLayout ll_controller;
    private LinearLayout ll_title;
    private SeekBar seekbarProgress;

    private ImageView back;
    private Context mContext;
    private LinearLayout network_linear;
    private Activity mActivity;
    /**
     * Position saved by onPause and restored by onResume; -1 means there is nothing to restore,
     * and the initial 0 makes the first onResume seek to the start.
     */
    private int mPlayerSeek = 0;
    /**
     * Tracks the last orientation reported to onConfigurationChanged; the title bar is only
     * toggled while this is false.
     */
    private boolean isVerticalScreen = true;
    private Button network_repaly;
    private TextView video_title;
    /**
     * True while the non-Wi-Fi warning is shown; onStart returns early until the replay button
     * clears it.
     */
    private boolean isNetwork;
    private static final int PROGRESS_CHANGED = 0;
    //更新控制个的显示与隐藏
    private Runnable time_controller;
    private Handler mHandlerSend;
    //重新播放
    private LinearLayout reset_play;
    private Subscription subscribe;
    private ImageView pageBack;
    private ImageView ivVolume;
    /**
     * The user's play/pause choice; onStart only starts playback while this is true.
     */
    private boolean isplay = true;
    private LinearLayout loading_linear;

    public BanjiVideoView(Context context) {
        this(context, null);
    }

    /**
     * The steps must run in this order: init uses views found by initView, and initListener
     * schedules time_controller on the Handler that init creates.
     */
    public BanjiVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        init();
        initListener();
        initData();
    }

    public BanjiVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void register(Activity activity) {
        mActivity = activity;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
        // Any path starting with "http" is handed over as a URI, and anything else is passed on as
        // a file path.
        if (path.startsWith("http") || path.startsWith("https")) {
            videoView.setVideoURI(Uri.parse(path));
        } else {
            videoView.setVideoPath(mVideoPath);
        }
    }

    private void init() {
        screenWidth = UIUtil.getScreenWidth();
        screenHeight = UIUtil.getScreenHeight();
        mHandlerSend = new Handler();
        time_controller = new Runnable() {
            @Override
            public void run() {
                if (!isVerticalScreen) {
                    ll_title.setVisibility(View.GONE);
                }
                ll_controller.setVisibility(View.GONE);
            }
        };
        // Off Wi-Fi, the warning overlay is shown and made clickable, so taps on it don't reach
        // the controls beneath.
        if (!NetUtil.isWifi()) {
            isNetwork = true;
            network_linear.setClickable(true);
            network_linear.setVisibility(View.VISIBLE);
        }
        network_repaly.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetwork = false;
                network_linear.setClickable(false);
                network_linear.setVisibility(View.GONE);
                // Clearing isNetwork first matters, because onStart returns early while it is set.
                onStart(true);
            }
        });
    }

    private void initView() {
        videoLayout = LayoutInflater.from(mContext).inflate(R.layout.video_layout, this, true);
        videoView = (VideoView) videoLayout.findViewById(R.id.surface_view);
        network_linear = (LinearLayout) videoLayout.findViewById(R.id.network_linear);
        network_repaly = (Button) videoLayout.findViewById(R.id.network_repaly);
        seekbarProgress = (SeekBar) videoLayout.findViewById(R.id.sb_process);
        btnController = (ImageView) videoLayout.findViewById(R.id.ib_play);
        btnScreen = (ImageView) videoLayout.findViewById(R.id.change_full);
        tvCurrentProgress = (TextView) videoLayout.findViewById(R.id.tv_played_time);
        tvTotalProgress = (TextView) videoLayout.findViewById(R.id.tv_sum_time);
        rlContainer = (RelativeLayout) videoLayout.findViewById(R.id.rl_container_mp);
        ll_controller = (LinearLayout) videoLayout.findViewById(R.id.ll_controller);
        reset_play = (LinearLayout) videoLayout.findViewById(R.id.reset_play);
        ll_title = (LinearLayout) videoLayout.findViewById(R.id.ll_title);
        back = (ImageView) videoLayout.findViewById(R.id.back);
        video_title = (TextView) videoLayout.findViewById(R.id.video_title);
        pageBack = (ImageView) videoLayout.findViewById(R.id.pageBack);
        loading_linear = (LinearLayout) videoLayout.findViewById(R.id.loading_linear);
    }

    private void initData() {
        // Ticks arrive on the main thread, so views can be updated directly; the subscription runs
        // until onDestroy unsubscribes it.
        subscribe = Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {

            @Override
            public void call(Long aLong) {
                // Skips the tick until the player reports a duration, which also keeps the
                // division below from dividing by zero.
                if (videoView.getDuration() != 0) {
                    int currentPosition = videoView.getCurrentPosition();
                    // Scales the position to the bar's 0–1000 range using long arithmetic, so long
                    // videos don't overflow int: 30000 ms of 120000 ms gives 250.
                    seekbarProgress.setProgress((int) (currentPosition * 1000L / videoView.getDuration()));
                    //获取缓存
                    int percent = videoView.getBufferPercentage();
                    //设置设置缓存
                    seekbarProgress.setSecondaryProgress(percent * 10);
                    //设置时间
                    int duration = videoView.getDuration();
                    String time = getTimeForPlayer(currentPosition);
                    String total = getTimeForPlayer(duration);
                    //更新时间
                    tvCurrentProgress.setText(time);
                    tvTotalProgress.setText(total);
                    // The loading panel stays up until playback has actually moved past position
                    // zero.
                    if (loading_linear.getVisibility() == View.VISIBLE && currentPosition != 0) {
                        loading_linear.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    private void initListener() {//4秒后更新控制个的显示与隐藏

        // Hides the controls 4 seconds after construction, whether or not the user has touched
        // anything.
        mHandlerSend.postDelayed(time_controller, 4 * 1000);
        // 1000 is the scale shared by the polling update and the seek calculation in
        // onProgressChanged.
        seekbarProgress.setMax(1000);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                // Shows the icon for the action the button would take: play if the user paused
                // before preparation finished, pause otherwise.
                if (!isplay) {
                    btnController.setImageResource(R.drawable.icon_read_play);
                } else {
                    btnController.setImageResource(R.drawable.icon_read_pause);
                }
            }
        });
        pageBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setTotal();
                loading_linear.setVisibility(View.GONE);
                btnController.setImageResource(R.drawable.icon_read_play);
                reset_play.setVisibility(View.VISIBLE);
            }
        });
        reset_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true shows the loading panel until the polling sees the position move.
                BanjiVideoView.this.onStart(true);
                reset_play.setVisibility(View.GONE);
                btnController.setImageResource(R.drawable.icon_read_pause);
            }
        });
        btnScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVerticalScreen) {
                    // Only requests the rotation; the matching layout change is applied when
                    // onConfigurationChanged receives the new orientation.
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        btnController.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    isplay = false;
                    btnController.setImageResource(R.drawable.icon_read_play);
                    videoView.pause();
                } else {
                    isplay = true;
                    btnController.setImageResource(R.drawable.icon_read_pause);
                    videoView.start();
                }
            }
        });
        rlContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before preparation, taps on the video area do nothing.
                if (isPrepared) {
                    if (ll_controller.getVisibility() == View.VISIBLE) {
                        if (!isVerticalScreen) {
                            ll_title.setVisibility(View.GONE);
                        }
                        ll_controller.setVisibility(View.GONE);
                        // Cancels the pending auto-hide so it can't fire after a manual hide.
                        mHandlerSend.removeCallbacks(time_controller);
                    } else {
                        if (!isVerticalScreen) {
                            ll_title.setVisibility(View.VISIBLE);
                        }
                        ll_controller.setVisibility(View.VISIBLE);
                        // Reschedules the 4-second auto-hide each time the controls are shown.
                        mHandlerSend.postDelayed(time_controller, 4 * 1000);
                    }

                }
            }
        });

        seekbarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags seek; the progress that the polling sets programmatically
                // arrives with fromUser false, so it doesn't trigger a seek. Example: progress 500
                // of a 120000 ms video seeks to 60000 ms.
                if (fromUser && isPrepared) {
                    long duration = videoView.getDuration();
                    long newPosition = duration * progress / 1000L;
                    videoView.seekTo((int) newPosition);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait uses a fixed height from the x420 dimension and leaves fullscreen; landscape
        // fills the parent, shows title and controls, and sets the fullscreen window flag.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// portrait
            isVerticalScreen = true;
            ll_title.setVisibility(View.GONE);
            pageBack.setVisibility(View.VISIBLE);
            btnScreen.setImageResource(R.drawable.icon_read_enlarge);
            setVideoViewScale(RelativeLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.x420));
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {// landscape
            isVerticalScreen = false;
            ll_title.setVisibility(View.VISIBLE);
            ll_controller.setVisibility(View.VISIBLE);
            pageBack.setVisibility(View.GONE);
            btnScreen.setImageResource(R.drawable.icon_read_shrink);
            setVideoViewScale(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    /**
     * Refreshes only the total-duration label; completion calls it so the label still holds a
     * value once playback has ended.
     */
    public void setTotal() {
        int currentPosition = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        String total = getTimeForPlayer(duration);
        tvTotalProgress.setText(total);
    }

    public void setVideoTitle(String s) {
        video_title.setText(s);
    }

    /**
     * The same size goes to the VideoView and its container; the cast assumes the container's
     * parent is a RelativeLayout.
     */
    public void setVideoViewScale(int width, int height) {
        ViewGroup.LayoutParams videoViewLayoutParams = videoView.getLayoutParams();
        videoViewLayoutParams.width = width;
        videoViewLayoutParams.height = height;
        videoView.setLayoutParams(videoViewLayoutParams);

        RelativeLayout.LayoutParams rlContainerLayoutParams = (LayoutParams) rlContainer.getLayoutParams();
        rlContainerLayoutParams.width = width;
        rlContainerLayoutParams.height = height;
        rlContainer.setLayoutParams(rlContainerLayoutParams);

    }

    public boolean isVerticalScreen() {
        return isVerticalScreen;
    }

    public void setVerticalScreen() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once there is a full hour; minutes wrap at 60
     * because hours are shown separately. Example: 3725000 gives "01:02:05", and 65000 gives
     * "01:05".
     */
    public static String getTimeForPlayer(long current) {
        int totalSeconds = (int) (current / 1000);
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        int seconds = totalSeconds % 60;
        return hours == 0 ? String.format(Locale.SIMPLIFIED_CHINESE, "%02d:%02d", minutes, seconds) : String.format(Locale.SIMPLIFIED_CHINESE, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    public void setProgressBg(Drawable drawable) {
        seekbarProgress.setProgressDrawable(drawable);
    }

    /**
     * 在 activity的onResume中
     */
    public void onResume() {
        // After a seek the saved position is reset to -1, so a later onResume without a preceding
        // onPause doesn't seek back again.
        if (mPlayerSeek >= 0) {
            videoView.seekTo(mPlayerSeek);
            mPlayerSeek = -1;
        }
        onStart(true);
    }

    /**
     * 在 activity的onPause中
     */
    public void onPause() {
        mPlayerSeek = videoView.getCurrentPosition();
        videoView.pause();
    }

    /**
     * Does nothing while the network warning is up or the user has paused; isResume decides
     * whether the loading panel is shown until playback advances.
     */
    public void onStart(boolean isResume) {
        if (isNetwork) {
            return;
        }
        if (isplay) {
            if (!isResume) {
                loading_linear.setVisibility(View.GONE);
            } else {
                loading_linear.setVisibility(View.VISIBLE);
            }
            videoView.start();
        }
    }

    /**
     * Unsubscribes the poll before videoView is nulled, so a late tick can't touch the cleared
     * field; the view can't be used again afterwards.
     */
    public void onDestroy() {
        subscribe.unsubscribe();
        if (mHandlerSend != null) {
            mHandlerSend.removeCallbacks(time_controller);
        }
        mHandlerSend = null;
        videoView = null;
        videoLayout = null;
        loading_linear.setVisibility(View.GONE);
        mActivity = null;
    }

}
