/*
 * Drives a reset-password screen with a new-password field and a confirmation field. onCreate
 * binds the views and attaches one shared watcher to both fields, so the reset button is enabled
 * only while both entries are long enough. Each eye icon flips its own visibility flag and hands
 * it to ViewUtil together with its field and icon. The reset button calls commit, which compares
 * the two entries and warns with a toast when they differ.
 */
package tv.buka.theclass.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * 密码设置界面
 */
public class SetPasswordActivity extends BaseActivity {

    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.iv_view_pwd)
    ImageView ivViewPwd;
    @Bind(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @Bind(R.id.iv_view_pwd_again)
    ImageView ivViewPwdAgain;
    @Bind(R.id.btn_reset)
    TextView btnReset;

    /**
     * Each flag records whether its field currently shows plain text. Both start false.
     */
    boolean p1Visiable = false;
    boolean p2Visiable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_reset_pwd);
        ButterKnife.bind(this);
        // watcher is a field initializer, so it is already assigned when onCreate runs. Both
        // fields share it, so editing either one re-checks the lengths of both.
        etNewPwd.addTextChangedListener(watcher);
        etNewPwdAgain.addTextChangedListener(watcher);
        btnReset.setTextColor(0xFFffffff);
        initToolbar("重置密码", true);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A length above 5 means at least six characters in each field. For example, 6 and 5
            // characters leave the button disabled, while 6 and 6 enable it.
            btnReset.setEnabled(etNewPwd.getText().length() > 5 && etNewPwdAgain.getText().length() > 5);
        }
    };

    @OnClick({R.id.iv_view_pwd, R.id.iv_view_pwd_again, R.id.btn_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_view_pwd:
                // The flag is flipped before the call, so the first tap passes true and the second
                // passes false.
                p1Visiable = !p1Visiable;
                ViewUtil.setEditTextVisiable(etNewPwd, p1Visiable, ivViewPwd);
                break;
            case R.id.iv_view_pwd_again:
                p2Visiable = !p2Visiable;
                ViewUtil.setEditTextVisiable(etNewPwdAgain, p2Visiable, ivViewPwdAgain);
                break;
            case R.id.btn_reset:
                commit();
                break;
        }
    }

    private void commit() {
        String pwd1 = etNewPwd.getText().toString();
        String pwd2 = etNewPwdAgain.getText().toString();

        // Only a mismatch produces feedback here. The fields keep their text so the user can
        // correct it.
        if (!pwd1.equals(pwd2)) {
            ToastUtil.showToast("两次输入不一致，请重新输入！");
        }
    }

}
