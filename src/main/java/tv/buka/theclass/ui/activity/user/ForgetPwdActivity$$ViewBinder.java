/*
 * Connects ForgetPwdActivity's layout to its fields and click handling. bind finds each required
 * view in source, casts it and stores it in the activity. Three views get listeners, and all of
 * them forward to target.onClick. The code-request and submit buttons are both stored and
 * clickable, the refresh area is only clickable, and unbind clears the eight stored fields while
 * leaving the listeners on the views.
 */
package tv.buka.theclass.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class ForgetPwdActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.user.ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
    target.etPhoneNum = (EditText) finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_ver_code, "field 'etVerCode'");
    target.etVerCode = (EditText) finder.castView(view, R.id.et_ver_code, "field 'etVerCode'");
    // One lookup serves both the field and the listener, which is why the description names both.
    view = finder.findRequiredView(source, R.id.btn_ver_code, "field 'btnRequestVerCode' and method 'onClick'");
    target.btnRequestVerCode = (TextView) finder.castView(view, R.id.btn_ver_code, "field 'btnRequestVerCode'");
    // Debouncing ignores a repeat tap until the first is handled, so a quick double tap triggers
    // only one code request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnFindPwd' and method 'onClick'");
    target.btnFindPwd = (TextView) finder.castView(view, R.id.btn_submit, "field 'btnFindPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pass_word, "field 'passWord'");
    target.passWord = (EditText) finder.castView(view, R.id.pass_word, "field 'passWord'");
    view = finder.findRequiredView(source, R.id.img_code_input, "field 'imgCodeInput'");
    target.imgCodeInput = (EditText) finder.castView(view, R.id.img_code_input, "field 'imgCodeInput'");
    view = finder.findRequiredView(source, R.id.img_code, "field 'imgCode'");
    target.imgCode = (ImageView) finder.castView(view, R.id.img_code, "field 'imgCode'");
    view = finder.findRequiredView(source, R.id.img_code_container, "field 'imgCodeContainer'");
    target.imgCodeContainer = (LinearLayout) finder.castView(view, R.id.img_code_container, "field 'imgCodeContainer'");
    // refresh_container is never stored; onClick uses its taps to reload the image code.
    view = finder.findRequiredView(source, R.id.refresh_container, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners, which capture target, stay on the views.
   */
  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.etVerCode = null;
    target.btnRequestVerCode = null;
    target.btnFindPwd = null;
    target.passWord = null;
    target.imgCodeInput = null;
    target.imgCode = null;
    target.imgCodeContainer = null;
  }
}
