/*
 * Binds the eleven views of a post comment row into a CommentHolder and routes taps on the score
 * and delete buttons to its OnClick method. Each required id is looked up in source and cast to
 * the field type; an absent id or a wrong type makes binding fail with the quoted description.
 * unbind nulls the fields but leaves the listeners on the views.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class CommentHolder$$ViewBinder<T extends CommentHolder> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.btn_score, "field 'btnScore' and method 'OnClick'");
    target.btnScore = finder.castView(view, R.id.btn_score, "field 'btnScore'");
    // The debouncing listener drops further clicks until the re-enable posted by the first one has
    // run on the main thread, so a quick double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The description names both the field and the method, so if the delete button is absent the
    // error also reports that the click handler could not be bound.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'OnClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ngl_images, "field 'nglImages'");
    target.nglImages = finder.castView(view, R.id.ngl_images, "field 'nglImages'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views and still point
   * at the target.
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
