/*
 * Binds the eleven views of a classroom comment row into a ClassRoomCommentHolder and clears them
 * on unbind. Unlike the post comment binder, it attaches no click listeners, so the score and
 * delete buttons are bound only as fields. bind has to complete before refreshView reads any of
 * these fields.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class ClassRoomCommentHolder$$ViewBinder<T extends ClassRoomCommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, the view with that id is found in source and cast to the declared field type.
   * An absent id makes findRequiredView fail with the quoted field description, and a view of the
   * wrong type makes castView fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.fl_comment_num, "field 'flCommentNum'");
    target.flCommentNum = finder.castView(view, R.id.fl_comment_num, "field 'flCommentNum'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_label, "field 'tvTeacherLabel'");
    target.tvTeacherLabel = finder.castView(view, R.id.tv_teacher_label, "field 'tvTeacherLabel'");
    view = finder.findRequiredView(source, R.id.user_label_container, "field 'userLabelContainer'");
    target.userLabelContainer = finder.castView(view, R.id.user_label_container, "field 'userLabelContainer'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.btn_score, "field 'btnScore'");
    target.btnScore = finder.castView(view, R.id.btn_score, "field 'btnScore'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ngl_images, "field 'nglImages'");
    target.nglImages = finder.castView(view, R.id.ngl_images, "field 'nglImages'");
  }

  /**
   * Nulls every bound field so the holder keeps no reference to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvCommentNum = null;
    target.flCommentNum = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTeacherLabel = null;
    target.userLabelContainer = null;
    target.tvDate = null;
    target.btnScore = null;
    target.btnDelete = null;
    target.tvContent = null;
    target.nglImages = null;
  }
}
