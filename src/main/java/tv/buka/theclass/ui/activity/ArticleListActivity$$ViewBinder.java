/*
 * Connects ArticleListActivity's pullLayout and recyclerView fields to views found by id in bind,
 * casting each to its field type, and clears both fields in unbind.
 */
package tv.buka.theclass.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class ArticleListActivity$$ViewBinder<T extends ArticleListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the id to exist; the quoted text names the field in the error
    // raised otherwise.
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = finder.<PullLayout>castView(view, R.id.pull_layout, "field 'pullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.pullLayout = null;
    target.recyclerView = null;
  }
}
