/*
 * Shows one post with its comments. onLoadData fetches the post using the id from mExtraData and
 * takes the post's comment list as mData, and initView builds the adapter and the bottom comment,
 * like and delete controls from that post. The pull layout replaces the comment list on refresh
 * and appends the comments after the last loaded one on load. A like toggles through one reused
 * MomentLikeProtocol and posts a type 108 event. Deleting your own post posts a type 110 event and
 * closes the activity, and a published comment (request 205) triggers an automatic refresh.
 */
package tv.buka.theclass.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.CommentQueryProtocol;
import tv.buka.theclass.protocol.DeletePostsProtocol;
import tv.buka.theclass.protocol.MomentLikeProtocol;
import tv.buka.theclass.protocol.PostsDetailProtocol;
import tv.buka.theclass.ui.activity.DetailFragmentActivity;
import tv.buka.theclass.ui.activity.PublishActivity;
import tv.buka.theclass.ui.adapter.PostsDetailAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.divider.SpaceItemDecoration;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * @Description 帖子详情
 */

public class PostsDetailFrag extends BaseFragment<CommentInfo>
        implements BasePullLayout.OnPullCallBackListener{

    /**
     * These five fields are set by PostsDetailFrag$$ViewBinder and set back to null on unbind.
     */
    @Bind(R.id.recycler_view) RecyclerView rv;
    @Bind(R.id.btn_comment) Button btnComment;
    @Bind(R.id.ib_other) ImageButton ibOther;
    @Bind(R.id.btn_like) Button btnLike;
    @Bind(R.id.pull_layout) PullLayout pullLayout;                     // 下拉刷新视图

    private PostsDetailAdapter mAdapter;
    private MomentInfo mPostsData;                                     // 帖子具体数据
    /**
     * Used for the adapter only when the host activity cannot be cast to DetailFragmentActivity.
     */
    public boolean isInterest;
    private MomentLikeProtocol momentLikeProtocol;                     // 点赞协议，只创建一次

    @Override protected LoadingPager.LoadResult onLoadData() {
        // 查询帖子数据结构
        int posts_id = getExtraData(mExtraData);
        PostsDetailProtocol protocol = new PostsDetailProtocol(posts_id);
        mPostsData = protocol.load();
        // Only LOAD_ERROR stops loading here. Any other result of check on the post falls through
        // to LOAD_SUCCESS, with the post's comment list as mData.
        if(check(mPostsData) == LoadingPager.LoadResult.LOAD_ERROR)
            return LoadingPager.LoadResult.LOAD_ERROR;

        mData = mPostsData.posts_comment;
        return LoadingPager.LoadResult.LOAD_SUCCESS;
    }

    @Override protected int getBindRes() {
        return R.layout.frag_posts_detail;
    }

    @Override protected View onCreateSuccessView() {
        // If initView throws, the exception is printed and mView is still returned.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * Bus events reach this fragment only between onStart and onStop.
     */
    @Override public void onStart() {
        super.onStart();
        RxBus.register(this);
    }

    @Override public void onStop() {
        super.onStop();
        RxBus.unregister(this);
    }

    /** 收到类型109的消息时更新评论数*/
    @Subscribe
    public void onDeletePosts(RxInfo info){
        // The count is taken from the comments currently held in mData, not from the post's
        // comment_num.
        if(info.getType() == 109){
            updateCommentCount(mData.size());
        }
    }

    private void initView() {
        try {
            // If the host is not a DetailFragmentActivity, the cast throws, the exception is
            // printed and mAdapter stays null, so the fragment's own isInterest is used below.
            mAdapter = new PostsDetailAdapter(mActivity, mData,
                    ((DetailFragmentActivity) getActivity()).isInterest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAdapter == null) {
            mAdapter = new PostsDetailAdapter(mActivity, mData, isInterest);
        }
        mAdapter.setOtherData(mPostsData);
        // ViewUtil returns the recycler view that rv is then set to.
        rv = ViewUtil.getRecyclerView(rv, mAdapter);
        rv.addItemDecoration(new SpaceItemDecoration(UIUtil.dip2px(8),0));

        // 底部按钮
        updateCommentCount(mPostsData.comment_num);
        updateLikeCount(mPostsData.like_num);
        // INVISIBLE hides the button for posts that are not your own while keeping its space in
        // the layout.
        ibOther.setVisibility(canDelete() ? View.VISIBLE : View.INVISIBLE);

        // 刷新控件初始化
        pullLayout.setOnPullListener(this);
    }

    // ------------------下拉刷新回调函数------------------

    @Override
    public void onRefresh() {
        // Refresh passes -1 where onLoad passes the id of the last loaded comment. The result
        // replaces mData entirely, and the count becomes its size.
        new CommentQueryProtocol(getExtraData(mExtraData), -1)
                .execute(new Action1<List<CommentInfo>>() {
                             @Override
                             public void call(List<CommentInfo> commentInfoList) {
                                 // finishPull is called on both success and error so the pull
                                 // indicator always stops when a request returns.
                                 pullLayout.finishPull();
                                 mData = commentInfoList;
                                 mAdapter.setDataAndNotifyDataSetChanged(mData);
                                 updateCommentCount(mData.size());
                             }
                         }, new Action1<Throwable>() {
                             @Override
                             public void call(Throwable throwable) {
                                 ToastUtil.showToast(throwable);
                                 pullLayout.finishPull();
                             }
                         }
                );
    }

    @Override
    public void onLoad() {
        // Returns without a request unless check reports success for mData. The last-element
        // lookup below depends on that.
        if(check(mData) != LoadingPager.LoadResult.LOAD_SUCCESS)
            return;
        // The id of the last comment already shown is the paging key for the next page.
        new CommentQueryProtocol(getExtraData(mExtraData),
                mData.get(mData.size()-1).posts_comment_id)
                .execute(new Action1<List<CommentInfo>>() {
                             @Override
                             public void call(List<CommentInfo> commentInfoList) {
                                 pullLayout.finishPull();
                                 // An empty page only shows the no-more toast and leaves the list
                                 // and adapter untouched.
                                 if(commentInfoList.size() == 0)
                                     ToastUtil.showToast(R.string.have_no_more);
                                 else{
                                     mData.addAll(commentInfoList);
                                     mAdapter.setData(mData);
                                     // Row 0 is the post, so 10 existing comments plus 5 new ones
                                     // gives a range starting at 11 with length 5.
                                     mAdapter.notifyItemRangeInserted(mData.size()-commentInfoList.size()+1, commentInfoList.size());
                                 }
                             }
                         }, new Action1<Throwable>() {
                             @Override
                             public void call(Throwable throwable) {
                                 ToastUtil.showToast(throwable);
                                 pullLayout.finishPull();
                             }
                         }
                );
    }

    // ----------------------- 点击事件处理 -----------------------

    @OnClick({R.id.btn_comment, R.id.btn_like, R.id.ib_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comment:
                onComment();
                break;
            case R.id.btn_like:
                // onLike makes the button unclickable until its request returns, so taps while a
                // request is pending are ignored.
                if(btnLike.isClickable())
                    onLike();
                break;
            case R.id.ib_other:
                // Shows a one-option delete dialog; the selection is handled in onOtherSelected.
                new AlertDialogWrapper(mActivity).single(R.string.delete)
                        .onSure(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                onOtherSelected(integer);
                            }
                        }).show();
        }
    }

    private void onLike() {

        // 初始化
        if(momentLikeProtocol == null)
            momentLikeProtocol = new MomentLikeProtocol(mPostsData.posts_id);
        // The text shows loading until the callback writes the count back.
        btnLike.setClickable(false);
        btnLike.setText(R.string._loading);

        // 获取点赞操作
        final int likeMode = mPostsData.flag_like == 0? 1 : 0;
        mSubscription = momentLikeProtocol.as(likeMode).execute(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The local post is updated only after the server succeeds. For example, a like
                // turns like_num 5 into 6 and sets flag_like to 1.
                if (likeMode == 1) {
                    mPostsData.flag_like = 1;
                    updateLikeCount(++mPostsData.like_num);
                    btnLike.setClickable(true);
                } else {
                    mPostsData.flag_like = 0;
                    updateLikeCount(--mPostsData.like_num);
                    btnLike.setClickable(true);
                }
                // 更改点赞状态
                RxInfo info = new RxInfo()
                        .setType(108)
                        .setData(mPostsData);
                // The type 108 event carries the updated post object to other bus subscribers.
                RxBus.post(info);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast(throwable);
                // On failure the flag and count stay as they were, and the count text replaces the
                // loading text.
                updateLikeCount(mPostsData.like_num);
                btnLike.setClickable(true);
            }
        });
    }

    private void onComment() {
        PublishInfo info = new PublishInfo(2,mPostsData.posts_id);
        Intent intent = new Intent(mActivity, PublishActivity.class).putExtra("bundle", info);
        // The isHomework extra is added only for posts whose flag_work is 1.
        if(mPostsData.flag_work == 1) {  // 作业帖子的回复
            intent.putExtra("isHomework",true);
        }
        // Request code 205 is matched in onActivityResult to refresh after publishing.
        startActivityForResult(intent, 205);
    }

    private void onOtherSelected(int option) {
        // The owner check is repeated here, not only in the button's visibility, before deleting.
        if(mPostsData.user_id == UserUtil.getUserId()){
            // 删除操作,成功后通知并关闭页面
            new DeletePostsProtocol(mPostsData.posts_id)
                    .execute(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // The type 110 event carries the deleted post's id, then the activity
                            // is finished.
                            RxInfo rxInfo = new RxInfo()
                                    .setType(110)
                                    .setData(mPostsData.posts_id);
                            RxBus.post(rxInfo);
                            mActivity.finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.showToast(throwable);
                        }
                    });
        }else
            ToastUtil.showToast("无法删除此帖子");
    }

    // ---------------------- 活动回调 ----------------------

    // 评论发布成功后，更新界面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 205 && resultCode == Activity.RESULT_OK){
            // autoRefresh runs the refresh path, which reloads every comment including the new
            // one.
            pullLayout.autoRefresh();
        }
    }

    // 是否可以删除帖子
    private boolean canDelete(){
        return UserUtil.getUserId() == mPostsData.user_id;
    }

    // ---------------------
    private void updateCommentCount(int commentCount){
        // A zero count shows an empty label instead of "0"; updateLikeCount follows the same rule.
        if(commentCount == 0)
            btnComment.setText("");
        else
            btnComment.setText(String.valueOf(commentCount));
    }

    private void updateLikeCount(int likeCount){
        if(likeCount == 0)
            btnLike.setText("");
        else
            btnLike.setText(String.valueOf(likeCount));
    }

    /** 接受参数为帖子ID*/
    public static int getExtraData(Object extraData) {
        // "42" gives 42 and "abc" gives 0 after printing the error. Any non-String is cast to
        // Integer and unboxed, so null or another type throws.
        if (extraData instanceof String) {
            String id = (String) extraData;
            try {
                return Integer.parseInt(id);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else
            return (int) extraData;
    }
}
