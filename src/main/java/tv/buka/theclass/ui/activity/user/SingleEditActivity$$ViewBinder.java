/*
 * Looks up the required input view by id, casts it into the SingleEditActivity's input field on
 * bind, and clears that field on unbind.
 */
package tv.buka.theclass.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class SingleEditActivity$$ViewBinder<T extends SingleEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = finder.castView(view, R.id.input, "field 'input'");
  }

  @Override public void unbind(T target) {
    target.input = null;
  }
}
