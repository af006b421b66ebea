/*
 * Binds the password pager's three password fields and their three visibility-toggle icons by id.
 * Each toggle gets a debouncing click listener that forwards to the pager's onClick, so one switch
 * in the pager handles all three. unbind nulls every field but leaves the listeners on the views.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class InfoModifyPwdPager$$ViewBinder<T extends InfoModifyPwdPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the layout, so every id used here must
    // exist in the pager's layout.
    view = finder.findRequiredView(source, R.id.et_origin_pwd, "field 'etOriginPwd'");
    target.etOriginPwd = finder.castView(view, R.id.et_origin_pwd, "field 'etOriginPwd'");
    view = finder.findRequiredView(source, R.id.iv_view_origin_pwd, "field 'ivViewOriginPwd' and method 'onClick'");
    target.ivViewOriginPwd = finder.castView(view, R.id.iv_view_origin_pwd, "field 'ivViewOriginPwd'");
    // Debouncing drops a second click that arrives before the first is handled, so a double tap
    // does not toggle visibility twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.iv_view_pwd, "field 'ivViewPwd' and method 'onClick'");
    target.ivViewPwd = finder.castView(view, R.id.iv_view_pwd, "field 'ivViewPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'");
    target.etNewPwdAgain = finder.castView(view, R.id.et_new_pwd_again, "field 'etNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.iv_view_pwd_again, "field 'ivViewPwdAgain' and method 'onClick'");
    target.ivViewPwdAgain = finder.castView(view, R.id.iv_view_pwd_again, "field 'ivViewPwdAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etOriginPwd = null;
    target.ivViewOriginPwd = null;
    target.etNewPwd = null;
    target.ivViewPwd = null;
    target.etNewPwdAgain = null;
    target.ivViewPwdAgain = null;
  }
}
