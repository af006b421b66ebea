/*
 * Connects a MomentHolder to the views of its item layout. bind looks up fifteen views by id,
 * casts each one to the type of the matching holder field, and sends taps on four views to the
 * holder's single OnCLick method; unbind later clears the fields. bind must run before the holder
 * reads any of these fields. The id and field pairs here have to match the holder's @Bind and
 * @OnClick annotations.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MomentHolder$$ViewBinder<T extends MomentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the quoted field when an id is absent from
   * source, so every listed id must exist in the layout. castView reuses the same description when
   * the view has the wrong type. The one local view is reassigned on each lookup, so each listener
   * goes on the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_label, "field 'tvTeacherLabel'");
    target.tvTeacherLabel = finder.castView(view, R.id.tv_teacher_label, "field 'tvTeacherLabel'");
    view = finder.findRequiredView(source, R.id.user_label_container, "field 'userLabelContainer'");
    target.userLabelContainer = finder.castView(view, R.id.user_label_container, "field 'userLabelContainer'");
    view = finder.findRequiredView(source, R.id.tv_homework_label, "field 'tvHomeworkLabel'");
    target.tvHomeworkLabel = finder.castView(view, R.id.tv_homework_label, "field 'tvHomeworkLabel'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ngl_images, "field 'ngl_images'");
    target.ngl_images = finder.castView(view, R.id.ngl_images, "field 'ngl_images'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ib_other, "field 'ibOther' and method 'OnCLick'");
    target.ibOther = finder.castView(view, R.id.ib_other, "field 'ibOther'");
    // Each click listener here debounces, so a second tap right after the first is dropped instead
    // of opening a second detail screen or dialog. All four clickable views share the holder's one
    // OnCLick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'OnCLick'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'OnCLick'");
    target.btnLike = finder.castView(view, R.id.btn_like, "field 'btnLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.interest_laber, "field 'inerestLin'");
    target.inerestLin = finder.castView(view, R.id.interest_laber, "field 'inerestLin'");
    view = finder.findRequiredView(source, R.id.video_label, "field 'videoLable'");
    target.videoLable = finder.castView(view, R.id.video_label, "field 'videoLable'");
    view = finder.findRequiredView(source, R.id.talk_item_bottom_tip, "field 'videBottomTip'");
    target.videBottomTip = finder.castView(view, R.id.talk_item_bottom_tip, "field 'videBottomTip'");
    view = finder.findRequiredView(source, R.id.fl_posts_tools, "field 'postFrame'");
    target.postFrame = finder.castView(view, R.id.fl_posts_tools, "field 'postFrame'");
    // The row container gets a click listener but no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_item_container, "method 'OnCLick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
  }

  /**
   * Only the fields are set to null. The click listeners stay on the views, and their callbacks
   * still reference the target.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvTeacherLabel = null;
    target.userLabelContainer = null;
    target.tvHomeworkLabel = null;
    target.tvContent = null;
    target.ngl_images = null;
    target.tvDate = null;
    target.ibOther = null;
    target.btnComment = null;
    target.btnLike = null;
    target.inerestLin = null;
    target.videoLable = null;
    target.videBottomTip = null;
    target.postFrame = null;
  }
}
