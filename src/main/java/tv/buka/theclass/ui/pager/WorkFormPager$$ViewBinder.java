/*
 * Binds the pull layout and the recycler view of a WorkFormPager's layout to its fields in bind,
 * and nulls them in unbind. Both ids are required, so a layout missing either one fails in bind
 * with the quoted field name.
 */
package tv.buka.theclass.ui.pager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class WorkFormPager$$ViewBinder<T extends WorkFormPager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_pull, "field 'pullLayout'");
    target.pullLayout = finder.castView(view, R.id.home_pull, "field 'pullLayout'");
    view = finder.findRequiredView(source, R.id.home_recy, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.home_recy, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.pullLayout = null;
    target.recyclerView = null;
  }
}
