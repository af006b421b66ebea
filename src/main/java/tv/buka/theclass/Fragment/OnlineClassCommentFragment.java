/*
 * Shows the paged comment list of one online class and lets the user post comments, reply to other
 * people's comments, delete their own comments and vote. Requests go to
 * OnlineClassDetailPresenter, and its view callbacks (refresh, load, insert, delete) update
 * onlineClassCommentList, the adapter and the header count kept by setCommentSize. The fields
 * commentId and position carry state from a user action to the matching server callback. The video
 * view comes from the host activity and is paused while the comment popup is open.
 */
package tv.buka.theclass.Fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.rxhttp.base.RxBaseData;
import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.adapter.CommentDetailAdapter;
import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.OnlineClassDetail;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.WeixinShareBean;
import tv.buka.theclass.contract.OnlineClassDetailContract;
import tv.buka.theclass.presenter.OnlineClassDetailPresenter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.widget.BanjiVideoView;
import tv.buka.theclass.widget.CommetPop;

public class OnlineClassCommentFragment extends BaseFragment<OnlineClassDetailPresenter> implements OnlineClassDetailContract.OnlineClassDetailView, CommetPop.ICommentDataListener, CommentDetailAdapter.OnBookReadingListener {

    /**
     * Bundle key shared by newInstance, which writes the class id, and init, which reads it.
     */
    private static String ONLINE_CLASS_ID = "onlineclass_id";
    /**
     * Number of comments asked for per request, in both refresh and load.
     */
    private int PAGE_SIZE = 10;//评论显示条数
    private RecyclerView recycler_view;
    private BanjiVideoView video_view;
    private ImageView comment_detail_back;
    private TextView comment_detail_sum;
    private PullLayout pull_layout;
    private TextView leave_commmet;
    private List<PictureBookComment.DataBean> onlineClassCommentList = new ArrayList<>();
    private CommentDetailAdapter commentDetailAdapter;
    private int commentSize = 0;
    /**
     * Next page for a pull-up load. It starts at 2 because the refresh request sends no page
     * number.
     */
    private int page = 2;
    private CommetPop pop;
    private int onlineclass_id;
    /**
     * Comment being replied to. replyComment sets it and sendData reads it.
     */
    private int commentId;
    private int mUserid;
    /**
     * Row index shared by deleteComment/deletePictureBookComment and pictureBookVote. Whichever
     * action ran last decides its value.
     */
    private int position;
    private AlertDialogWrapper adw;
    private boolean isVote;
    private CommentDetailFragment.ICommentDetailListener listener;

    @Override
    protected OnlineClassDetailPresenter getPresenter() {
        return new OnlineClassDetailPresenter(getActivity(), this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The current user id is used to allow replies only to other people's comments and
        // deletion only of the user's own.
        mUserid = UserUtil.getUserId();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments the id stays 0. Create the fragment through newInstance so the id
            // is set.
            onlineclass_id = bundle.getInt(ONLINE_CLASS_ID);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_detail, container, false);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        comment_detail_back = (ImageView) view.findViewById(R.id.comment_detail_back);
        comment_detail_sum = (TextView) view.findViewById(R.id.comment_detail_sum);
        pull_layout = (PullLayout) view.findViewById(R.id.pull_layout);
        leave_commmet = (TextView) view.findViewById(R.id.leave_commmet);
        // The video view is looked up in the host activity, not in this fragment's layout. The
        // activity must contain R.id.video_view, or isShowPop and onDestroy will fail.
        video_view = (BanjiVideoView) getActivity().findViewById(R.id.video_view);
        pop = new CommetPop(-1, -1, getActivity());
        pop.setCommentDetailListener(this);

        // The first page is requested here, before viewCreate builds the adapter.
        // refreshOnlineClassComment uses that adapter, so it relies on the response arriving after
        // viewCreate.
        mPresenter.getRefreshOnlineClassComment(onlineclass_id,PAGE_SIZE);

        return view;
    }

