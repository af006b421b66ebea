/*
 * Binds RegisterActivity's annotated views for ButterKnife. bind looks up each required view in
 * source, casts it into the matching target field and attaches listeners that forward focus
 * changes, text changes and clicks to the target's onFocusChange, onTextChanged and onClick. The
 * three input fields each get a focus listener and a text watcher. Four further views get
 * debounced click listeners, and tv_msg is only assigned to a field. unbind reverses just the
 * field assignments.
 */
package tv.buka.theclass.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class RegisterActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.RegisterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message if the id is missing from the
    // layout; the same view object then receives both the field cast and the listeners.
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum', method 'onFocusChange', and method 'onTextChanged'");
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
      ((View) view).setOnFocusChangeListener(new OnFocusChangeListener() {
        @Override public void onFocusChange(
          View p0,
          boolean p1
        ) {
          target.onFocusChange(p0, p1);
        }
      });
      ((TextView) view).addTextChangedListener(new TextWatcher() {
          @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
              target.onTextChanged(p0);
          }
          // The before and after hooks are required by TextWatcher, but the target has no handler
          // for them.
          @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
          }
          @Override public void afterTextChanged(Editable p0) {
          }
      });
    // Same wiring as the phone field: focus and text events reach the shared handlers.
    view = finder.findRequiredView(source, R.id.et_ver_code, "field 'etVerCode', method 'onFocusChange', and method 'onTextChanged'");
    target.etVerCode = finder.castView(view, R.id.et_ver_code, "field 'etVerCode'");
      ((View) view).setOnFocusChangeListener(new OnFocusChangeListener() {
          @Override public void onFocusChange(
                  View p0,
                  boolean p1
          ) {
              target.onFocusChange(p0, p1);
          }
      });
      ((TextView) view).addTextChangedListener(new TextWatcher() {
          @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
              target.onTextChanged(p0);
          }
          @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
          }
          @Override public void afterTextChanged(Editable p0) {
          }
      });
    view = finder.findRequiredView(source, R.id.btn_ver_code, "field 'btnRequestVerCode' and method 'onClick'");
    target.btnRequestVerCode = finder.castView(view, R.id.btn_ver_code, "field 'btnRequestVerCode'");
    // ButterKnife's debouncing listener drops rapid repeat clicks and calls doClick for the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Every click source shares target.onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPwd', method 'onFocusChange', and method 'onTextChanged'");
    target.etPwd = finder.castView(view, R.id.et_password, "field 'etPwd'");
      ((View) view).setOnFocusChangeListener(new OnFocusChangeListener() {
          @Override public void onFocusChange(
                  View p0,
                  boolean p1
          ) {
              target.onFocusChange(p0, p1);
          }
      });
      ((TextView) view).addTextChangedListener(new TextWatcher() {
          @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
              target.onTextChanged(p0);
          }
          @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
          }
          @Override public void afterTextChanged(Editable p0) {
          }
      });
    // iv_view, checkbox, tv_clause and btn_register forward their clicks the same way.
    view = finder.findRequiredView(source, R.id.iv_view, "field 'ivView' and method 'onClick'");
    target.ivView = finder.castView(view, R.id.iv_view, "field 'ivView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'onClick'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onClick'");
    target.tvClause = finder.castView(view, R.id.tv_clause, "field 'tvClause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // tv_msg gets no listener; the activity writes hints into it.
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  /**
   * Clears the fields only; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.etVerCode = null;
    target.btnRequestVerCode = null;
    target.etPwd = null;
    target.ivView = null;
    target.checkBox = null;
    target.tvClause = null;
    target.btnRegister = null;
    target.tvMsg = null;
  }
}
