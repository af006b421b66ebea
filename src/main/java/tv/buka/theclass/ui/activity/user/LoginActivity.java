/*
 * Runs the login screen. On creation it clears the logged-in flag and prefills the remembered
 * credentials. It toggles password visibility, opens the register and forgot-password screens, and
 * checks the phone number and password before handing both to LoginUtil.
 */
package tv.buka.theclass.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.utils.LoginUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_password)
    EditText etPwd;
    @Bind(R.id.iv_view)
    ImageView ivView;
    @Bind(R.id.btn_login)
    TextView btnLogin;

    /**
     * Tracks whether etPwd currently shows plain text. It starts hidden and flips on every
     * eye-icon tap.
     */
    boolean canVisiable = false;// 密码是否可见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Marks the shared user state as logged out each time the login screen is created.
        UserUtil.isLogin = false;
        UIUtil.initStatusBarWithFullColor(this);
        initToolbar("登录", false);
        btnLogin.setTextColor(Color.WHITE);
        // 上次登录的手机号
        UserUtil.rememberUsername(etPhoneNum, etPwd);
    }

    @OnClick({R.id.iv_view, R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_view://设置密码可见
                // The new state is passed negated and stored afterwards. The first tap therefore
                // passes true and shows the password, and the second passes false and hides it
                // again.
                ViewUtil.setEditTextVisiable(etPwd, !canVisiable, ivView);
                canVisiable = !canVisiable;
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(mActivity, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(mActivity, ForgetPwdActivity.class));
                break;
        }
    }

    private void login() {
        // The checks run in order. A 10-character number gets the phone-number toast even when the
        // password is also empty, and an empty password is reported only once the number has 11
        // characters.
        String phoneNum = getTvStr(etPhoneNum);
        String passWord = getTvStr(etPwd);
        // 与注册、找回密码相同：手机号须为11位
        if (phoneNum.length() != 11) {
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_correct_phone_num));
        } else if (passWord.length() == 0) {
            ToastUtil.showToast("请输入密码");
        } else {
            // The keyboard is closed before LoginUtil starts the login with this activity as its
            // context.
            UIUtil.hideInputMethod(etPwd);
            new LoginUtil().login(phoneNum, passWord, mActivity);
        }
    }
}
