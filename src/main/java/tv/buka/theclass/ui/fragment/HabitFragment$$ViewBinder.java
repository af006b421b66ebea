/*
 * Wires the habit fragment's recycler view and pull layout to the views with those ids in the
 * inflated layout. unbind nulls both, so the fragment stops referencing them.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.SwipeClickRecyclerView;

public class HabitFragment$$ViewBinder<T extends HabitFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when no view with this id exists
    // under source.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.pullLayout = null;
  }
}
