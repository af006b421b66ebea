/*
 * Looks up the seven child views of a work-form list item by resource id, assigns them to the
 * holder's fields, and clears those fields again on unbind. ButterKnife calls bind with the item
 * view as source, and each field-name string only labels error messages.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.NineGridImageView;

public class WorkFormAdapter$WorkFormHolder$$ViewBinder<T extends WorkFormAdapter.WorkFormHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view, which fails when the id is absent from the source,
   * then casts it to the field's declared type. A layout that lacks one of these ids or holds the
   * wrong widget type therefore fails here, before refreshView runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.tv_student_count, "field 'tvStudentCount'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ngv_work, "field 'ngvWork'");
    target.ngvWork = finder.castView(view, R.id.ngv_work, "field 'ngvWork'");
    view = finder.findRequiredView(source, R.id.tv_com_progress, "field 'tvComProgress'");
    target.tvComProgress = finder.castView(view, R.id.tv_com_progress, "field 'tvComProgress'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvSubject = null;
    target.tvGrade = null;
    target.tvStudentCount = null;
    target.tvContent = null;
    target.ngvWork = null;
    target.tvComProgress = null;
  }
}
