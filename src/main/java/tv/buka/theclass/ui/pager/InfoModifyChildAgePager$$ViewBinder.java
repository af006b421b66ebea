/*
 * Binds the layout's et_name EditText into InfoModifyChildAgePager's etName field, failing if the
 * id is absent; unbind clears that field.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class InfoModifyChildAgePager$$ViewBinder<T extends InfoModifyChildAgePager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
  }
}
