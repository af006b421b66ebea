/*
 * Renders one moment in a post list by delegating to MomentHolder.MomentHolderHelper. The helper
 * receives the bound views once and is then given the current mData on each refresh. The
 * constructor stores isInterest, which is passed on to the helper when the helper is created.
 * refreshView also hides the divider and the tools area, neither of which the helper is given.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.ui.widget.NineGridImageView;

/**
 * 动态列表
 */
public class PostHolder extends BaseHolder<MomentInfo> {
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_teacher_label)
    TextView tvTeacherLabel;
    @Bind(R.id.user_label_container)
    LinearLayout userLabelContainer;
    @Bind(R.id.tv_homework_label)
    TextView tvHomeworkLabel;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ngl_images)
    NineGridImageView<String> ngl_images;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ib_other)
    ImageButton ibOther;
    @Bind(R.id.btn_comment)
    Button btnComment;
    @Bind(R.id.btn_like)
    Button btnLike;
    @Bind(R.id.fl_posts_tools)
    View vPostsTools;
    @Bind(R.id.interest_laber)
    LinearLayout interestLin;
    @Bind(R.id.line)
    View view;

    private BaseAdapter mAdapter;
    private MomentHolder.MomentHolderHelper mHolderHelper;

    /**
     * Read only when the helper is built, so any change to it after the first refresh does not
     * reach the helper.
     */
    boolean isInterest;

    public PostHolder(BaseActivity context, View itemView, boolean isInterest) {
        super(context, itemView);
        this.isInterest = isInterest;
    }


    @Override
    public void refreshView() {
        // The helper is created on the first refresh and reused whenever the holder is rebound to
        // another item, so the view references it captures must stay the same.
        if (mHolderHelper == null) {
            mHolderHelper = new MomentHolder.MomentHolderHelper(ivHead, tvName, tvTeacherLabel, userLabelContainer, tvHomeworkLabel,
                    tvContent, ngl_images, tvDate, ibOther, btnComment, btnLike,
                    interestLin, null, null, null,
                    true, isInterest, itemView);
        }
        // The divider is set GONE on each refresh, so no space is kept for it.
        view.setVisibility(View.GONE);
        mHolderHelper.setData(mData);
        mHolderHelper.refreshView();
        // Unlike GONE, INVISIBLE hides the tools bar but keeps its layout space. This runs after
        // the helper's refresh.
        vPostsTools.setVisibility(View.INVISIBLE);
    }


}
