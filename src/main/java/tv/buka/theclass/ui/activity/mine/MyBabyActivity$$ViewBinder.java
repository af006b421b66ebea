/*
 * Binds the five profile TextViews of MyBabyActivity and clears them again. bind looks up each id
 * in the source, which fails if a view is missing, and casts it to the field's type before
 * assigning it. unbind nulls every field so the target stops holding the views.
 */
package tv.buka.theclass.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MyBabyActivity$$ViewBinder<T extends MyBabyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.range, "field 'range'");
    target.range = finder.castView(view, R.id.range, "field 'range'");
    view = finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = finder.castView(view, R.id.school, "field 'school'");
    view = finder.findRequiredView(source, R.id.grade, "field 'grade'");
    target.grade = finder.castView(view, R.id.grade, "field 'grade'");
    view = finder.findRequiredView(source, R.id.class_num, "field 'classNum'");
    target.classNum = finder.castView(view, R.id.class_num, "field 'classNum'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.range = null;
    target.school = null;
    target.grade = null;
    target.classNum = null;
  }
}
