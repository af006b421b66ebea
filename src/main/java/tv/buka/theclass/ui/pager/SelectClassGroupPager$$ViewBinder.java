/*
 * Wires the views of a SelectClassGroupPager's layout into its fields and routes the join button's
 * clicks to its onClick method. bind must run before the pager touches those fields, and unbind
 * clears them again.
 */
package tv.buka.theclass.ui.pager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class SelectClassGroupPager$$ViewBinder<T extends SelectClassGroupPager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_bar, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_select_class, "field 'rvSelectClass'");
    target.rvSelectClass = finder.castView(view, R.id.rv_select_class, "field 'rvSelectClass'");
    // findRequiredView fails with the quoted description if the id is not found in source, so all
    // four ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_join_now, "field 'btnJoinNow' and method 'onClick'");
    target.btnJoinNow = finder.castView(view, R.id.btn_join_now, "field 'btnJoinNow'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap does not
    // send several join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays attached to the button view.
    target.tvTitle = null;
    target.rvSelectClass = null;
    target.btnJoinNow = null;
    target.tvMsg = null;
  }
}
