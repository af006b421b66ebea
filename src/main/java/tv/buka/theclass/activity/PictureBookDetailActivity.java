/*
 * Shows one picture book: a video player, a list of detail, recommendation, comment-preview and
 * share items, a collect toggle, and a comment panel that slides up from below. initView gives the
 * adapter four shared lists and hides the comment fragment's container off screen. initData asks
 * the presenter for details, recommendations, the first comment page and share data. The presenter
 * answers through the Load and refresh callbacks, which fill those lists and notify the adapter.
 * Adapter and popup callbacks store a position or comment id in fields first, because the matching
 * presenter reply reads them later. isPlay and isResume coordinate video pausing between lifecycle
 * events and the comment or share popups.
 */
package tv.buka.theclass.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.Fragment.CommentDetailFragment;
import tv.buka.theclass.R;
import tv.buka.theclass.adapter.BookReadingDetailAdapter;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.OnlineClassDetail;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookDetailBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.WeixinShareBean;
import tv.buka.theclass.common.Share;
import tv.buka.theclass.contract.PictureBookDetailContract;
import tv.buka.theclass.presenter.PictureBookDetailPresenter;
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

public class PictureBookDetailActivity extends BaseActivity<PictureBookDetailPresenter> implements PictureBookDetailContract.PictureBookDetailView, BookReadingDetailAdapter.OnBookReadingListener, ValueAnimator.AnimatorUpdateListener, CommentDetailFragment.ICommentDetailListener ,CommetPop.ICommentDataListener, ShareUtil.IShareListener{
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
    private BookReadingDetailAdapter bookReadingDetailAdapter;
    private ValueAnimator valueAnimator;
    /**
     * Measured height of the comment container, set once after the first layout. It is the hidden,
     * off-screen translation used by the slide animation.
     */
    private int fl_container_home_hetght;
    private CommetPop pop;
    /**
     * Id of the comment being replied to. replyComment stores it, and sendData sends it when the
     * popup carries a user name.
     */
    private int commentId;
    private CommentDetailFragment commentDetailFragment;
    /**
     * True while the comment panel is slid in. onBackPressed uses it to close the panel instead of
     * leaving the screen.
     */
    private boolean open_comment_datail;
    private int picturebook_id;
    private List<PictureBookDetailBean.DataBean> pictureBookDetailList = new ArrayList<>();
    private List<PictureBookRecommend.DataBean> pictureBookRecommendList = new ArrayList<>();
    /**
     * Full list of loaded comments. The next list holds at most its first two entries, is the one
     * the adapter shows, and is rebuilt from this one by addPictureBookCommentListTemp.
     */
    private List<PictureBookComment.DataBean> pictureBookCommentList = new ArrayList<>();
    private List<PictureBookComment.DataBean> pictureBookCommentListTemp = new ArrayList<>();
    private List<WeixinShareBean.DataBean> weixinShareList = new ArrayList<>();
    private int PAGE_SIZE = 10;
    /**
     * True while the comment popup or share sheet is showing. While it is set, onResume and
     * onPause leave the video alone, because isShowPop and isShareShow have already paused it.
     */
    private boolean isPlay;
    /**
     * Adapter position stored by deleteComment or pictureBookVote and read by the matching
     * presenter reply.
     */
    private int postion;
    /**
     * Holds the inverse of the book's collected flag. True means a click on attention saves the
     * collect; false means it cancels it.
     */
    private boolean isCollect;
    private int mUserid;
    private String readImg;
    private ImageView voteView;
    /**
     * Status passed with the last vote. When it is true, LoadpictureBookVote decrements the count
     * and clears the flag; otherwise it increments the count and sets the flag.
     */
    private boolean isVote;
    private String readTitle;
    private String readIntroduce;
    /**
     * Set by onPause when it paused the player, so the next popup close resumes the video instead
     * of starting it.
     */
    private boolean isResume;
    private ShareUtil shareUtil;
    /**
     * Total comment count from the server's page data. It is kept in step locally by plus or minus
     * one on insert and delete, and handed to the adapter.
     */
    private int conmentSize;

    @Override
    protected PictureBookDetailPresenter getPresenter() {
        return new PictureBookDetailPresenter(this, this);
    }

