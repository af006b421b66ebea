/*
 * Binds the add-contact layout to ContactAddUserPager. The phone and child-name inputs are stored
 * in its fields, and the add button's clicks are forwarded, debounced, to the pager's no-argument
 * onClick. unbind clears the three fields.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class ContactAddUserPager$$ViewBinder<T extends ContactAddUserPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_child_name, "field 'etChildName'");
    target.etChildName = finder.castView(view, R.id.et_child_name, "field 'etChildName'");
    view = finder.findRequiredView(source, R.id.btn_add_to_contact, "field 'btnAddToContact' and method 'onClick'");
    target.btnAddToContact = finder.castView(view, R.id.btn_add_to_contact, "field 'btnAddToContact'");
    // The view argument is dropped because the pager's handler serves only this one button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.etChildName = null;
    target.btnAddToContact = null;
  }
}
