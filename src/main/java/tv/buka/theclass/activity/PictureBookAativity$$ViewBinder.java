/*
 * Looks up the two views a PictureBookAativity needs in its layout by resource id, assigns them to
 * its fields, and clears those fields again on unbind.
 */
package tv.buka.theclass.activity;

import android.view.View;

import tv.buka.theclass.R;

public class PictureBookAativity$$ViewBinder<T extends tv.buka.theclass.activity.PictureBookAativity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, so a missing pull layout or list shows up at
    // bind time rather than later.
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pull_layout'");
    target.pull_layout = finder.castView(view, R.id.pull_layout, "field 'pull_layout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
  }

  @Override public void unbind(T target) {
    target.pull_layout = null;
    target.recycler_view = null;
  }
}
