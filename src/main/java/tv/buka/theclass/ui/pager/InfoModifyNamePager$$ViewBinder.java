/*
 * Binds the name pager's et_name view: bind looks up the required view in the source, casts it and
 * stores it in etName, and unbind clears that field again.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class InfoModifyNamePager$$ViewBinder<T extends InfoModifyNamePager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
  }

  @Override public void unbind(T target) {
    target.etName = null;
  }
}
