/*
 * Shows one online class: a video player, a collect toggle, a share action, and a list that mixes
 * detail, recommendations and a short preview of comments, with a full comment panel that slides
 * up over the screen. initView builds the views and the sliding comment fragment, then initData
 * asks the presenter for detail, recommendations and the first comment page. The presenter answers
 * through the view callbacks, which fill the shared lists the adapter reads and then call
 * notifyDataSetChanged. Comment, reply, delete and vote actions start from adapter or popup
 * callbacks and store an id or position in fields that the matching response callback reads back.
 * Playback pauses while the comment popup or share sheet is up and restarts afterward, coordinated
 * by isPlay and isResume.
 */
package tv.buka.theclass.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.lansaza.rxhttp.base.RxBaseData;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.Fragment.CommentDetailFragment;
import tv.buka.theclass.Fragment.OnlineClassCommentFragment;
import tv.buka.theclass.R;
import tv.buka.theclass.adapter.OnlineClassDetailAdapter;
import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.OnlineClassDetail;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.WeixinShareBean;
import tv.buka.theclass.common.Share;
import tv.buka.theclass.contract.OnlineClassDetailContract;
import tv.buka.theclass.presenter.OnlineClassDetailPresenter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.AnimationUtil;
import tv.buka.theclass.utils.ShareUtil;
import tv.buka.theclass.utils.StatisticalUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.widget.BanjiVideoView;
import tv.buka.theclass.widget.CommetPop;

