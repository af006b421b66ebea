/*
 * Wires MeBabyFrag to its layout. bind stores the name, age and grade TextViews on the target and
 * attaches listeners to the cv_name, cv_age and cv_grade views that call back into the fragment.
 * unbind nulls the three fields but leaves the listeners attached to the views.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MeBabyFrag$$ViewBinder<T extends MeBabyFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.cv_name, "method 'onClick'");
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap does not open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cv_age shares the same onClick as cv_name; the fragment tells them apart by view id.
    view = finder.findRequiredView(source, R.id.cv_age, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_grade, "method 'onLongClick'");
    // The fragment's return value is passed back unchanged, so its true marks the long press as
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
            public boolean onLongClick(View p0) {
            return target.onLongClick(p0);
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvAge = null;
    target.tvGrade = null;
  }
}
