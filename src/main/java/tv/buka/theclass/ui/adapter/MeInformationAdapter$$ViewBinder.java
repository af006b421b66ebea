/*
 * Connects MeInformationAdapter's fields to the views with matching ids and routes their clicks to
 * the adapter. The five card views and the head image all forward clicks to the single onClick
 * method, which tells them apart by view id. The phone card also forwards long clicks to
 * onLongClick.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MeInformationAdapter$$ViewBinder<T extends tv.buka.theclass.ui.adapter.MeInformationAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view's error says which
    // binding failed.
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'ivHeadImg' and method 'onClick'");
    target.ivHeadImg = finder.castView(view, R.id.iv_head_img, "field 'ivHeadImg'");
    // DebouncingOnClickListener drops clicks that arrive after one has been handled, until a
    // re-enable posted to the view runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cv_head, "field 'cvHead' and method 'onClick'");
    target.cvHead = finder.castView(view, R.id.cv_head, "field 'cvHead'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvName, tvGender and tvPhoneNum are display-only and get no listeners.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.cv_name, "field 'cvName' and method 'onClick'");
    target.cvName = finder.castView(view, R.id.cv_name, "field 'cvName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.cv_gender, "field 'cvGender' and method 'onClick'");
    target.cvGender = finder.castView(view, R.id.cv_gender, "field 'cvGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.cv_phone_num, "field 'cvPhoneNum', method 'onClick', and method 'onLongClick'");
    target.cvPhoneNum = finder.castView(view, R.id.cv_phone_num, "field 'cvPhoneNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Long clicks are not debounced. The boolean from onLongClick is returned, and true marks the
    // event consumed so no click follows the press.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(
          View p0
        ) {
          return target.onLongClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cv_pwd, "field 'cvPwd' and method 'onClick'");
    target.cvPwd = finder.castView(view, R.id.cv_pwd, "field 'cvPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click and long-click listeners set in bind stay on
   * the views.
   */
  @Override public void unbind(T target) {
    target.ivHeadImg = null;
    target.cvHead = null;
    target.tvName = null;
    target.cvName = null;
    target.tvGender = null;
    target.cvGender = null;
    target.tvPhoneNum = null;
    target.cvPhoneNum = null;
    target.cvPwd = null;
  }
}
