/*
 * Shows the comment thread for one picture book, whose id arrives in the argument bundle built by
 * newInstance. The user can page through comments, post comments or replies, delete their own
 * comments and vote. Actions from the CommetPop popup and the CommentDetailAdapter rows become
 * PictureBookDetailPresenter calls. Results come back through the Load* and refresh* callbacks,
 * which edit pictureBookCommentList and the displayed total. Some state set in one callback is
 * read in a later one: position for deletion and commentId for replies.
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

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.adapter.CommentDetailAdapter;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.OnlineClassDetail;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookDetailBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.WeixinShareBean;
import tv.buka.theclass.contract.PictureBookDetailContract;
import tv.buka.theclass.presenter.PictureBookDetailPresenter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.widget.BanjiVideoView;
import tv.buka.theclass.widget.CommetPop;

public class CommentDetailFragment extends BaseFragment<PictureBookDetailPresenter>
        implements PictureBookDetailContract.PictureBookDetailView, CommetPop.ICommentDataListener,
        CommentDetailAdapter.OnBookReadingListener {

    private ImageView comment_detail_back;
    private TextView comment_detail_sum;
    private PullLayout pull_layout;
    private RecyclerView recycler_view;
    // 留言
    private TextView leave_commmet;

    private BanjiVideoView video_view;

    private int picturebook_id;
    /**
     * Argument key shared by newInstance and init.
     */
    private static String BOOK_ID = "picturebook_id";

    // 评论
    private CommetPop pop;

    // pullLayout用
    private int PAGE_SIZE = 10;
    /**
     * Total shown in the header; it follows the server total on page loads and changes by one
     * locally on insert and delete.
     */
    private int commentSize = 0;
    /**
     * Next page for load-more; the first page comes from refresh, so it restarts at 2.
     */
    private int page = 2;
    /**
     * Id of the comment being replied to, set by replyComment and read by sendData.
     */
    private int commentId;
    private boolean isVote;
    private int mUserid;
    // 处理评论
    private List<PictureBookComment.DataBean> pictureBookCommentList = new ArrayList<>();
    private CommentDetailAdapter commentDetailAdapter;

    private ICommentDetailListener listener;
    /**
     * Row index saved by deleteComment and pictureBookVote so that LoadDeletePictureBookComment
     * knows which row to drop when the server answers.
     */
    private int position;

    public static CommentDetailFragment newInstance(int picturebook_id) {

        Bundle bundle = new Bundle();
        bundle.putInt(BOOK_ID, picturebook_id);

        CommentDetailFragment commentDetailFragment = new CommentDetailFragment();
        commentDetailFragment.setArguments(bundle);
        return commentDetailFragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_detail, container, false);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        comment_detail_back = (ImageView) view.findViewById(R.id.comment_detail_back);
        comment_detail_sum = (TextView) view.findViewById(R.id.comment_detail_sum);
        pull_layout = (PullLayout) view.findViewById(R.id.pull_layout);

        leave_commmet = (TextView) view.findViewById(R.id.leave_commmet);

        // Looked up in the host activity's view hierarchy, not this fragment's layout, so the
        // activity must contain R.id.video_view for isShowPop to work.
        video_view = (BanjiVideoView)getActivity().findViewById(R.id.video_view);
        pop = new CommetPop(-1, -1, getActivity());
        pop.setCommentDetailListener(this);

        // The first page request starts here and relies on picturebook_id having already been read
        // from the arguments in init.
        mPresenter.refreshPictureBookComment(picturebook_id, PAGE_SIZE);
        return view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Cached so that delete and reply can compare a comment's author with the current user.
        mUserid = UserUtil.getUserId();
        Bundle bundle = getArguments();
        if (bundle != null) {
            picturebook_id = bundle.getInt(BOOK_ID);
        }
    }

    @Override
    protected PictureBookDetailPresenter getPresenter() {
        return new PictureBookDetailPresenter(getActivity(), this);

    }

    @Override
    protected void viewCreate(View view, Bundle savedInstanceState) {
        comment_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set with setCommentDetailListener before the back button is
                // pressed.
                listener.back(true);
            }
        });

        leave_commmet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name opens the popup in new-comment mode; see sendData.
                pop.showPop("");
            }
        });

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(
                getActivity(), 0, UIUtil.dip2px(0), getResources().getColor(R.color.white)));
        commentDetailAdapter = new CommentDetailAdapter(getActivity(), pictureBookCommentList, R.layout.item_read_comment, recycler_view);
        commentDetailAdapter.setOnBookReadingListener(this);
        recycler_view.setAdapter(commentDetailAdapter);

        pull_layout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoad() {
                mPresenter.loadPictureBookComment(picturebook_id, PAGE_SIZE, page);
            }
        });
    }

    /**
     * 刷新回复
     */
    public void loadCommet() {
        mPresenter.refreshPictureBookComment(picturebook_id, PAGE_SIZE);
    }

    // 加载评论
    @Override
    public void LoadPictureBookComment(BasePageBean<List<PictureBookComment.DataBean>> data) {
        pull_layout.finishPull();
        // An empty page leaves page and the count unchanged, so the next pull asks for the same
        // page again.
        if (!data.data.isEmpty()) {
            page++;
            setCommentSize(data.pageParam.totalResults);
            pictureBookCommentList.addAll(data.data);
            commentDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshPictureBookComment(BasePageBean<List<PictureBookComment.DataBean>> data) {
        pull_layout.finishPull();
        page = 2;
        pictureBookCommentList.clear();
        // Example: a totalResults of 23 sets the header to 23 and the list to the first page's
        // rows, with page back at 2.
        setCommentSize(data.pageParam.totalResults);
        pictureBookCommentList.addAll(data.data);
        commentDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadInsertPictureBookComment(BaseBean<List<PictureBookComment.DataBean>> data) {
        if (data.data.size() != 0) {
            // The pre-increment updates the field first, so a count of 12 becomes 13 and that
            // value is displayed; only the first returned item is inserted, at the top.
            setCommentSize(++commentSize);
            pictureBookCommentList.add(0, data.data.get(0));
            commentDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void LoadInsertPictureBookReply(BaseBean<List<PictureBookComment.DataBean>> data) {
        if (data.data.size() != 0) {
            setCommentSize(++commentSize);
            pictureBookCommentList.add(0, data.data.get(0));
            commentDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void LoadDeletePictureBookComment(BaseBean data) {
        // With exactly 5 rows the first page is fetched again instead of removing locally.
        // Otherwise the row at the saved position is dropped and the count decremented; for
        // example, 7 rows, position 2 and count 12 give 6 rows and 11.
        if (pictureBookCommentList.size() == 5) {
            mPresenter.refreshPictureBookComment(picturebook_id, PAGE_SIZE);
        } else {
            pictureBookCommentList.remove(position);
            setCommentSize(--commentSize);
            commentDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发送内容
     */
    @Override
    public void sendData(String data) {
        // The popup's user name chooses the mode: empty posts a top-level comment, and non-empty
        // posts a reply to the commentId saved by replyComment.
        if (TextUtils.isEmpty(pop.getUserName())) {
            mPresenter.InsertPictureBookComment(picturebook_id, data);
        } else {
            mPresenter.InsertPictureBookReply(picturebook_id, data, commentId);
        }
    }

    /**
     * 是否显示dialog
     */
    @Override
    public void isShowPop(boolean isShow) {
        if (isShow) {
            video_view.onPause();
        } else {
            video_view.onResume();
        }
    }

    @Override
    public void deleteComment(int userId, int commentId, int position) {
        // Only the author may delete, so other users' comments are silently ignored; deletion
        // itself waits for the confirm dialog.
        if (userId == mUserid) {
            this.position = position;
            showDelDialog(commentId);
        }
    }

    @Override
    public void replyComment(int userId, int commentId, int position, String commentName) {
        // Replies are offered only on other users' comments; the commenter's name goes to the
        // popup, which puts sendData into reply mode.
        if (userId != mUserid) {
            this.commentId = commentId;
            pop.showPop(commentName);
        }
    }

    @Override
    public void pictureBookVote(int commentId, boolean status, int position) {
        this.position = position;
        isVote = status;
        // The vote state is sent as 1 for on and 0 for off.
        if (status) {
            mPresenter.pictureBookVote(commentId, 1);
        } else {
            mPresenter.pictureBookVote(commentId, 0);
        }
    }

    public void setCommentDetailListener(ICommentDetailListener listener) {
        this.listener = listener;
    }

    public interface ICommentDetailListener {
        void back(boolean finish);
    }

    private void setCommentSize(int size) {
        commentSize = size;
        // Renders the count inside a coloured font span through Html.fromHtml, so for example 12
        // appears highlighted between the fixed label text.
        String html = "全部留言<font color=\"#37acf4\">" + commentSize + "</font>条";
        comment_detail_sum.setText(Html.fromHtml(html));
    }

    private void showDelDialog(final int commentId) {
        AlertDialogWrapper adw = new AlertDialogWrapper(getActivity());
        adw.single("是否删除该留言？");
        adw.setSingleOption(2);
        adw.onSure(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Runs only on confirm; the result arrives in LoadDeletePictureBookComment.
                mPresenter.DeletePictureBookComment(commentId);
            }
        });
        adw.show();
    }

    @Override
    public void LoadpictureBookVote(BaseBean data) {

    }

    @Override
    public void emptyView() {
        // This and the other error callbacks only end the pull animation and leave the current
        // list and count as they are.
        pull_layout.finishPull();
    }

    @Override
    public void serverErrorView(String errMsg, int code) {
        pull_layout.finishPull();
    }

    @Override
    public void errorView(Throwable e) {
        pull_layout.finishPull();
    }

    @Override
    public void noNetWork() {
        pull_layout.finishPull();
    }

    @Override
    public void LoadPictureBookDetail(BaseBean<List<PictureBookDetailBean.DataBean>> data) {

    }

    @Override
    public void LoadPictureBookRecommend(BaseBean<List<PictureBookRecommend.DataBean>> data) {

    }

    @Override
    public void LoadSaveCollect(BaseBean<List<DrawBookCollectBean.DataBean>> data) {

    }

    @Override
    public void LoadcancelCollect(BaseBean data) {

    }

    @Override
    public void LoadWechatShare(BaseBean<List<WeixinShareBean.DataBean>> data) {

    }

    @Override
    public void LoadOnlineClassDetail(List<OnlineClassDetail.DataBean> data) {

    }
}
