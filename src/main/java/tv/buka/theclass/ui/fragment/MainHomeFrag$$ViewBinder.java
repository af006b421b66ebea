/*
 * Looks up the pull layout, recycler view and title bar of MainHomeFrag by id and stores them in
 * its fields, then sets those three fields back to null on unbind.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class MainHomeFrag$$ViewBinder<T extends MainHomeFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; the field name string is used to name the field if the view is
    // missing.
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar'");
    target.rlTitlebar = finder.castView(view, R.id.rl_titlebar, "field 'rlTitlebar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's hold on the views.
    target.pullLayout = null;
    target.recyclerView = null;
    target.rlTitlebar = null;
  }
}