public class OnlineClassDetailActivity extends BaseActivity<OnlineClassDetailPresenter> implements OnlineClassDetailContract
        .OnlineClassDetailView, OnlineClassDetailAdapter.OnBookReadingListener, ValueAnimator.AnimatorUpdateListener,
        CommentDetailFragment.ICommentDetailListener, CommetPop.ICommentDataListener, ShareUtil.IShareListener {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.fl_container_home)
    FrameLayout fl_container_home;
    @Bind(R.id.video_view)
    BanjiVideoView video_view;
    @Bind(R.id.attention)
    ImageView attention;
    @Bind(R.id.reading_amount)
    TextView reading_amount;
    @Bind(R.id.out_layout)
    RelativeLayout out_layout;

    private OnlineClassDetailAdapter onlineClassDetailAdapter;
    private List<OnlineClassDetail.DataBean> onlineClassDetailList = new ArrayList<>();
    private List<PictureBookRecommend.DataBean> onlineClassRecommendList = new ArrayList<>();
    private List<PictureBookComment.DataBean> onlineClassCommentList = new ArrayList<>();
    /**
     * Holds at most the first two entries of onlineClassCommentList and is the list handed to the
     * adapter, so it is what the screen shows; the full list is kept to rebuild this preview.
     */
    private List<PictureBookComment.DataBean> onlineClassCommentListTemp = new ArrayList<>();
    private List<WeixinShareBean.DataBean> weixinShareList = new ArrayList<>();

    private CommetPop pop;
    /**
     * True while the comment panel is slid into view; onBackPressed checks it to close the panel
     * instead of leaving the screen.
     */
    private boolean open_comment_datail;
    /**
     * Measured height of the comment panel; the panel is parked this far down when hidden, and the
     * animator moves between this value and zero.
     */
    private int fl_container_home_hetght;
    private ValueAnimator valueAnimator;
    private FragmentTransaction ft;
    private OnlineClassCommentFragment onlineClassFragment;
    /**
     * Set by replyComment and read by sendData when the popup sends a reply.
     */
    private int commentId;
    /**
     * Shared by deleteComment and pictureBookVote; each response callback reads whichever position
     * was stored last.
     */
    private int position;
    /**
     * Starts from the server's totalResults and is then adjusted locally, up on insert and reply,
     * down on delete, and passed to the adapter each time.
     */
    private int conmentSize;
    private int onlineclass_id;
    private int mUserid;
    private boolean isVote;
    private ImageView voteView;
    private ShareUtil shareUtil;
    private String readTitle, readIntroduce, readImg;
    /**
     * Set when onPause pauses the video, so that closing an overlay later calls
     * video_view.onResume instead of onStart.
     */
    private boolean isResume;
    /**
     * True while the comment popup or share sheet is showing; the lifecycle methods then leave the
     * video alone.
     */
    private boolean isPlay;
    /**
     * Holds the inverse of the server's collect flag: true means the next tap on attention saves
     * the class, false means it cancels.
     */
    private boolean isCollect;
    private int PAGE_SIZE = 10;

    @Override
    protected OnlineClassDetailPresenter getPresenter() {
        return new OnlineClassDetailPresenter(this, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBaseContentView(R.layout.activity_onlineclass_detail);
        // Defaults to 0 when the starting intent carries no id, and every later request uses this
        // value.
        onlineclass_id = getIntent().getIntExtra("onlineclass_id", 0);
        video_view.register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL,
                UIUtil.dip2px(0), getResources().getColor(R.color.white)));

        // The adapter receives these list objects themselves, so the clear, add and addAll calls
        // below change what it shows once notifyDataSetChanged runs.
        onlineClassDetailAdapter = new OnlineClassDetailAdapter(this,
                onlineClassDetailList, onlineClassRecommendList, onlineClassCommentListTemp, weixinShareList);
        onlineClassDetailAdapter.setOnBookReadingListener(this);
        recyclerView.setAdapter(onlineClassDetailAdapter);

        pop = new CommetPop(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, this);
        pop.setCommentDetailListener(this);

        // The full comment list lives in a fragment inside fl_container_home, and this activity
        // receives its callbacks.
        onlineClassFragment = OnlineClassCommentFragment.newInstance(onlineclass_id);
        onlineClassFragment.setCommentDetailListener(this);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.fl_container_home, onlineClassFragment);
        ft.commit();

        createAnimation();
        // The panel's height is only known after layout. The listener reads it once, pushes the
        // panel down by its full height so it starts hidden, then removes itself so later layouts
        // do not hide it again.
        fl_container_home.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl_container_home_hetght = fl_container_home.getHeight();
                fl_container_home.setTranslationY(fl_container_home_hetght);
                fl_container_home.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    @OnClick({R.id.attention, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                share();
                break;
            case R.id.attention:
                // Because isCollect is the inverse of the collect flag, true leads to save and
                // false leads to cancel.
                if (isCollect) {
                    mPresenter.getSaveCollect(onlineclass_id);
                } else {
                    mPresenter.getCancelCollect(onlineclass_id);
                }
                break;
        }
    }

    private void share() {
        MobclickAgent.onEvent(this, "click_share_habit");
        String url = Share.onlineClassUrl + "?id=" + onlineclass_id;

        UMImage umimage;
        String title;
        String content;
        // Uses the loaded class's title, introduction and image once detail has arrived. Before
        // that, a fixed title, the launcher icon and a default text are shared.
        if (!TextUtils.isEmpty(readTitle)) {
            umimage = new UMImage(this, readImg);
            title = readTitle;
            content = readIntroduce;
        } else {
            umimage = new UMImage(this, R.mipmap.ic_launcher);
            title = "班集";
            content = "和你分享有趣、有用的家庭教育视频";
        }

        // shareUtil is created in initData; share() depends on it already existing.
        shareUtil.withTitle(title)
                .withText(content)
                .withTImage(umimage)
                .withUrl(url)
                .share(out_layout);
    }

    @Override
    protected void initData() {
        mUserid = UserUtil.getUserId();
        shareUtil = new ShareUtil(this);
        shareUtil.setShareListener(this);
        // The three requests are independent, and each result arrives through its own callback
        // below.
        mPresenter.getOnlineClassDetail(onlineclass_id);
        mPresenter.getOnlineClassRecommend(onlineclass_id);
        mPresenter.getRefreshOnlineClassComment(onlineclass_id, PAGE_SIZE);
    }

    @Override
    public void loadOnlineClassComment(PictureBookComment data) {

    }

    @Override
    public void onlineClassDetail(List<OnlineClassDetail.DataBean> data) {
        // Only the first element feeds the header views; an empty result leaves the screen
        // unchanged.
        if (data.size() != 0) {
            readImg = data.get(0).getImage();
            readTitle = data.get(0).getTitle();
            readIntroduce = data.get(0).getIntroduce();
            video_view.setVideoPath(data.get(0).getVideo());
            video_view.setVideoTitle(data.get(0).getTitle());
            isCollect = !data.get(0).isCollectFlag();
            setCollect(data.get(0).isCollectFlag());
            reading_amount.setText(StatisticalUtil.Collection(data.get(0).getPlayCount()));
            // Appends rather than replaces, so the adapter's detail rows grow with each call.
            onlineClassDetailList.addAll(data);
            onlineClassDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onlineClassRecommend(List<PictureBookRecommend.DataBean> data) {
        onlineClassRecommendList.addAll(data);
        onlineClassDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshOnlineClassComment(PictureBookComment data) {
        // Replaces the whole comment list. When the server returns no comments, one placeholder
        // entry marked with setSetNono(true) is added; other methods check isSetNono on element 0
        // to detect this state.
        onlineClassCommentList.clear();
        if (data.getData().size() == 0) {
            PictureBookComment.DataBean dataBean = new PictureBookComment.DataBean();
            dataBean.setSetNono(true);
            data.getData().add(dataBean);
        }
        onlineClassCommentList.addAll(data.getData());
        addOnlineClassCommentListTemp(onlineClassCommentList);
        // The count comes from the page info, not the list size, so zero comments gives a count of
        // 0 even though one placeholder row exists.
        conmentSize = data.pageParam.totalResults;
        onlineClassDetailAdapter.setConmentSize(conmentSize);
        onlineClassDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyView() {

    }

    @Override
    public void errorView(Throwable e) {

    }

    @Override
    public void serverErrorView(String errMsg, int code) {

    }

    /**
     * Copies the first two entries, or the only one, into the preview. For example, 5 comments
     * give entries 0 and 1, 1 comment gives entry 0, and none gives an empty preview. Every caller
     * in this class passes onlineClassCommentList.
     */
    public void addOnlineClassCommentListTemp(List<PictureBookComment.DataBean> onlineClassCommentList) {
        onlineClassCommentListTemp.clear();
        if (onlineClassCommentList.size() > 1) {
            onlineClassCommentListTemp.add(onlineClassCommentList.get(0));
            onlineClassCommentListTemp.add(onlineClassCommentList.get(1));
        } else if (onlineClassCommentList.size() > 0) {
            onlineClassCommentListTemp.add(onlineClassCommentList.get(0));
        }
    }

    @Override
    public void saveCollect(List<DrawBookCollectBean.DataBean> data) {
        if (data.size() != 0) {
            // Posts an RxInfo of type 1019 carrying the saved record on RxBus, so any subscriber
            // can react to the save.
            RxInfo rxInfo = new RxInfo();
            rxInfo.setType(1019);
            rxInfo.setData(data.get(0));
            RxBus.post(rxInfo);
            // Flips the toggle so the next tap on attention cancels.
            isCollect = false;
            setCollect(data.get(0).isCollectFlag());
            AnimationUtil.setScale(attention, 1f, 1.8f, 0.5f, 1f, 500);

        }
    }

    @Override
    public void cancelCollect(RxBaseData data) {
        // Only code 1 is acted on; any other code leaves the icon and isCollect unchanged.
        if (data.code == 1) {
            RxInfo rxInfo = new RxInfo();
            // Cancel posts type 1018 and carries only the class id as a string, not a record.
            rxInfo.setType(1018);
            rxInfo.setData(String.valueOf(onlineclass_id));
            RxBus.post(rxInfo);
            isCollect = true;
            setCollect(false);
            AnimationUtil.setScale(attention, 1f, 1.8f, 0.5f, 1f, 500);
        }
    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void wechatShare(List<WeixinShareBean.DataBean> data) {


    }

    /**
     * true shows icon_collect_36_dis and false shows icon_collect_read; the callers pass the
     * server flag, or false after a cancel.
     */
    public void setCollect(boolean iscollect) {
        if (iscollect) {
            attention.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_36_dis));
        } else {
            attention.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_read));
        }
    }

    @Override
    public void sendData(String data) {
        // sendMessage opens the popup with an empty name, which sends a top-level comment;
        // replyComment opens it with the commenter's name, which sends a reply to the stored
        // commentId.
        if (TextUtils.isEmpty(pop.getUserName())) {
            mPresenter.getInsertOnlineClassComment(onlineclass_id, data);
        } else {
            mPresenter.getInsertOnlineClassReply(onlineclass_id, data, commentId);
        }
    }

    @Override
    public void insertOnlineClassComment(List<PictureBookComment.DataBean> data) {
        // Reloads the full list in the sliding panel whether or not the response carried data.
        onlineClassFragment.loadCommet();
        if (data.size() != 0) {
            // If the list holds only the placeholder, it is dropped first; otherwise it would
            // remain next to the new comment.
            if (!onlineClassCommentList.isEmpty() && onlineClassCommentList.get(0).isSetNono()) {
                onlineClassCommentList.clear();
                onlineClassCommentListTemp.clear();
            }
            // The new comment goes to index 0 so it appears in the two-entry preview.
            onlineClassCommentList.add(0, data.get(0));
            addOnlineClassCommentListTemp(onlineClassCommentList);
            conmentSize++;
            onlineClassDetailAdapter.setConmentSize(conmentSize);
            onlineClassDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void replyComment(int userId, int commentId, int position, String commentName) {
        // Taps on the user's own comments open no reply popup.
        if (userId != mUserid) {
            this.commentId = commentId;
            pop.showPop(commentName);
        }
    }

    @Override
    public void insertOnlineClassReply(List<PictureBookComment.DataBean> data) {
        onlineClassFragment.loadCommet();
        if (data.size() != 0) {
            // A reply is counted and shown the same way as a new comment, at the top of the list.
            conmentSize++;
            onlineClassDetailAdapter.setConmentSize(conmentSize);
            onlineClassCommentList.add(0, data.get(0));
            addOnlineClassCommentListTemp(onlineClassCommentList);
            onlineClassDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteComment(int userId, int commentId, int position) {
        // Only the user's own comments can be deleted; the position is kept for
        // deletePictureBookComment.
        if (userId == mUserid) {
            this.position = position;
            showDelDialog(commentId);
        }
    }

    private void showDelDialog(final int commentId) {
        AlertDialogWrapper adw = new AlertDialogWrapper(this);
        adw.single("是否删除该留言?");
        // The delete request is sent only when the user confirms the dialog.
        adw.onSure(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                mPresenter.getDeleteOnlineClassComment(commentId);
            }
        });
        adw.show();
    }


    @Override
    public void deletePictureBookComment(RxBaseData data) {
        // Removes the entry at the stored position from both lists. This relies on the preview
        // holding the first entries of the full list. The response content is not inspected.
        onlineClassCommentListTemp.remove(position);
        onlineClassCommentList.remove(position);
        conmentSize--;
        onlineClassDetailAdapter.setConmentSize(conmentSize);

        // If real comments remain, the preview is rebuilt locally. If the list is empty or starts
        // with the placeholder, a fresh first page is requested, and refreshOnlineClassComment
        // restores the placeholder and the count.
        if (onlineClassCommentList.size() != 0 && onlineClassCommentList.get(0).isSetNono() == false) {
            addOnlineClassCommentListTemp(onlineClassCommentList);
        } else {
            mPresenter.getRefreshOnlineClassComment(onlineclass_id, PAGE_SIZE);
        }

        onlineClassDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void pictureBookVote(int commentId, boolean status, int position, View v) {
        // The vote response carries only RxBaseData, so the view, position and status are stored
        // here for onlineClassVote to use.
        voteView = (ImageView) v;
        this.position = position;
        isVote = status;
        if (status) {
            // status true sends 1 and false sends 0.
            mPresenter.getOnlineClassVote(commentId, 1);
        } else {
            mPresenter.getOnlineClassVote(commentId, 0);
        }
    }

    @Override
    public void onlineClassVote(RxBaseData data) {
        // Changes the preview entry at the stored position, not the full list. The stored status
        // chooses between lowering the count with the unselected icon and raising it with the
        // selected icon; the response content is not checked.
        AnimationUtil.setScale(voteView, 1f, 1.8f, 0.5f, 1f, 500);
        if (isVote) {
            onlineClassCommentListTemp.get(position).setVoteUpCount(onlineClassCommentListTemp.get(position).getVoteUpCount() - 1);
            voteView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dianzan_nor));
            onlineClassCommentListTemp.get(position).setVoteUpFlag(false);
        } else {
            onlineClassCommentListTemp.get(position).setVoteUpCount(onlineClassCommentListTemp.get(position).getVoteUpCount() + 1);
            onlineClassCommentListTemp.get(position).setVoteUpFlag(true);
            voteView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dianzan_sel));
        }
        onlineClassDetailAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While an overlay is up, the video stays paused; isShowPop or isShareShow restarts it
        // when the overlay closes.
        if (!isPlay) {
            video_view.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isPlay) {
            video_view.onPause();
            isResume = true;
        }
    }


    @Override
    protected void onDestroy() {
        // The video and popup are released first, then the shared lists are emptied before the
        // base class finishes tearing down.
        video_view.onDestroy();
        pop.dstroy();

        onlineClassDetailList.clear();
        onlineClassRecommendList.clear();
        onlineClassCommentList.clear();
        onlineClassCommentListTemp.clear();
        weixinShareList.clear();

        super.onDestroy();
    }

    private void createAnimation() {
        // Starts with no values; back and openCommentDetail set the start and end with
        // setFloatValues before each start().
        valueAnimator = ValueAnimator.ofFloat();
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reads the field rather than the parameter; both are the same animator, since only this
        // instance registers the listener.
        float val = (Float) valueAnimator.getAnimatedValue();
        fl_container_home.setTranslationY(val);
    }

    @Override
    public void isShowPop(boolean isShow) {
        // Same logic as isShareShow: showing pauses the video, and hiding restarts it.
        if (isShow) {
            isPlay = true;
            video_view.onPause();
        } else {
            isPlay = false;
            // Without an onPause while the overlay was up, the video restarts with onStart(false).
            // After one, isResume is reset and onResume is used instead.
            if (!isResume) {
                video_view.onStart(isResume);
            } else {
                isResume = false;
                video_view.onResume();
            }
        }
    }

    @Override
    public void isShareShow(boolean isShow) {
        if (isShow) {
            isPlay = true;
            video_view.onPause();
        } else {
            isPlay = false;
            if (!isResume) {
                video_view.onStart(isResume);
            } else {
                isResume = false;
                video_view.onResume();
            }
        }
    }

    @Override
    public void back(boolean isDeatil) {
        // true also refreshes the comment preview, since comments may have changed inside the
        // panel.
        if (isDeatil) {
            mPresenter.getRefreshOnlineClassComment(onlineclass_id, PAGE_SIZE);
        }
        open_comment_datail = false;
        // Clickable toggles with the panel's state, so the hidden panel stops consuming touches.
        fl_container_home.setClickable(false);
        int slideAnimationTo = 0;
        // Animates from 0 to the full height, which slides the panel off the bottom.
        valueAnimator.setFloatValues(slideAnimationTo, fl_container_home_hetght);
        valueAnimator.start();
    }

    @Override
    public void sendMessage() {
        pop.showPop("");
    }

    @Override
    public void openCommentDetail() {
        open_comment_datail = true;
        // Reloads the panel's comments before sliding it in from its full height to 0.
        onlineClassFragment.loadCommet();
        fl_container_home.setClickable(true);
        int slideAnimationTo = 0;
        valueAnimator.setFloatValues(fl_container_home_hetght, slideAnimationTo);
        valueAnimator.start();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves landscape playback, then closes an open comment panel, and only
        // otherwise closes the activity.
        if (!video_view.isVerticalScreen()) {
            video_view.setVerticalScreen();
        } else if (open_comment_datail) {
            // back(false) does not refresh on its own, so the preview page is requested here
            // before the panel closes.
            mPresenter.getRefreshOnlineClassComment(onlineclass_id, PAGE_SIZE);
            back(false);
        } else {
            super.onBackPressed();
        }
    }

}
