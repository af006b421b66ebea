/*
 * Connects SelectClassActivity to its layout for ButterKnife. bind stores the title line, class
 * list, join button and message line in the activity's fields and sends join-button clicks to the
 * no-argument onClick. unbind clears all four fields.
 */
package tv.buka.theclass.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class SelectClassActivity$$ViewBinder<T extends SelectClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Takes the first view found with tv_title_bar, which can be the toolbar's.
    // SelectClassActivity.initView later reassigns tvTitle to the line next to the list.
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_bar, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_select_class, "field 'rvSelectClass'");
    target.rvSelectClass = finder.castView(view, R.id.rv_select_class, "field 'rvSelectClass'");
    view = finder.findRequiredView(source, R.id.btn_join_now, "field 'btnJoinNow' and method 'onClick'");
    target.btnJoinNow = finder.castView(view, R.id.btn_join_now, "field 'btnJoinNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rvSelectClass = null;
    target.btnJoinNow = null;
    target.tvMsg = null;
  }
}
