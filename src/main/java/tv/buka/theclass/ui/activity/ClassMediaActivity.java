/*
 * Shows the detail page for one classroom video: it plays the video, lists its comments and lets
 * the user like it or post a comment. initView reads the CassVideoInfo extra, fills the header,
 * starts loading comments and configures the player. onStart then sets the stream and starts it,
 * and onPrepared begins a Handler loop that keeps the seek bar and time label up to date.
 * Scrolling reaches onChanged, which moves the player with the page and shrinks it to a corner
 * window past a threshold. Posting a comment returns through onActivityResult and reloads the
 * list. The flags isPrepared, isSmall and isLike hold state shared between these callbacks.
 */
package tv.buka.theclass.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.bean.CassVideoInfo;
import tv.buka.theclass.bean.ClassRoomCommentInfo;
import tv.buka.theclass.bean.ClassRoomInfo;
import tv.buka.theclass.protocol.ClassRoomCommentProtocol;
import tv.buka.theclass.protocol.RoomLikeProtocol;
import tv.buka.theclass.ui.adapter.CommonAdapter;
import tv.buka.theclass.ui.adapter.NineImageAdapter;
import tv.buka.theclass.ui.holder.MomentHolder;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.ui.widget.RecyclerScrollView;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * 视频详情页面
 */
