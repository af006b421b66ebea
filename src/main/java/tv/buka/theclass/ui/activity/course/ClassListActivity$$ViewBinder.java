/*
 * Copies six views out of the ClassListActivity layout into its fields, and nulls them again in
 * unbind. bind resolves each required id against source through the finder. It casts the view when
 * the field has a narrower type; backIcon and bar are plain View fields and are assigned without a
 * cast. The quoted string names the field in the finder's error when a view is missing.
 */
package tv.buka.theclass.ui.activity.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class ClassListActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.course.ClassListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Order follows the field list of ClassListActivity; the failure text identifies which binding
    // broke.
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar'");
    target.rlTitlebar = (RelativeLayout) finder.castView(view, R.id.rl_titlebar, "field 'rlTitlebar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = (PullLayout) finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
    view = finder.findRequiredView(source, R.id.back_icon, "field 'backIcon'");
    // No cast is needed because the field is declared as View.
    target.backIcon = view;
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    target.bar = view;
    view = finder.findRequiredView(source, R.id.bar_container, "field 'barContainer'");
    target.barContainer = (LinearLayout) finder.castView(view, R.id.bar_container, "field 'barContainer'");
  }

  /**
   * After this, the activity's bound fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.rlTitlebar = null;
    target.recyclerView = null;
    target.pullLayout = null;
    target.backIcon = null;
    target.bar = null;
    target.barContainer = null;
  }
}
