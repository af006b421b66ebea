/*
 * Fills a read-only classroom comment row with the commenter's name and avatar, the text, a
 * formatted time and an image grid. A comment-count header appears only on the first row. User
 * labels are hidden, and the delete button is made invisible while still taking its space.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ClassRoomCommentInfo;
import tv.buka.theclass.ui.adapter.NineImageAdapter;
import tv.buka.theclass.ui.adapter.RoomConntentAdapter;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;

public class ClassRoomCommentHolder extends BaseHolder<ClassRoomCommentInfo> {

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

  private final RoomConntentAdapter mAdapter;
  private NineImageAdapter nineImageAdapter;

  public ClassRoomCommentHolder(BaseActivity activity, View view, RoomConntentAdapter adapter) {
    super(activity, view);
    mAdapter = adapter;
  }

  @Override
  protected void refreshView() {
    // Only the row at adapter position 0 carries the header, and it shows mDataSize after the
    // label; for example, 12 gives 评论12.
    UIUtil.setViewVisibility(flCommentNum, getAdapterPosition() == 0);
    tvCommentNum.setText(String.format("评论%s", mDataSize));

    tvName.setText(mData.user_name);
    userLabelContainer.setVisibility(View.GONE);
    ImgLoader.loadToImg(mData.user_avatar_url, R.mipmap.avatar, ivHead);
    tvContent.setText(mData.classroom_comment_content);
    tvDate.setText(TimeUtil.getTimeFormat(mData.classroom_comment_create_time));
    btnDelete.setVisibility(View.INVISIBLE);
    //set images
    if (nineImageAdapter == null) {
      nineImageAdapter = new NineImageAdapter();
    }
    nglImages.setAdapter(nineImageAdapter);

    // MomentHolder.getUrlList turns the comment's image field into the URL list the grid displays.
    nglImages.setImagesData(MomentHolder.getUrlList(mData.classroom_comment_img));
  }
}
