/*
 * Binds the feedback list screen's views. bind looks up the pull layout and the recycler view by
 * id in source, casts each one and stores it on the target's field. unbind nulls both fields so
 * the target no longer holds the views.
 */
package tv.buka.theclass.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.SwipeClickRecyclerView;

public class FeedbackAactivity$$ViewBinder<T extends FeedbackAactivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pull_layout'");
    target.pull_layout = finder.castView(view, R.id.pull_layout, "field 'pull_layout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
  }

  @Override
  public void unbind(T target) {
    target.pull_layout = null;
    target.recycler_view = null;
  }
}
