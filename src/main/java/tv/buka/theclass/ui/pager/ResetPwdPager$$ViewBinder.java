/*
 * Binds ResetPwdPager's two password fields, its message text and its reset button, and wires
 * their listeners. Both fields forward after-text-change events to the pager's afterTextChanged.
 * The reset button and both visibility icons send clicks to the single onClick method, which tells
 * them apart by id. The icons are looked up only to attach listeners and have no fields, so unbind
 * clears just four fields. Every listener stays attached to its view after unbind.
 */
package tv.buka.theclass.ui.pager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class ResetPwdPager$$ViewBinder<T extends ResetPwdPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd' and method 'afterTextChanged'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Both fields call the same pager method, and the pager works out which field changed from
        // focus.
        target.afterTextChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain' and method 'afterTextChanged'");
    target.etNewPwdAgain = finder.castView(view, R.id.et_new_pwd_again, "field 'etNewPwdAgain'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a quick double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This icon has no field, so its view is used only to attach the click listener.
    view = finder.findRequiredView(source, R.id.iv_view_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_view_pwd_again, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled. The text watchers and click listeners keep referring to
   * target.
   */
  @Override public void unbind(T target) {
    target.etNewPwd = null;
    target.etNewPwdAgain = null;
    target.tvMsg = null;
    target.btnReset = null;
  }
}
