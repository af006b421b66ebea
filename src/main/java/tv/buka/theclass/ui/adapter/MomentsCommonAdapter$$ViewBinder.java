/*
 * Binds the pull layout and recycler view fields of MomentsCommonAdapter to the views with ids
 * pull_layout and recycler_view in the given source for ButterKnife. unbind clears both fields.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MomentsCommonAdapter$$ViewBinder<T extends tv.buka.theclass.ui.adapter.MomentsCommonAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding stops with an error if either id is missing from the source.
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'mPullLayout'");
    target.mPullLayout = finder.castView(view, R.id.pull_layout, "field 'mPullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mPullLayout = null;
    target.mRecyclerView = null;
  }
}
