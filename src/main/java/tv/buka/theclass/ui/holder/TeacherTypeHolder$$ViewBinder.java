/*
 * Looks up the title TextView and checkbox of a TeacherTypeHolder by id and stores them in its
 * fields, then sets both fields back to null on unbind.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class TeacherTypeHolder$$ViewBinder<T extends TeacherTypeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.cbSelect = null;
  }
}
