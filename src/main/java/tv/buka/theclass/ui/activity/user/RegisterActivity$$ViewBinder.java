/*
 * Wires RegisterActivity to its registration layout through ButterKnife. bind finds each required
 * view by id, casts it into the matching activity field and attaches listeners. The three text
 * inputs (phone, code, password) forward focus changes and every text change to the activity. Six
 * clickable views share the activity's single onClick(View), which tells them apart by id. The
 * refresh container gets a listener but no field. unbind nulls the eleven stored fields.
 */
package tv.buka.theclass.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the whole bind if the id is missing from the layout; the
        // description string names the field and methods that needed it, for that error message.
        view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum', method 'onFocusChange', and method 'onTextChanged'");
        target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            // Left empty because the activity binds only the onTextChanged callback.
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
        // Same pattern as the phone field: each keystroke in the code field re-runs the activity's
        // register-button enable check.
        view = finder.findRequiredView(source, R.id.et_ver_code, "field 'etVerCode', method 'onFocusChange', and method 'onTextChanged'");
        target.etVerCode = finder.castView(view, R.id.et_ver_code, "field 'etVerCode'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.btn_ver_code, "field 'btnRequestVerCode' and method 'onClick'");
        target.btnRequestVerCode = finder.castView(view, R.id.btn_ver_code, "field 'btnRequestVerCode'");
        // Debounced so a quick double tap on the request-code button does not send two code
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The password field is wired the same way, so its length feeds the enable check on every
        // change.
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPwd', method 'onFocusChange', and method 'onTextChanged'");
        target.etPwd = finder.castView(view, R.id.et_password, "field 'etPwd'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.iv_view, "field 'ivView' and method 'onClick'");
        target.ivView = finder.castView(view, R.id.iv_view, "field 'ivView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A CheckBox toggles its checked state before the click listener runs, so the activity's
        // onClick reads the new value.
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'onClick'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onClick'");
        target.tvClause = finder.castView(view, R.id.tv_clause, "field 'tvClause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views are bound as fields only, with no listeners. The activity reads the
        // image-code input when requesting an SMS code and loads or reveals the image and its
        // container on demand.
        view = finder.findRequiredView(source, R.id.img_code_input, "field 'imgCodeInput'");
        target.imgCodeInput = finder.castView(view, R.id.img_code_input, "field 'imgCodeInput'");
        view = finder.findRequiredView(source, R.id.img_code, "field 'imgCode'");
        target.imgCode = finder.castView(view, R.id.img_code, "field 'imgCode'");
        view = finder.findRequiredView(source, R.id.img_code_container, "field 'imgCodeContainer'");
        target.imgCodeContainer = finder.castView(view, R.id.img_code_container, "field 'imgCodeContainer'");
        // Only a click listener is attached here; no field holds this view, so unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.refresh_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the field references; the listeners set in bind stay on the views and keep a
     * reference to the target.
     */
    @Override
    public void unbind(T target) {
        target.etPhoneNum = null;
        target.etVerCode = null;
        target.btnRequestVerCode = null;
        target.etPwd = null;
        target.ivView = null;
        target.checkBox = null;
        target.tvClause = null;
        target.btnRegister = null;
        target.imgCodeInput = null;
        target.imgCode = null;
        target.imgCodeContainer = null;
    }
}
