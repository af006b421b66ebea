/*
 * Binds the password screen's views into a SetPasswordActivity: each view is looked up by resource
 * id in the source, cast, and stored in the matching target field. The two eye icons and the reset
 * button each get a debounced click listener that forwards to the target's single onClick, which
 * tells them apart by view id. unbind nulls the same five fields so the activity stops referencing
 * the views.
 */
package tv.buka.theclass.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing from the inflated
    // layout, so binding must follow setContentView.
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.iv_view_pwd, "field 'ivViewPwd' and method 'onClick'");
    target.ivViewPwd = finder.castView(view, R.id.iv_view_pwd, "field 'ivViewPwd'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'");
    target.etNewPwdAgain = finder.castView(view, R.id.et_new_pwd_again, "field 'etNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.iv_view_pwd_again, "field 'ivViewPwdAgain' and method 'onClick'");
    target.ivViewPwdAgain = finder.castView(view, R.id.iv_view_pwd_again, "field 'ivViewPwdAgain'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.etNewPwd = null;
    target.ivViewPwd = null;
    target.etNewPwdAgain = null;
    target.ivViewPwdAgain = null;
    target.btnReset = null;
  }
}
