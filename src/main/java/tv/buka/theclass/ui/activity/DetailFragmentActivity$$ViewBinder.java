/*
 * Binds DetailFragmentActivity's root LinearLayout and fragment FrameLayout by id, and fails with
 * the quoted field description if the layout lacks either one; unbind sets both fields back to
 * null.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class DetailFragmentActivity$$ViewBinder<T extends DetailFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'clHome'");
    target.clHome = finder.castView(view, R.id.container, "field 'clHome'");
    view = finder.findRequiredView(source, R.id.fl_container_detail, "field 'fl_container'");
    target.fl_container = finder.castView(view, R.id.fl_container_detail, "field 'fl_container'");
  }

  @Override public void unbind(T target) {
    target.clHome = null;
    target.fl_container = null;
  }
}
