/*
 * Shows one reply under a post and lets the viewer grade it or delete it. refreshView chooses
 * teacher or parent identity and fills in text, time, images, level and a marker. It shows delete
 * only for the viewer's own comment. Each button opens a dialog whose confirmed option feeds
 * onGradeSure or deleteComment; these call a server protocol and, on success, update the button or
 * the adapter's list, or show a toast on failure.
 */
package tv.buka.theclass.ui.holder;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.CommentDeleteProtocol;
import tv.buka.theclass.protocol.CommentScoreProtocol;
import tv.buka.theclass.ui.adapter.NineImageAdapter;
import tv.buka.theclass.ui.adapter.PostsDetailAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.utils.text.StringUtil;

//回复界面
public class CommentHolder extends BaseHolder<CommentInfo> {

    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.fl_comment_num)
    FrameLayout flCommentNum;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_teacher_label)
    TextView tvTeacherLabel;
    @Bind(R.id.user_label_container)
    LinearLayout userLabelContainer;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.btn_score)
    Button btnScore;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ngl_images)
    NineGridImageView nglImages;

    private final PostsDetailAdapter mAdapter;
    private final boolean isFlagWork;
    boolean isInterest;
    private NineImageAdapter nineImageAdapter;

    public CommentHolder(BaseActivity activity, View view, PostsDetailAdapter adapter) {
        super(activity, view);
        this.mAdapter = adapter;
        // Reads flag_work from the adapter's other data during construction, so getOtherData must
        // already return a non-null value when the holder is created.
        this.isFlagWork = mAdapter.getOtherData().flag_work == 1;
    }

    /**
     * Works like the first constructor but also sets isInterest, which switches the parent name to
     * user_parent_name. The first constructor leaves isInterest false.
     */
    public CommentHolder(BaseActivity activity, View view, PostsDetailAdapter adapter, boolean isInterest) {
        super(activity, view);
        this.mAdapter = adapter;
        this.isFlagWork = mAdapter.getOtherData().flag_work == 1;
        this.isInterest = isInterest;
    }

    @Override
    protected void refreshView() {
        // A teacher flag of 1 takes the name and avatar from the teacher fields. Otherwise the
        // name is either user_parent_name or the child's name followed by 的家长, so a user_name X
        // gives X的家长.
        boolean isTeacher = mData.posts_comment_flag_teacher == 1;
        String parentName = isInterest ?
                mData.user_parent_name : mData.user_name + "的家长";
        String name = isTeacher ? mData.teacher_name : parentName;
        String headerImage = isTeacher ? mData.teacher_avatar_url : mData.user_avatar_url;

        // Here the count header appears only at adapter position 1, not at position 0 as in the
        // classroom comment row.
        UIUtil.setViewVisibility(flCommentNum, getAdapterPosition() == 1);
        tvCommentNum.setText(String.format("评论%s", mDataSize));

        tvName.setText(name);
        if (isTeacher) {
            tvTeacherLabel.setVisibility(View.VISIBLE);
            tvTeacherLabel.setText(mData.c_teacher_name);
        } else {
            tvTeacherLabel.setVisibility(View.GONE);
        }
        userLabelContainer.setVisibility(View.GONE);
        ImgLoader.loadToImg(headerImage, R.mipmap.avatar, ivHead);
        tvContent.setText(mData.posts_comment_content);
        tvDate.setText(TimeUtil.getTimeFormat(mData.posts_comment_create_time));
        // Delete is set to INVISIBLE rather than GONE, so the button keeps its space whether or
        // not the viewer owns the comment.
        btnDelete.setVisibility(canDelete() ? View.VISIBLE : View.INVISIBLE);
        // Back to the label, so a score given on this row does not show for the next comment.
        btnScore.setText(R.string.circle_score);

        //set images
        if (nineImageAdapter == null) {
            nineImageAdapter = new NineImageAdapter();
        }
        nglImages.setAdapter(nineImageAdapter);
        nglImages.setImagesData(MomentHolder.getUrlList(mData.posts_comment_img));
        // The level view is looked up on each bind rather than bound by annotation. Level 0 hides
        // it, and any other value shows it, for example Lv.3.
        TextView level = (TextView) itemView.findViewById(R.id.level);
        if (mData.level == 0) {
            level.setVisibility(View.GONE);
        } else {
            level.setVisibility(View.VISIBLE);
            level.setText("Lv." + mData.level);
        }

        // Only type 2 shows the jia view. Every other type hides it, which also resets a recycled
        // row that previously showed it.
        if (mData.type == 2) {
            itemView.findViewById(R.id.jia).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.jia).setVisibility(View.GONE);
        }

    }


    /**
     * Both buttons share this handler. Each opens a dialog, and only the confirmed option number
     * reaches the method that does the work.
     */
    @OnClick({R.id.btn_score, R.id.btn_delete})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                new AlertDialogWrapper(mActivity).option1("是否删除该评论?")
                        .onSure(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                deleteComment(integer);
                            }
                        }).show();
                break;
            case R.id.btn_score:
                new AlertDialogWrapper(mActivity).title("打分")
                        .option1("A").option2("B").option3("C").option4("D")
                        .onSure(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                onGradeSure(integer);
                            }
                        }).show();
                break;
        }
    }


    private void onGradeSure(Integer option) {
        // The empty string at index 0 lets option numbers start at 1, so option 1 gives A and
        // option 4 gives D.
        final String[] options = new String[]{"", "A", "B", "C", "D"};
        final String score = options[option];
        ToastUtil.showToast(R.string.why_not_go_to_fucking_sky);

        final ProgressDialog pd = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));
        // The progress dialog is dismissed on both success and failure. On success the button
        // shows the grade, for example 得分: B, until the next bind resets it.
        new CommentScoreProtocol(mData.posts_comment_posts_id, mData.posts_comment_id, score).execute(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                pd.dismiss();
                btnScore.setText(String.format("得分: %s", score));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                pd.dismiss();
                ToastUtil.showToast(throwable);
            }
        });
    }


    private void deleteComment(int option) {
        // The button's current text is saved and restored on both outcomes, and the button is made
        // unclickable while the request runs so the delete cannot be sent twice.
        final String originText = StringUtil.getTvString(btnDelete);
        btnDelete.setText("删除中...");
        btnDelete.setClickable(false);
        new CommentDeleteProtocol(mData.posts_comment_id, mData.posts_comment_posts_id).execute(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                btnDelete.setText(originText);
                btnDelete.setClickable(true);

                // The entry is removed from the data at getRealPosition, while the removal
                // notification uses getLayoutPosition.
                mAdapter.getData().remove(getRealPosition());
                mAdapter.notifyItemRemoved(getLayoutPosition());
                // After the removal, the remaining comment count is posted on the bus with type
                // 109 for any subscriber to receive.
                RxBus.post(new RxInfo().setType(109).setData(mAdapter.getData().size()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                btnDelete.setText(originText);
                btnDelete.setClickable(true);
                ToastUtil.showToast(throwable);
            }
        });
    }

    private boolean canDelete() {
        mAdapter.getOtherData();
        // Delete is offered only when the logged-in user's id equals the id of the comment's
        // author.
        return UserUtil.getUserId() == mData.posts_comment_user_id;
    }
}