    @Override
    protected void viewCreate(View view, Bundle savedInstanceState) {

        comment_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on setCommentDetailListener having been called before the back icon is
                // tapped.
                listener.back(true);
            }
        });
        leave_commmet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup with no name, unlike replyComment, which passes the commenter's
                // name. sendData chooses comment or reply by checking whether pop.getUserName() is
                // empty.
                pop.showPop("");
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(getActivity(), 0, UIUtil.dip2px(0), getResources().getColor(R.color.white)));
        commentDetailAdapter = new CommentDetailAdapter(getActivity(), onlineClassCommentList, R.layout.item_read_comment, recycler_view);
        commentDetailAdapter.setOnBookReadingListener(this);
        recycler_view.setAdapter(commentDetailAdapter);
        pull_layout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoad() {
                // Asks for the page after the last one loaded. The page counter only advances in
                // loadOnlineClassComment when rows come back.
                mPresenter.getLoadOnlineClassComment(onlineclass_id, PAGE_SIZE, page);
            }
        });
    }

    /**
     * 刷新评论返回信息
     * @param data
     */
    @Override
    public void refreshOnlineClassComment(PictureBookComment data) {
        // Stops the pull indicator before the list is rebuilt.
        pull_layout.finishPull();
        // A refresh restarts paging, so the next pull-up asks for page 2 again.
        page = 2;
        onlineClassCommentList.clear();
        // The header shows the server's total, not the number of rows held locally.
        setCommentSize(data.pageParam.totalResults);
        onlineClassCommentList.addAll(data.getData());
        commentDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 加载评论返回信息
     * @param data
     */
    @Override
    public void loadOnlineClassComment(PictureBookComment data) {
        pull_layout.finishPull();
        // An empty page leaves page unchanged, so another pull asks for the same page again. For
        // example, after a refresh page is 2; a load returning 10 rows moves it to 3, while a load
        // returning 0 rows keeps it at 2.
        if (!data.getData().isEmpty()) {
            page++;
            setCommentSize(data.pageParam.totalResults);
            onlineClassCommentList.addAll(data.getData());
            commentDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onlineClassRecommend(List<PictureBookRecommend.DataBean> data) {

    }

    @Override
    public void saveCollect(List<DrawBookCollectBean.DataBean> data) {

    }

    @Override
    public void cancelCollect(RxBaseData data) {

    }

    @Override
    public void wechatShare(List<WeixinShareBean.DataBean> data) {

    }

    @Override
    public void onlineClassDetail(List<OnlineClassDetail.DataBean> data) {

    }

    @Override
    public void emptyView() {

    }

    @Override
    public void errorView(Throwable e) {
        // The pull indicator is also stopped on failure so it does not spin forever.
        pull_layout.finishPull();
    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void serverErrorView(String errMsg, int code) {
        pull_layout.finishPull();
    }

    /**
     * outputs: 回复界面数据
     *
     * @param data
     */
    @Override
    public void sendData(String data) {
        // An empty popup user name means a top-level comment. Otherwise the text is sent as a
        // reply to the commentId saved by replyComment.
        if (TextUtils.isEmpty(pop.getUserName())) {
            mPresenter.getInsertOnlineClassComment(onlineclass_id, data);
        } else {
            mPresenter.getInsertOnlineClassReply(onlineclass_id, data, commentId);
        }
    }

    /**
     * 新增评论返回数据
     * @param data
     */
    @Override
    public void insertOnlineClassComment(List<PictureBookComment.DataBean> data) {
        if (data.size() != 0) {
            // The count is raised locally instead of being refetched, for example from 23 to 24.
            // Only the first returned element is inserted.
            setCommentSize(++commentSize);
            // The new item goes to index 0, so it shows at the top of the list.
            onlineClassCommentList.add(0, data.get(0));
            commentDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * inputs:新增回复
     *
     * @param position
     */
    @Override
    public void replyComment(int userId, int commentId, int position, String commentName) {
        // Tapping your own comment does not open a reply.
        if (userId != mUserid) {
            this.commentId = commentId;
            pop.showPop(commentName);
        }
    }

    /**
     * 新增回复返回数据
     * @param data
     */
    @Override
    public void insertOnlineClassReply(List<PictureBookComment.DataBean> data) {
        if (data.size() != 0) {
            setCommentSize(++commentSize);
            // A reply is inserted as its own row at the top, the same way a new comment is, and
            // also adds one to the count.
            onlineClassCommentList.add(0, data.get(0));
            commentDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * inputs: 删除评论
     *
     * @param userId
     * @param commentId
     * @param position
     */
    @Override
    public void deleteComment(int userId, int commentId, int position) {
        // Only the author may delete. The row index is kept so deletePictureBookComment can remove
        // the right row after the server confirms.
        if (userId == mUserid) {
            this.position = position;
            showDelDialog(commentId);
        }
    }

    /**
     * The confirm dialog captures commentId. The server delete is sent only if the user confirms.
     */
    private void showDelDialog(final int commentId) {
        adw = new AlertDialogWrapper(getActivity());
        adw.single("是否删除该留言？");
        adw.setSingleOption(2);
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
        // When the list holds exactly five rows, the first page is fetched again, which also
        // resets the count and the paging. Otherwise the stored row is removed locally: for
        // example 12 rows with a total of 30 become 11 rows with 29. The stored index must still
        // point at the same row, because an insert at the top in between shifts every row down by
        // one.
        if (onlineClassCommentList.size() == 5) {
            mPresenter.getRefreshOnlineClassComment(onlineclass_id,PAGE_SIZE);
        } else {
            onlineClassCommentList.remove(position);
            setCommentSize(--commentSize);
            commentDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * inputs: 点赞
     * @param commentId
     * @param status
     * @param position
     */
    @Override
    public void pictureBookVote(int commentId, boolean status, int position) {
        this.position = position;
        isVote = status;
        // The boolean status is sent to the server as 1 for true and 0 for false.
        if (status) {
            mPresenter.getOnlineClassVote(commentId,1);
        } else {
            mPresenter.getOnlineClassVote(commentId,0);
        }
    }

    @Override
    public void onlineClassVote(RxBaseData data) {

    }

    private void setCommentSize(int size) {
        commentSize = size;
        // The count is wrapped in a font tag so Html.fromHtml colours only the number. For
        // example, 24 becomes the label, then a coloured "24", then the unit.
        String html = "全部留言" + "<font color=\"#37acf4\">" + commentSize + "</font>" + "条";
        comment_detail_sum.setText(Html.fromHtml(html));
    }


    /**
     * 重新加载评论列表
     */
    public void loadCommet() {
        // Reloads the first page on request from outside the fragment, the same way the initial
        // load does.
        mPresenter.getRefreshOnlineClassComment(onlineclass_id,PAGE_SIZE);
    }

    @Override
    public void isShowPop(boolean isShow) {
        // Pauses playback while the input popup is shown and resumes it when the popup closes.
        if (isShow) {
            video_view.onPause();
        } else {
            video_view.onResume();
        }
    }

    public void setCommentDetailListener(CommentDetailFragment.ICommentDetailListener listener) {
        this.listener = listener;
    }

    public interface ICommentDetailListener {
        void back(boolean isBack);
    }

    @Override
    public void onDestroy() {
        // Releases the host activity's video view and the popup before the superclass tears the
        // fragment down.
        video_view.onDestroy();
        pop.dstroy();
        super.onDestroy();
    }

    /**
     * Stores the class id in the arguments bundle, where init reads it back.
     */
    public static OnlineClassCommentFragment newInstance(int onlineclass_id) {
        Bundle bundle = new Bundle();
        bundle.putInt(ONLINE_CLASS_ID, onlineclass_id);
        OnlineClassCommentFragment onlineClassFragment = new OnlineClassCommentFragment();
        onlineClassFragment.setArguments(bundle);
        return onlineClassFragment;
    }
}