    /**
     * The layout is set before any view field is used. The book id falls back to 0 when the intent
     * carries no extra.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setBaseContentView(R.layout.activity_picturebook_detail);
        picturebook_id = getIntent().getIntExtra("picturebook_id",0);
        video_view.register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(this, 0, UIUtil.dip2px(0), getResources().getColor(R.color.white)));
        bookReadingDetailAdapter = new BookReadingDetailAdapter(this, pictureBookDetailList, pictureBookRecommendList, pictureBookCommentListTemp, weixinShareList);
        bookReadingDetailAdapter.setOnBookReadingListener(this);
        recyclerView.setAdapter(bookReadingDetailAdapter);
        // The popup and the comment fragment both report back to this activity through listener
        // interfaces.
        pop = new CommetPop(-1,-1,this);
        pop.setCommentDetailListener(this);
        commentDetailFragment = CommentDetailFragment.newInstance(picturebook_id);
        commentDetailFragment.setCommentDetailListener(this);
        FragmentManager mFragmentManager = getSupportFragmentManager();;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.fl_container_home, commentDetailFragment);
        ft.commit();
        createAnimation();
        // Once laid out, hide the comment detail panel below the screen
        fl_container_home.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl_container_home_hetght = fl_container_home.getHeight();
                fl_container_home.setTranslationY(  fl_container_home_hetght);
                // Removing the listener stops later layouts from pushing the panel back off screen
                // after it has been slid in.
                fl_container_home.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Four separate requests are made. Each answer lands in its own callback and fills its own
     * list.
     */
    @Override
    protected void initData() {
        mUserid = UserUtil.getUserId();
        shareUtil = new ShareUtil(this);
        shareUtil.setShareListener(this);
        mPresenter.getPictureBookDetail(picturebook_id);
        mPresenter.getPictureBookRecommend(picturebook_id);
        mPresenter.refreshPictureBookComment(picturebook_id, PAGE_SIZE);
        mPresenter.wechatShare();
    }

    /**
     * Because isCollect holds the inverse of the collected flag, true here means the book is not
     * yet collected, so a save is requested.
     */
    @OnClick({R.id.share, R.id.attention})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                share();
                break;
            case R.id.attention:
                if (isCollect){
                    mPresenter.saveCollect(picturebook_id);
                }else{
                    mPresenter.cancelCollect(picturebook_id);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while a popup is open, so the video stays paused under it.
        if (!isPlay){
            video_view.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isPlay){
            video_view.onPause();
            // Records that onPause paused the player, which decides how isShowPop and isShareShow
            // restart it.
            isResume=true;
        }
    }

    @Override
    protected void onDestroy() {
        video_view.onDestroy();
        super.onDestroy();
    }

    @Override
    public void sendMessage() {
        pop.showPop("");
    }

    @Override
    public void openCommentDetail() {
        open_comment_datail = true;
        commentDetailFragment.loadCommet();
        fl_container_home.setClickable(true);
        int slideAnimationFrom = (int) fl_container_home_hetght;
        int slideAnimationTo = 0;
        valueAnimator.setFloatValues(slideAnimationFrom, slideAnimationTo);
        valueAnimator.start();
    }

    @Override
    public void deleteComment(int userId,int commentId, int postion) {
        // Only the author may delete. A comment whose userId differs from the logged-in user is
        // ignored without feedback.
        if (userId==mUserid){
            this.postion = postion;
            showDelDialog(commentId);
        }
    }

    @Override
    public void replyComment(int userId,int commentId, int position, String commentName) {
        // Replying to one's own comment is ignored. Otherwise the comment id is kept for sendData,
        // and the popup opens with the author's name.
        if (userId!=mUserid) {
            this.commentId = commentId;
            pop.showPop(commentName);
        }
    }

    @Override
    public void pictureBookVote(int commentId,boolean status, int position, View v) {
        // The view is kept so the presenter reply can animate it and swap its icon.
        voteView = (ImageView)v;
        this.postion = position;
        isVote=status;
        if (status){
            mPresenter.pictureBookVote(commentId, 1);
        }else{
            mPresenter.pictureBookVote(commentId, 0);
        }

    }

    /**
     * One animator is reused for both opening and closing. Each caller only sets new start and end
     * values before starting it.
     */
    private void createAnimation() {
        valueAnimator = ValueAnimator.ofFloat();
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float val = (float) valueAnimator.getAnimatedValue();
        fl_container_home.setTranslationY(val);
    }

    @Override
    public void back(boolean isDetail) {
        // isDetail true reloads the first comment page so the preview reflects changes made in the
        // panel. The panel then slides back to its hidden offset.
        if (isDetail){
            mPresenter.refreshPictureBookComment(picturebook_id, PAGE_SIZE);
        }
        open_comment_datail = false;
        fl_container_home.setClickable(false);
        int slideAnimationFrom = 0;
        int slideAnimationTo = (int) fl_container_home_hetght;
        valueAnimator.setFloatValues(slideAnimationFrom, slideAnimationTo);
        valueAnimator.start();
    }

