/*
 * Shows one post (a MomentInfo) in a list row and handles taps on it. refreshView builds a
 * MomentHolderHelper once per holder and hands it the bound views; the helper then fills them from
 * the current post: author avatar and name, labels, text, image grid, date, counts, level and
 * video-discussion state. Tapping the row or the comment or like button opens the post detail
 * screen with the post id. The overflow button offers a delete that goes through only when the
 * current user wrote the post, and a successful delete removes the post from the shared adapter's
 * list. getUrlList turns the post's JSON array of image URLs into a list for the grid.
 */
package tv.buka.theclass.ui.holder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.InterestLikeInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.protocol.DeletePostsProtocol;
import tv.buka.theclass.ui.activity.DetailFragmentActivity;
import tv.buka.theclass.ui.adapter.NineImageAdapter;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.text.StringUtil;

public class MomentHolder extends BaseHolder<MomentInfo> {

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
    @Bind(R.id.interest_laber)//专精
    LinearLayout inerestLin;
    @Bind(R.id.video_label)
    TextView videoLable;
    @Bind(R.id.talk_item_bottom_tip)
    TextView videBottomTip;
    @Bind(R.id.fl_posts_tools)
    FrameLayout postFrame;

    /**
     * Built on the first refresh and kept for the life of the holder, because the views it wraps
     * do not change; later binds only swap its data.
     */
    private MomentHolderHelper mHolderHelper;
    /**
     * The list adapter this row belongs to. Deleting a post edits its data list, and the helper
     * receives the same reference.
     */
    private BaseAdapter mAdapter;
    /**
     * Picks the helper constructor that names non-teacher authors by their parent name, and is
     * sent to the detail screen as the interest extra.
     */
    private boolean isInterestCircle = false;

    /**
     * Leaves isInterestCircle false, so non-teacher names use the child's name plus a parent
     * suffix.
     */
    public MomentHolder(BaseActivity activity, View view, BaseAdapter adapter) {
        super(activity, view);
        this.mAdapter = adapter;
    }

    public MomentHolder(BaseActivity activity, View view, BaseAdapter adapter, boolean isInterestCircle) {
        super(activity, view);
        this.mAdapter = adapter;
        this.isInterestCircle = isInterestCircle;
    }

    @Override
    protected void refreshView() {
        // Both branches pass isDef false, so the helper's refresh always takes the video-state
        // branch. Only the interest-circle branch also passes isInterest true.
        if(mHolderHelper == null){
            if(isInterestCircle){
                mHolderHelper  = new MomentHolderHelper(ivHead, tvName, tvTeacherLabel, userLabelContainer,
                        tvHomeworkLabel, tvContent, ngl_images, tvDate, ibOther, btnComment, btnLike, inerestLin, videoLable, videBottomTip, postFrame, false,true, itemView);
            }else {
                mHolderHelper  = new MomentHolderHelper(ivHead, tvName, tvTeacherLabel, userLabelContainer,
                        tvHomeworkLabel, tvContent, ngl_images, tvDate, ibOther, btnComment, btnLike, inerestLin, videoLable, videBottomTip, postFrame, false, itemView);
            }

            mHolderHelper.setAdapter(mAdapter);
        }

        // The data must be set before refreshView, because the helper reads every value from
        // mData.
        mHolderHelper.setData(mData);
        mHolderHelper.refreshView();
    }


