/*
 * Wires the complete-info form's views to CompleteInfoActivity. bind looks up six input and result
 * views in source and stores each one in the activity's matching field. It then attaches click
 * listeners to four selection rows and the next button, and every listener forwards to the same
 * target.onClick, which tells the taps apart by view id. unbind clears only the stored fields, so
 * the listeners stay set on the views.
 */
package tv.buka.theclass.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class CompleteInfoActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.user.CompleteInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description when the id is absent from
    // source, so every id here must exist in the layout. castView likewise reports a view of the
    // wrong type.
    view = finder.findRequiredView(source, R.id.child_name, "field 'childName'");
    target.childName = (EditText) finder.castView(view, R.id.child_name, "field 'childName'");
    view = finder.findRequiredView(source, R.id.parent_name, "field 'parentName'");
    target.parentName = (EditText) finder.castView(view, R.id.parent_name, "field 'parentName'");
    view = finder.findRequiredView(source, R.id.parent_relation_result, "field 'parentRelationResult'");
    target.parentRelationResult = (TextView) finder.castView(view, R.id.parent_relation_result, "field 'parentRelationResult'");
    view = finder.findRequiredView(source, R.id.school_type_result, "field 'schoolTypeResult'");
    target.schoolTypeResult = (TextView) finder.castView(view, R.id.school_type_result, "field 'schoolTypeResult'");
    view = finder.findRequiredView(source, R.id.grade_result, "field 'gradeResult'");
    target.gradeResult = (TextView) finder.castView(view, R.id.grade_result, "field 'gradeResult'");
    view = finder.findRequiredView(source, R.id.school_name_result, "field 'schoolNameResult'");
    target.schoolNameResult = (TextView) finder.castView(view, R.id.school_name_result, "field 'schoolNameResult'");
    // These five clickable views are not kept in fields; they only receive listeners, so the local
    // view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.parent_relation, "method 'onClick'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap opens one picker, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.school_type, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gradle, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.school_name, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Fields are nulled so the target no longer holds its views; any use of them after unbind meets
   * null.
   */
  @Override public void unbind(T target) {
    target.childName = null;
    target.parentName = null;
    target.parentRelationResult = null;
    target.schoolTypeResult = null;
    target.gradeResult = null;
    target.schoolNameResult = null;
  }
}