public class ClassMediaActivity extends BaseActivity implements Handler.Callback,
        BasePullLayout.OnPullCallBackListener, RecyclerScrollView.OnScrollChangedCallBack {

    /**
     * Filled in by ClassMediaActivity$$ViewBinder during ButterKnife.bind in onCreate; the fields
     * are package-visible so that the binder can assign them.
     */
    @Bind(R.id.iv_head)
    CircleImageView mHeaderIv;
    @Bind(R.id.tv_name)
    TextView mUserNameTv;
    @Bind(R.id.class_video_content)
    TextView mVideoContentTv;
    @Bind(R.id.video_time)
    TextView mVideoTimeTv;
    @Bind(R.id.class_video_recy)
    RecyclerView mTalkRecy;
    @Bind(R.id.comment_list)
    ListView mListView;
    @Bind(R.id.btn_like)
    TextView mBtnLike;
    @Bind(R.id.room_pull)
    PullLayout mPull;
    @Bind(R.id.room_scroll_layout)
    RecyclerScrollView mRsv;
    @Bind(R.id.rl_container_ccplayer)
    LinearLayout mVideoLayout;
    @Bind(R.id.out_layout)
    RelativeLayout mOutView;
    @Bind(R.id.scroll_player_back)
    LinearLayout mPlayerBackLayout;
    @Bind(R.id.rl_titlebar)
    RelativeLayout mRelTitlBar;
    @Bind(R.id.surface_view)
    VideoView mVideoView;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.ll_controller)
    LinearLayout ll_controller;
    @Bind(R.id.sb_process)
    SeekBar sb_process;
    @Bind(R.id.tv_played_time)
    TextView tv_played_time;
    @Bind(R.id.ib_play)
    ImageButton ib_play;

    public static final int AUTO_HIDE_CONTROLLER = 101;

    /**
     * 进度改变Message
     */
    private static final int PROGRESS_CHANGED = 0;

    /**
     * Created in initView on the main thread with this activity as its callback, so handleMessage
     * runs on the main looper and can touch views.
     */
    private Handler mHandler;

    /**
     * Taken from the "data" extra; the content, the player URL and both the comment and like
     * requests read from it.
     */
    private CassVideoInfo mInfo;

    private CommonAdapter<ClassRoomCommentInfo> adapter;

    /**
     * Set once the player reports prepared. Seeking from the bar and toggling the controller are
     * ignored until then.
     */
    private boolean isPrepared = false;
    /**
     * Position in ms saved in onPause and re-applied in onResume, with -1 meaning nothing is
     * pending. The initial 0 makes the first onResume seek to the start.
     */
    private int mPlayerSeek = 0;

    /**
     * Local like state that flips only after the server call succeeds, and it chooses between
     * MODE_LIKE and MODE_UN_LIKE.
     */
    private boolean isLike = false;

    /**
     * True while the player is shown as the small corner window. onChanged sets and clears it, and
     * onClick reads it to block the controller.
     */
    private boolean isSmall = false;

    /**
     * Backing list handed to the adapter. Loads append to it and onRefresh clears it, so the
     * adapter always sees the same instance.
     */
    private List<ClassRoomCommentInfo> mCommentInfos = new ArrayList<ClassRoomCommentInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_media);
        // Must follow setContentView, because the binder looks the views up in the content view
        // and initView uses them immediately.
        ButterKnife.bind(this);
        initView();
    }

    @TargetApi(23)
    private void initView() {
        initToolbar("帖子详情", true);
        mHandler = new Handler(this);
        mInfo = (CassVideoInfo) getIntent().getSerializableExtra("data");
        if (mInfo != null) {
            creatContent();
            creatVodeoView();
        } else {
            // Calling finish() during onCreate makes Android skip onStart and onResume, so their
            // use of mInfo is not reached when the extra is missing.
            ToastUtil.showToast("系统错误");
            finish();
        }
        mPull.setOnPullListener(this);
        mRsv.setScrollChangedCallBack(this);
        // Manual pull-down is off; the list only reloads through autoRefresh after a comment is
        // posted.
        mPull.setPullDownEnable(false);
    }

    private void creatVodeoView() {
        // The bar works in thousandths of the duration. onProgressChanged and handleMessage
        // convert between this range and milliseconds.
        sb_process.setMax(1000);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                rl_loading.setVisibility(View.GONE);
                isPrepared = true;
                ib_play.setImageResource(R.mipmap.ic_pause_white_24dp);
                // Starts the progress loop in handleMessage; nothing before prepare sends
                // PROGRESS_CHANGED.
                mHandler.sendEmptyMessage(PROGRESS_CHANGED);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

        sb_process.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by handleMessage, which would
                // otherwise seek the video to where it already is on every update.
                if (fromUser && isPrepared) {
                    long duration = mVideoView.getDuration();
                    // The int progress is promoted to long by the multiplication, so there is no
                    // overflow. For example, progress 250 with a 120000 ms duration seeks to 30000
                    // ms.
                    long newPosition = progress * duration / 1000L;
                    mVideoView.seekTo((int) newPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onStart() {
        // Setting the URI on every onStart reloads the stream after returning from another
        // activity. The loading overlay stays up until onPrepared hides it.
        mVideoView.setVideoURI(Uri.parse(mInfo.classroom_video_url));
        mVideoView.start();
        rl_loading.setVisibility(View.VISIBLE);
        ll_controller.setVisibility(View.GONE);
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Saved here so that onResume, which runs after onStart has reset the stream, can seek
        // back to the same spot.
        mPlayerSeek = mVideoView.getCurrentPosition();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mPlayerSeek >= 0) {
            mVideoView.seekTo(mPlayerSeek);
            mPlayerSeek = -1;
        }
        super.onResume();
    }


    /**
     * 设置格式化时间
     *
     * @param textView 显示View
     * @param current  当前播放时间 毫秒
     * @param total    总时长 毫秒
     */
    private void setFormatTime(TextView textView, int current, int total) {
        // Builds "current / total" from two values in milliseconds, each formatted by
        // TimeUtil.getTimeForPlayer.
        String string = TimeUtil.getTimeForPlayer(current);
        string += " / " + TimeUtil.getTimeForPlayer(total);
        textView.setText(string);
    }

    private void creatContent() {
        mUserNameTv.setText(mInfo.organization_name);
        mVideoTimeTv.setText(TimeUtil.getTimeFormat(mInfo.classroom_create_time));
        mVideoContentTv.setText(mInfo.classroom_content);
        ImgLoader.loadToImg(mInfo.classroom_img_url, R.mipmap.avatar, mHeaderIv);
        getClassRoomComment();
        adapter = new CommonAdapter<ClassRoomCommentInfo>(mActivity, mCommentInfos,
                R.layout.item_comment) {
            @Override
            protected void onInjectView(int position, ClassRoomCommentInfo data, ViewHolder holder) {
                // Only the first row shows the header, and it counts the whole list: with 7
                // comments row 0 shows "评论7" and the other rows show none.
                UIUtil.setViewVisibility(holder.get(R.id.fl_comment_num), position == 0);
                holder.setText(R.id.tv_comment_num, String.format("评论%s", mCommentInfos.size()));
                // A teacher's name wins when it is present; otherwise the parent's name is used.
                // The avatar below follows the same rule.
                if (TextUtils.isEmpty(data.teacher_name)) {
                    holder.setText(R.id.tv_name, data.user_parent_name);
                } else {
                    holder.setText(R.id.tv_name, data.teacher_name);
                }
                holder.get(R.id.user_label_container).setVisibility(View.GONE);
                if (TextUtils.isEmpty(data.teacher_avatar_url)) {
                    holder.setImageUrl(R.id.iv_head, data.user_avatar_url);
                } else {
                    holder.setImageUrl(R.id.iv_head, data.teacher_avatar_url);
                }
                holder.setText(R.id.tv_content, data.classroom_comment_content);
                holder.setText(R.id.tv_date,
                        TimeUtil.getTimeFormat(data.classroom_comment_create_time));
                // INVISIBLE keeps the delete button's space in the row while hiding it on this
                // read-only page.
                holder.get(R.id.btn_delete).setVisibility(View.INVISIBLE);
                NineImageAdapter imageAdapter = new NineImageAdapter();
                NineGridImageView images = (NineGridImageView) holder.get(R.id.ngl_images);
                images.setAdapter(imageAdapter);
                // MomentHolder.getUrlList turns the comment's image field into the URL list for
                // the grid, and a fresh NineImageAdapter is set on every bind.
                images.setImagesData(MomentHolder.getUrlList(data.classroom_comment_img));
            }
        };
        mListView.setAdapter(adapter);
    }

    /**
     * 获取每条视频的评论
     */
    private void getClassRoomComment() {
        // Both callbacks call finishPull, so a refresh started by autoRefresh always ends, whether
        // the request succeeds or fails.
        new ClassRoomCommentProtocol(mInfo.classroom_id).execute(new Action1<ClassRoomInfo>() {
            @Override
            public void call(ClassRoomInfo commentInfo) {
                mPull.finishPull();
                // New comments are appended, which is why onRefresh clears the list before calling
                // here again.
                mCommentInfos.addAll(commentInfo.classroom_comment);
                adapter.notifyDataSetChanged();
                // The like count from the server replaces the button text each time comments load.
                mBtnLike.setText(String.valueOf(commentInfo.classroom_like_num));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mPull.finishPull();
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    @OnClick({R.id.btn_comment, R.id.btn_like, R.id.ib_play, R.id.rl_container_mp})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_container_mp:
                // The controller toggles only after prepare and only at full size; shrinking to
                // the corner window also hides it.
                if (isPrepared && !isSmall) {
                    if (ll_controller.getVisibility() == View.VISIBLE) {
                        ll_controller.setVisibility(View.GONE);
                    } else {
                        ll_controller.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ib_play:
                // The icon always shows the action the next tap will take: pause while playing,
                // play while stopped.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    ib_play.setImageResource(R.mipmap.ic_play_arrow_white_24dp);
                } else {
                    mVideoView.start();
                    ib_play.setImageResource(R.mipmap.ic_pause_white_24dp);
                }
                break;
            case R.id.btn_comment:
                Intent intent = new Intent(mActivity, PublishActivity.class)
                        .putExtra("bundle", new PublishInfo(5, mInfo.classroom_id));
                // Request code 205 is the one onActivityResult checks to trigger a reload.
                startActivityForResult(intent, 205);
                break;
            case R.id.btn_like:
                // The mode follows the current isLike, so each successful tap alternates between
                // like and unlike.
                new RoomLikeProtocol(isLike ? RoomLikeProtocol.MODE_UN_LIKE : RoomLikeProtocol.MODE_LIKE).as(mInfo.classroom_id).execute(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The count shown comes from the count in the intent extra, not from the
                        // server. With 12 likes, a like shows 13 and the following unlike shows 12
                        // again.
                        if (isLike) {
                            isLike = false;
                            mBtnLike.setText(String.valueOf(mInfo.classroom_like_num));
                        } else {
                            isLike = true;
                            mBtnLike.setText(String.valueOf(mInfo.classroom_like_num + 1));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 205 && resultCode == RESULT_OK) {
            // Asks mPull to refresh after a successful post; onRefresh, the pull callback
            // registered in initView, clears and reloads the comments.
            mPull.autoRefresh();
        }
    }

    // handler 方法
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case PROGRESS_CHANGED:
                int pos = mVideoView.getCurrentPosition();
                // Casting pos to long before multiplying keeps large positions from overflowing.
                // For example, 30000 ms of 120000 ms gives 250 of 1000.
                sb_process.setProgress((int) ((long) pos * 1000 / mVideoView.getDuration()));
                int buffer = mVideoView.getBufferPercentage();
                // The buffer percentage (0–100) is scaled to the bar's 0–1000 range, so 45%
                // becomes 450.
                sb_process.setSecondaryProgress((int) buffer * 10);
                int duration = mVideoView.getDuration();
                setFormatTime(tv_played_time, pos, duration);
                // Re-queues itself with no delay, so the bar and label refresh on every pass of
                // the main looper from onPrepared onward.
                mHandler.sendEmptyMessage(PROGRESS_CHANGED);
                break;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // Cleared first because getClassRoomComment appends, and a reload would otherwise
        // duplicate every comment.
        mCommentInfos.clear();
        getClassRoomComment();
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onChanged(int l, int t, int oldl, int oldt) {
        LogUtil.d("srcollchanged",
                "mplaybottom:" + mPlayerBackLayout.getBottom() + "---mReltitleBar:" + mRelTitlBar
                        .getBottom() + "---t:" + t +
                        "---oldt:" + oldt + "---move:" + (t - oldt));
        // t is the vertical scroll offset. While it stays above the bottom of the placeholder, the
        // full-size player moves up with the page.
        if (t < mPlayerBackLayout.getBottom()) {
            if (isSmall) {
                // When coming back from the corner window, new params rebuild the full-width 230dp
                // layout, dropping ALIGN_PARENT_RIGHT. The top margin is 112dp minus the scroll,
                // so t = 50px gives dip2px(112) - 50.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(230));
                layoutParams.topMargin = UIUtil.dip2px(112) - t;
                mVideoLayout.setLayoutParams(layoutParams);
                mOutView.invalidate();
                isSmall = false;
            }else{
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoLayout.getLayoutParams();
                int topmagin = layoutParams.topMargin;
                int move = t - oldt;
                // Scrolling down subtracts the step from the current margin, so a margin of 200
                // with t moving from 100 to 130 becomes 170. Scrolling up or no change instead
                // recomputes the margin from the absolute formula.
                if (move > 0) {
                    layoutParams.topMargin = topmagin - move;
                } else {
                    layoutParams.topMargin = UIUtil.dip2px(112) - t;
                }

                mVideoLayout.setLayoutParams(layoutParams);
                mOutView.invalidate();
            }
        } else if (mPlayerBackLayout.getBottom() < t) {
            if (!isSmall) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        UIUtil.dip2px(120), UIUtil.dip2px(90));
                layoutParams.topMargin = mRelTitlBar.getBottom();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mVideoLayout.setLayoutParams(layoutParams);
                mOutView.invalidate();
                isSmall = true;
                ll_controller.setVisibility(View.GONE);
            }
        }

    }
}
