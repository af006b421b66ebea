/*
 * Connects QuestionDetailActivity's view fields to its layout. bind looks up the pull layout, the
 * list and the answer button by id, casts each into its field, and routes clicks on the button to
 * the activity's onClick. unbind clears the three fields again.
 */
package tv.buka.theclass.mvp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The answer button both fills a field and carries the click handler, so its description names
    // both; clicks reach onClick through a debouncing listener that ignores rapid repeats.
    view = finder.findRequiredView(source, R.id.to_answer, "field 'toAnswer' and method 'onClick'");
    target.toAnswer = finder.castView(view, R.id.to_answer, "field 'toAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pullLayout = null;
    target.recyclerView = null;
    target.toAnswer = null;
  }
}