    /**
     * One handler serves four ids. The comment and like buttons change nothing here; like a row
     * tap, they open the detail screen.
     */
    @OnClick({R.id.ll_item_container
            , R.id.btn_comment, R.id.ib_other, R.id.btn_like})
    void OnCLick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment:
            case R.id.btn_like:
                gotoDetail();
                break;
            case R.id.ll_item_container:
                // an open video discussion is not opened from the list item
                if (mData.flag_video == 1) {
                    if (mData.flag_closed != 0) {
                        gotoDetail();
                    }
                } else {
                    gotoDetail();
                }
                break;
            case R.id.ib_other:
                // Opens a single-choice dialog whose only option is delete. The confirm callback
                // reads getAdapterPosition when the user confirms, so the position reflects any
                // list changes made while the dialog was open.
                AlertDialogWrapper adw = new AlertDialogWrapper(btnComment.getContext());
                adw.single(R.string.delete);
                adw.setSingleOption(2);
                adw.onSure(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onOtherSelected(getAdapterPosition());
                    }
                });

                adw.show();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the post id, the fragment class to show and the title "post details" into a ParamInfo
     * under the paramInfo extra, adds the interest flag, and starts DetailFragmentActivity through
     * UIUtil.
     */
    private void gotoDetail() {
        Intent intent = new Intent(mActivity, DetailFragmentActivity.class);
        ParamInfo info = new ParamInfo<>();
        info.obj = mData.posts_id; //帖子ID；
        info.clazz = PostsDetailFrag.class;
        info.title = "帖子详情";
        intent.putExtra("paramInfo", info);
        intent.putExtra("interest",isInterestCircle);
        UIUtil.startActivity(mActivity, intent);
    }

    //item中的删除按钮点击监听
    private void onOtherSelected(final int position) {

        // This is the same author check as canDelete, which already hides the button on other
        // users' posts. When it fails, a toast says the post cannot be deleted.
        if(mData.user_id == UserUtil.getUserId()){
            // Captured because the holder can be rebound to another post before the server
            // replies. Removing by object still takes the right post out of the list, while
            // position stays the one read when the dialog was confirmed.
            final MomentInfo info = mData;
            new DeletePostsProtocol(mData.posts_id).execute(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // The entry leaves the data list before notifyItemRemoved, so the adapter's
                    // item count already matches the removal it is told about.
                    mAdapter.getData().remove(info);
                    mAdapter.notifyItemRemoved(position);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Any failure of the delete request is shown as a toast, and the list is left
                    // unchanged.
                    ToastUtil.showToast(throwable);
                }
            });
        }else{
            ToastUtil.showToast("无法删除此帖子");
        }

    }

    /**
     * Holds a row's views and fills them from one MomentInfo. It is public and static, so any set
     * of matching views can use it, not only this holder's.
     */
    public static class MomentHolderHelper {
        CircleImageView ivHead;
        TextView tvName;
        TextView tvTeacherLabel;
        LinearLayout userLabelContainer;
        TextView tvHomeworkLabel;
        TextView tvContent;
        NineGridImageView<String> ngl_images;
        TextView tvDate;
        ImageButton tvOther;
        Button tvComment;
        Button tvLike;
        LinearLayout interestLin;
        TextView videoLable;
        TextView videBottomTip;
        FrameLayout postFrame;
        View itemView;

        private NineImageAdapter mMomentsImgAdapter;
        /**
         * When true, refreshView skips the video-discussion handling and only toggles the homework
         * label.
         */
        private boolean isDef = true;
        public MomentInfo mData;
        private BaseAdapter mAdapter;
        /**
         * Set only by the longer constructor. It selects the parent-name format in refreshView.
         */
        boolean isInterest = false;

        /**
         * Leaves isInterest false.
         */
        public MomentHolderHelper(CircleImageView ivHead, TextView tvName, TextView tvTeacherLabel, LinearLayout userLabelContainer, TextView tvHomeworkLabel, TextView tvContent, NineGridImageView<String> ngl_images, TextView tvDate, ImageButton ibOther, Button btnComment, Button btnLike, LinearLayout interestLin, TextView videoLable, TextView videBottomTip, FrameLayout postFrame, boolean isDef, View item) {
            this.ivHead = ivHead;
            this.tvName = tvName;
            this.tvTeacherLabel = tvTeacherLabel;
            this.userLabelContainer = userLabelContainer;
            this.tvHomeworkLabel = tvHomeworkLabel;
            this.tvContent = tvContent;
            this.ngl_images = ngl_images;
            this.tvDate = tvDate;
            this.tvOther = ibOther;
            this.tvComment = btnComment;
            this.tvLike = btnLike;
            this.interestLin = interestLin;
            this.videoLable = videoLable;
            this.videBottomTip = videBottomTip;
            this.postFrame = postFrame;
            this.isDef = isDef;
            itemView = item;
        }
        public MomentHolderHelper(CircleImageView ivHead, TextView tvName, TextView tvTeacherLabel, LinearLayout userLabelContainer, TextView tvHomeworkLabel, TextView tvContent, NineGridImageView<String> ngl_images, TextView tvDate, ImageButton ibOther, Button btnComment, Button btnLike, LinearLayout interestLin, TextView videoLable, TextView videBottomTip, FrameLayout postFrame, boolean isDef,boolean isInterest, View item) {
            this.ivHead = ivHead;
            this.tvName = tvName;
            this.tvTeacherLabel = tvTeacherLabel;
            this.userLabelContainer = userLabelContainer;
            this.tvHomeworkLabel = tvHomeworkLabel;
            this.tvContent = tvContent;
            this.ngl_images = ngl_images;
            this.tvDate = tvDate;
            this.tvOther = ibOther;
            this.tvComment = btnComment;
            this.tvLike = btnLike;
            this.interestLin = interestLin;
            this.videoLable = videoLable;
            this.videBottomTip = videBottomTip;
            this.postFrame = postFrame;
            this.isDef = isDef;
            this.isInterest = isInterest;
            itemView = item;
        }

        void setAdapter(BaseAdapter adapter) {
            this.mAdapter = adapter;
        }

        public void setData(MomentInfo data) {
            mData = data;
        }

        public void refreshView() {
            // A flag_teacher of 1 switches both the avatar and the name to the teacher fields.
            boolean isTeacher = mData.flag_teacher == 1;
            String avatar = isTeacher ? mData.teacher_avatar_url : mData.user_avatar_url;
            // For a non-teacher in the default format, a user_name of Tom becomes "Tom的家长" (Tom's
            // parent). In interest mode, user_parent_name is shown as it is.
            String name = "";
            if(isInterest){
                name = isTeacher ? mData.teacher_name : mData.user_parent_name;
            }else{
                name = isTeacher ? mData.teacher_name : mData.user_name + "的家长";
            }
            boolean isWorkPosts = mData.flag_work == 1;
            ImgLoader.loadToImg(avatar, R.mipmap.avatar, ivHead);
            tvName.setText(name);
            UIUtil.setViewVisibility(tvTeacherLabel, isTeacher);
            tvTeacherLabel.setText(mData.c_teacher_name);
            if (isTeacher) {
                interestLin.setVisibility(View.GONE);
            }

            // With isDef false, the post's video state chooses the layout. An open discussion
            // (flag_video 1, flag_closed 0) hides the tool bar and the homework label and shows
            // the bottom tip. A closed discussion shows the tools and a visible "discussion ended"
            // label. A normal post shows the tools with no tip and no label. In the last two cases
            // the homework label follows flag_work.
            if (!isDef) {
                if (mData.flag_video == 1) {
                    if (mData.flag_closed == 0) {
                        postFrame.setVisibility(View.GONE);
                        videBottomTip.setVisibility(View.VISIBLE);
                        videoLable.setVisibility(View.GONE);
                        videoLable.setText("正在讨论");
                        UIUtil.setViewVisibility(tvHomeworkLabel, false);

                    } else {
                        postFrame.setVisibility(View.VISIBLE);
                        videBottomTip.setVisibility(View.GONE);
                        videoLable.setVisibility(View.VISIBLE);
                        videoLable.setText("讨论结束");
                        UIUtil.setViewVisibility(tvHomeworkLabel, isWorkPosts);
                    }
                } else {
                    postFrame.setVisibility(View.VISIBLE);
                    videBottomTip.setVisibility(View.GONE);
                    videoLable.setVisibility(View.GONE);
                    UIUtil.setViewVisibility(tvHomeworkLabel, isWorkPosts);
                }

            } else {
                UIUtil.setViewVisibility(tvHomeworkLabel, isWorkPosts);
            }
            // Overrides the earlier teacher-based visibility. The label shows c_teacher_name
            // whenever it is non-empty, whether or not the author is a teacher.
            UIUtil.setViewVisibility(tvTeacherLabel,
                    !StringUtil.isEmpty(mData.c_teacher_name));
            tvContent.setText(mData.posts_content);
            // A post with no image text makes getUrlList return null, and that null is what the
            // grid receives.
            handleImgs();
            tvDate.setText(TimeUtil.getTimeFormat(mData.posts_create_time));
            UIUtil.setViewVisibility(tvOther, canDelete());
            // A count of zero shows as empty text instead of "0"; 12 comments show "12".
            tvComment.setText(mData.comment_num == 0 ? "" : String.valueOf(mData.comment_num));
            tvLike.setText(mData.like_num == 0 ? "" : String.valueOf(mData.like_num));

            // The level and jia views are looked up from itemView on every refresh instead of
            // being kept in fields. A level of 0 hides the badge, and a level of 3 shows "Lv.3".
            TextView level = (TextView) itemView.findViewById(R.id.level);
            if(mData.level == 0){
                level.setVisibility(View.GONE);
            }else{
                level.setVisibility(View.VISIBLE);
                level.setText("Lv." + mData.level);
            }
            // Only type 2 shows the jia view. Every other type hides it, so a recycled row does
            // not keep it from an earlier post.
            if(mData.type == 2){
                itemView.findViewById(R.id.jia).setVisibility(View.VISIBLE);
            }else{
                itemView.findViewById(R.id.jia).setVisibility(View.GONE);
            }
        }

        /**
         * Decides whether the overflow button is shown. onOtherSelected repeats the same
         * comparison before it deletes.
         */
        private boolean canDelete() {
            return mData.user_id == UserUtil.getUserId();
        }


        /**
         * The grid adapter is created once per helper and given the first list. Later refreshes
         * only pass new data through setImagesData, so a recycled row keeps the same adapter.
         */
        private void handleImgs() {
            List<String> urlData = getUrlList(mData.posts_img);
            if (mMomentsImgAdapter == null) {
                mMomentsImgAdapter = new NineImageAdapter();
                mMomentsImgAdapter.setImages(urlData);
                ngl_images.setAdapter(mMomentsImgAdapter);
            }
            ngl_images.setImagesData(urlData);
        }


        private void showSpecialtyLabel() {
            tvTeacherLabel.setVisibility(View.GONE);
            interestLin.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(85, 85);
            params.setMargins(10, 0, 10, 0);
            interestLin.removeAllViews();
            ImageView imageView  = null;
            if(mData.interest_group_list.size() > 0){
                for (InterestLikeInfo info : mData.interest_group_list){
                    imageView = new ImageView(UIUtil.getContext());
                    imageView.setLayoutParams(params);
                    ImgLoader.loadToImg(info.interest_group_logo_url,R.mipmap.dance,imageView);
                    interestLin.addView(imageView);
                }
            }
        }
    }

    /**
     * Parses a JSON array string: ["a.jpg","b.jpg"] gives a two-item list. Entries that are not
     * strings go through String.valueOf, so 7 becomes "7". Empty input gives null, not an empty
     * list. When the text is not a valid array, the stack trace is printed and an empty list is
     * returned.
     */
    public static List<String> getUrlList(String urls) {
        List<String> urlData;
        if (StringUtil.isEmpty(urls)) {
            urlData = null;
        } else {
            urlData = new ArrayList<>();
            try {
                JSONArray jsonArr = new JSONArray(urls);
                for (int i = 0; i < jsonArr.length(); i++) {
                    Object url = jsonArr.get(i);
                    urlData.add(String.valueOf(url));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return urlData;
    }
}