    @Override
    public void LoadPictureBookDetail(BaseBean<List<PictureBookDetailBean.DataBean>> data) {
        // Only the first item feeds the video, the header fields and the share texts. An empty
        // list changes nothing.
        if (data.data.size()!=0) {
            readImg = data.data.get(0).getImage();
            readTitle = data.data.get(0).getTitle();
            readIntroduce = data.data.get(0).getIntroduce();
            video_view.setVideoPath(data.data.get(0).getVideo());
            video_view.setVideoTitle(data.data.get(0).getTitle());
            // Stored inverted, so onClick chooses cancel for a collected book and save otherwise.
            isCollect=!data.data.get(0).isCollectFlag();
            setCollect(data.data.get(0).isCollectFlag());
            reading_amount.setText(StatisticalUtil.Collection(data.data.get(0).getPlayCount()));
            pictureBookDetailList.addAll(data.data);
            bookReadingDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void LoadPictureBookRecommend(BaseBean<List<PictureBookRecommend.DataBean>> data) {
        pictureBookRecommendList.addAll(data.data);
        bookReadingDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadPictureBookComment(BasePageBean<List<PictureBookComment.DataBean>> data) {

    }

    @Override
    public void refreshPictureBookComment(BasePageBean<List<PictureBookComment.DataBean>> data) {
        pictureBookCommentList.clear();
        if(data.data.size()==0){
            PictureBookComment.DataBean dataBean = new PictureBookComment.DataBean();
            dataBean.setSetNono(true);
            data.data.add(dataBean);
        }
        pictureBookCommentList.addAll(data.data);
        addPictureBookCommentListTemp(pictureBookCommentList);
        // The total comes from the page metadata rather than the list size, since at most
        // PAGE_SIZE items are loaded.
        conmentSize = data.pageParam.totalResults;
        bookReadingDetailAdapter.setConmentSize(conmentSize);
        bookReadingDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadInsertPictureBookComment(BaseBean<List<PictureBookComment.DataBean>> data) {
        commentDetailFragment.loadCommet();
        if (data.data.size()!=0){
            if (!pictureBookCommentList.isEmpty() && pictureBookCommentList.get(0).isSetNono()){
                pictureBookCommentList.clear();
                pictureBookCommentListTemp.clear();
            }
            pictureBookCommentList.add(0,data.data.get(0));
            addPictureBookCommentListTemp(pictureBookCommentList);
            conmentSize++;
            bookReadingDetailAdapter.setConmentSize(conmentSize);
            bookReadingDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void LoadInsertPictureBookReply(BaseBean<List<PictureBookComment.DataBean>> data) {
        commentDetailFragment.loadCommet();
        if (data.data.size()!=0){
            conmentSize++;
            bookReadingDetailAdapter.setConmentSize(conmentSize);
            pictureBookCommentList.add(0,data.data.get(0));
            addPictureBookCommentListTemp(pictureBookCommentList);
            bookReadingDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void LoadDeletePictureBookComment(BaseBean data) {
        pictureBookCommentListTemp.remove(postion);
        pictureBookCommentList.remove(postion);
        conmentSize--;
        bookReadingDetailAdapter.setConmentSize(conmentSize);
        if (pictureBookCommentList.size()==0||pictureBookCommentList.get(0).isSetNono()){
            mPresenter.refreshPictureBookComment(picturebook_id,PAGE_SIZE);
        }else{
            addPictureBookCommentListTemp(pictureBookCommentList);
        }
        bookReadingDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadSaveCollect(BaseBean<List<DrawBookCollectBean.DataBean>> data) {
        if (data.data.size()!=0){
            RxInfo rxInfo = new RxInfo();
            rxInfo.setType(1015);
            rxInfo.setData(data.data.get(0));
            RxBus.post(rxInfo);
            isCollect=false;
            setCollect(data.data.get(0).isCollectFlag());
            AnimationUtil.setScale(attention, 1,1.8f,0.5f,1,500);
        }

    }

    @Override
    public void LoadcancelCollect(BaseBean data) {
        // Only code 1 counts as success. The book id is posted as a string under type 1014,
        // isCollect is set so the next click saves again, and the icon returns to its
        // not-collected image.
        if (data.code==1){
            RxInfo rxInfo = new RxInfo();
            rxInfo.setType(1014);
            rxInfo.setData(String.valueOf(picturebook_id));
            RxBus.post(rxInfo);
            isCollect=true;
            setCollect(false);
            AnimationUtil.setScale(attention, 1,1.8f,0.5f,1,500);
        }
    }

    @Override
    public void LoadpictureBookVote(BaseBean data) {
        AnimationUtil.setScale(voteView,1,1.8f,0.5f,1,500);
        if (isVote){
            int count = pictureBookCommentListTemp.get(postion).getVoteUpCount();
            pictureBookCommentListTemp.get(postion).setVoteUpCount(--count);
            voteView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dianzan_nor));
            pictureBookCommentListTemp.get(postion).setVoteUpFlag(false);
        }else{
            int count = pictureBookCommentListTemp.get(postion).getVoteUpCount();
            pictureBookCommentListTemp.get(postion).setVoteUpCount(++count);
            pictureBookCommentListTemp.get(postion).setVoteUpFlag(true);
            voteView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dianzan_sel));
        }
        bookReadingDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadWechatShare(BaseBean<List<WeixinShareBean.DataBean>> data) {
        weixinShareList.addAll(data.data);
        bookReadingDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadOnlineClassDetail(List<OnlineClassDetail.DataBean> data) {

    }

    /**
     * true shows the collected icon; false shows the reading-list icon.
     */
    public void setCollect(boolean iscollect){
        if (iscollect){
            attention.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_36_dis));
        }else{
            attention.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_read));
        }
    }

    // Keeps at most the first two comments for the adapter's preview
    public void addPictureBookCommentListTemp(List<PictureBookComment.DataBean> pictureBookCommentList){
        pictureBookCommentListTemp.clear();
        // For example, five comments give a preview of items 0 and 1, one comment gives item 0,
        // and none leaves it empty.
        if (pictureBookCommentList.size()>1){
            pictureBookCommentListTemp.add(pictureBookCommentList.get(0));
            pictureBookCommentListTemp.add(pictureBookCommentList.get(1));
        }else if(pictureBookCommentList.size()>0){
            pictureBookCommentListTemp.add(pictureBookCommentList.get(0));
        }
    }

    @Override
    public void emptyView() {

    }

    @Override
    public void errorView(Throwable e) {

    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void serverErrorView(String errMsg, int code) {

    }

    @Override
    public void onBackPressed() {
        if (!video_view.isVerticalScreen()){
            video_view.setVerticalScreen();
        }else if(open_comment_datail){
            mPresenter.refreshPictureBookComment(picturebook_id, PAGE_SIZE);
            back(false);
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public void sendData(String data) {
        try {
            String datas = URLEncoder.encode(data, "UTF-8");
            if (TextUtils.isEmpty(pop.getUserName())){
                mPresenter.InsertPictureBookComment(picturebook_id, datas);
            }else{
                mPresenter.InsertPictureBookReply(picturebook_id, datas, commentId);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isShowPop(boolean isShow) {
        if (isShow){
            isPlay=true;
            video_view.onPause();
        }else{
            isPlay=false;
            if (!isResume){
                video_view.onStart(isResume);
            }else{
                isResume = false;
                video_view.onResume();
            }

        }
    }
    private void share() {
        // The link is the share base URL plus the book id. Before details arrive readTitle is
        // empty, so the app icon and fixed texts are used.
        MobclickAgent.onEvent(this,"click_share_habit");
        String url = Share.drawShareUrl + "?id=" + picturebook_id;
        UMImage umimage;
        String title;
        String content;
        if (!TextUtils.isEmpty(readTitle)) {
            umimage = new UMImage(this, readImg);
            title = readTitle;
            content = readIntroduce;
        } else {
            umimage = new UMImage(this, R.mipmap.ic_launcher);
            title = "i-talk外教亲子口语";
            content = "轻松听，快乐学，共度美好亲子时光。";
        }
        shareUtil.withTitle(title).withText(content).withTImage(umimage).withUrl(url).share(out_layout);
    }

    private void showDelDialog(final int commentId) {
        // The delete request is sent only after the user confirms. commentId is captured by the
        // callback.
        AlertDialogWrapper adw = new AlertDialogWrapper(this);
        adw.single("是否删除该留言?");
        adw.onSure(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                mPresenter.DeletePictureBookComment(commentId);
            }
        });
        adw.show();
    }

    @Override
    public void isShareShow(boolean isShow) {
        if (isShow){
            isPlay=true;
            video_view.onPause();
        }else{
            isPlay=false;
            if (!isResume){
                video_view.onStart(isResume);
            }else{
                isResume = false;
                video_view.onResume();
            }

        }
    }

    // Routes the audio service through the application context
    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapper is installed as the activity's base context, so every getSystemService call
        // made through this activity passes through the override below.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                return Context.AUDIO_SERVICE.equals(name) ? getApplicationContext().getSystemService(name) : super.getSystemService(name);
            }

        });
    }
}
