/*
 * Binds the five views of the question list screen to the matching fields of the target activity:
 * the list, the pull layout, the search field, the search button and the clear icon. Unbind nulls
 * all five.
 */
package tv.buka.theclass.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class AnswerQuestionActivity$$ViewBinder<T extends AnswerQuestionActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes the whole bind fail
    // rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = finder.<PullLayout>castView(view, R.id.pull_layout, "field 'pullLayout'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
    target.searchText = finder.<EditText>castView(view, R.id.search_text, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.<TextView>castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.search_delete, "field 'searchDelete'");
    target.searchDelete = finder.<ImageView>castView(view, R.id.search_delete, "field 'searchDelete'");
  }

  /**
   * Clearing each field drops the activity's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.pullLayout = null;
    target.searchText = null;
    target.search = null;
    target.searchDelete = null;
  }
}
