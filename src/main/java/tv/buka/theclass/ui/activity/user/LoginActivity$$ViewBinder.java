/*
 * Connects LoginActivity to its layout for ButterKnife. bind looks up each view by id and stores
 * the phone box, password box, eye icon and login button in the activity's fields. It also sends
 * clicks on the eye icon, login button, register link and forgot-password link to the single
 * onClick(View), which tells them apart by id. unbind clears the four stored fields.
 */
package tv.buka.theclass.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout, so a renamed or removed view breaks binding at once instead of leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
        target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_password, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.iv_view, "field 'ivView' and method 'onClick'");
        target.ivView = finder.castView(view, R.id.iv_view, "field 'ivView'");
        // DebouncingOnClickListener ignores further clicks until a posted task re-enables them, so
        // taps that land together reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The register and forgot-password links are bound only for their clicks, so they have no
        // field here and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etPhoneNum = null;
        target.etPwd = null;
        target.ivView = null;
        target.btnLogin = null;
    }
}
