/*
 * Looks up the four views MeHistoryFrag uses, casts the typed ones and stores them on the
 * fragment; unbind clears all four fields.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class MeHistoryFrag$$ViewBinder<T extends MeHistoryFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_head_view, "field 'vHeadView'");
    // vHeadView is a plain View, so no cast is needed.
    target.vHeadView = view;
    view = finder.findRequiredView(source, R.id.rv_my_history, "field 'rvMyHistory'");
    target.rvMyHistory = finder.castView(view, R.id.rv_my_history, "field 'rvMyHistory'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
  }

  @Override
  public void unbind(T target) {
    target.vHeadView = null;
    target.rvMyHistory = null;
    target.tvYear = null;
    target.pullLayout = null;
  }
}
