/*
 * Finds the pull layout and recycler view in MoreMediaActivity's layout and assigns them to its
 * fields; unbind clears both.
 */
package tv.buka.theclass.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class MoreMediaActivity$$ViewBinder<T extends MoreMediaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops binding with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = (PullLayout) finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Nulls both fields so the target keeps no view references.
   */
  @Override public void unbind(T target) {
    target.pullLayout = null;
    target.recyclerView = null;
  }
}
