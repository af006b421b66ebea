/*
 * Binds and clears the single school-name TextView of a SearchSchoolHolder. bind fails with the
 * 'tvSchoolName' description if R.id.tv_school_name is missing or is not a TextView.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class SearchSchoolHolder$$ViewBinder<T extends tv.buka.theclass.ui.holder.SearchSchoolHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
  }

  @Override public void unbind(T target) {
    target.tvSchoolName = null;
  }
}
