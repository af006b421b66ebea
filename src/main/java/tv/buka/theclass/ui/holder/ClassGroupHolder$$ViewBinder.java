/*
 * Binds the four views of a class-group row into the fields of a ClassGroupHolder and releases
 * them again, so bind must run before the holder reads those fields.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class ClassGroupHolder$$ViewBinder<T extends ClassGroupHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's declared type. If an id is absent,
   * findRequiredView fails and its message includes the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
  }

  /**
   * Clears the same four fields so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.cbSelect = null;
  }
}
