/*
 * Binds the contact-detail layout to ContactUserInfoPager. Six display views for the parent and
 * child are stored in its fields. The delete button is also stored and given a debounced click
 * listener that calls the pager's onClick without the view. unbind nulls all seven fields and
 * leaves the listener on the button.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class ContactUserInfoPager$$ViewBinder<T extends ContactUserInfoPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all seven ids or binding fails with a
    // message naming the missing field.
    view = finder.findRequiredView(source, R.id.iv_parent_head, "field 'ivParentHead'");
    target.ivParentHead = finder.castView(view, R.id.iv_parent_head, "field 'ivParentHead'");
    view = finder.findRequiredView(source, R.id.tv_parent_name, "field 'tvParentName'");
    target.tvParentName = finder.castView(view, R.id.tv_parent_name, "field 'tvParentName'");
    view = finder.findRequiredView(source, R.id.tv_parent_phone_num, "field 'tvParentPhoneNum'");
    target.tvParentPhoneNum = finder.castView(view, R.id.tv_parent_phone_num, "field 'tvParentPhoneNum'");
    view = finder.findRequiredView(source, R.id.iv_child_head, "field 'ivChildHead'");
    target.ivChildHead = finder.castView(view, R.id.iv_child_head, "field 'ivChildHead'");
    view = finder.findRequiredView(source, R.id.tv_child_name, "field 'tvChildName'");
    target.tvChildName = finder.castView(view, R.id.tv_child_name, "field 'tvChildName'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    // Debouncing ignores a second tap until the listener is re-enabled on the main thread, so a
    // quick double tap opens the confirmation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivParentHead = null;
    target.tvParentName = null;
    target.tvParentPhoneNum = null;
    target.ivChildHead = null;
    target.tvChildName = null;
    target.tvSchoolName = null;
    target.btnDelete = null;
  }
}
