/*
 * Wires a PostHolder to its post layout. bind finds each of fourteen views by resource id in
 * source, casts it to the type of the matching holder field and stores it there. unbind sets all
 * fourteen fields back to null. Every lookup is required, so a layout that lacks any of these ids
 * fails at bind time, and the error names the field from its description string.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class PostHolder$$ViewBinder<T extends tv.buka.theclass.ui.holder.PostHolder> implements ButterKnife.ViewBinder<T> {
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
    // The image grid is cast only to NineGridImageView, so its String element type is not checked
    // at runtime.
    view = finder.findRequiredView(source, R.id.ngl_images, "field 'ngl_images'");
    target.ngl_images = finder.castView(view, R.id.ngl_images, "field 'ngl_images'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ib_other, "field 'ibOther'");
    target.ibOther = finder.castView(view, R.id.ib_other, "field 'ibOther'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view = finder.findRequiredView(source, R.id.btn_like, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btn_like, "field 'btnLike'");
    // vPostsTools and view are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.fl_posts_tools, "field 'vPostsTools'");
    target.vPostsTools = view;
    view = finder.findRequiredView(source, R.id.interest_laber, "field 'interestLin'");
    target.interestLin = finder.castView(view, R.id.interest_laber, "field 'interestLin'");
    // The R.id.line view goes into the field named view, which PostHolder hides on every refresh.
    view = finder.findRequiredView(source, R.id.line, "field 'view'");
    target.view = view;
  }

  /**
   * Once the fields are cleared, the holder keeps no references to its item views, and a
   * refreshView that runs afterwards would reach null views.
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
    target.vPostsTools = null;
    target.interestLin = null;
    target.view = null;
  }
}
