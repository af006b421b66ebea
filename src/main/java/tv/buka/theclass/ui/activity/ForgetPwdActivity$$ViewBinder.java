/*
 * Copies each view from the layout into the matching field of a ForgetPwdActivity and hooks click
 * handling to four of those views. `bind` looks up each id in `source`, casts the view to the
 * field's type and stores it on `target`. The button, checkbox, clause text and submit button also
 * get a debouncing listener that passes the clicked view to `target.onClick`, which dispatches on
 * the view id. `bind` must run before the activity touches these fields, and `unbind` sets all
 * eight fields back to null.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each string names the field, and the click method where there is one, so that a missing or
   * wrongly typed view can be reported by name. Every lookup reuses the same local `view`.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_phone_num_msg, "field 'tvPhoneNumMsg'");
    target.tvPhoneNumMsg = finder.castView(view, R.id.tv_phone_num_msg, "field 'tvPhoneNumMsg'");
    view = finder.findRequiredView(source, R.id.et_ver_code, "field 'etVerCode'");
    target.etVerCode = finder.castView(view, R.id.et_ver_code, "field 'etVerCode'");
    // This one view fills `btnRequestVerCode` and also sends its clicks to `onClick`. The same
    // pattern is used for the checkbox, the clause text and the submit button.
    view = finder.findRequiredView(source, R.id.btn_ver_code, "field 'btnRequestVerCode' and method 'onClick'");
    target.btnRequestVerCode = finder.castView(view, R.id.btn_ver_code, "field 'btnRequestVerCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ver_code_msg, "field 'tvVerCodeMsg'");
    target.tvVerCodeMsg = finder.castView(view, R.id.tv_ver_code_msg, "field 'tvVerCodeMsg'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'cbClause' and method 'onClick'");
    target.cbClause = finder.castView(view, R.id.checkbox, "field 'cbClause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onClick'");
    target.tvClause = finder.castView(view, R.id.tv_clause, "field 'tvClause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnFindPwd' and method 'onClick'");
    target.btnFindPwd = finder.castView(view, R.id.btn_submit, "field 'btnFindPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in `bind` stay on the views.
   */
  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.tvPhoneNumMsg = null;
    target.etVerCode = null;
    target.btnRequestVerCode = null;
    target.tvVerCodeMsg = null;
    target.cbClause = null;
    target.tvClause = null;
    target.btnFindPwd = null;
  }
}
