/*
 * Binds the three main-screen views to MainActivity's fields by resource id, and clears them again
 * on unbind; every lookup goes through findRequiredView, so a missing view makes bind fail.
 */
package tv.buka.theclass.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MainActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.main_radio, "field 'mainRadio'");
    target.mainRadio = (RadioGroup) finder.castView(view, R.id.main_radio, "field 'mainRadio'");
    view = (View) finder.findRequiredView(source, R.id.fab_normal, "field 'fabNormal'");
    target.fabNormal = (FloatingActionButton) finder.castView(view, R.id.fab_normal, "field 'fabNormal'");
    view = (View) finder.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    // vBottom is kept as a plain View, so no cast is needed.
    target.vBottom = view;
  }

  @Override
  public void unbind(T target) {
    target.mainRadio = null;
    target.fabNormal = null;
    target.vBottom = null;
  }
}
