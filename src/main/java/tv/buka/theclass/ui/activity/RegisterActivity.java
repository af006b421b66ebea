/*
 * Runs a phone registration form with a phone number, a verification code, a password and a terms
 * checkbox. Input is checked at three points. Every text change or checkbox click recomputes
 * whether the register button is enabled, and losing focus writes a hint into tvMsg. Pressing
 * register runs the RegisterUtil checks, which toast the first failure. The code button validates
 * the number, requests a code and puts the button on a 60 s cooldown whose timer onDestroy
 * cancels. A successful registration stores the returned phone number, opens the
 * complete-information pager and finishes this screen.
 */
package tv.buka.theclass.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.bean.VerCodeInfo;
import tv.buka.theclass.protocol.RegisterProtocol;
import tv.buka.theclass.protocol.VerCodeProtocol;
import tv.buka.theclass.ui.pager.ClausePager;
import tv.buka.theclass.ui.pager.JoinClassPager;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class RegisterActivity extends BaseActivity {

    /**
     * Fields are filled by the generated ViewBinder during ButterKnife.bind, which needs them
     * non-private so it can assign them.
     */
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_ver_code)
    EditText etVerCode;
    @Bind(R.id.btn_ver_code)
    Button btnRequestVerCode;

    @Bind(R.id.et_password)
    EditText etPwd;
    @Bind(R.id.iv_view)
    ImageView ivView;


    @Bind(R.id.checkbox)
    CheckBox checkBox;
    @Bind(R.id.tv_clause)
    TextView tvClause;

    @Bind(R.id.btn_register)
    Button btnRegister;

    @Bind(R.id.tv_msg)
    TextView tvMsg;

    //声明一个倒计时控制按钮的工具，如果不赋值的话，退出的时候，handler就不会取消有些messages
    private CountDownTimer mCountDownTimer;

    /**
     * Holds the submit-time checks; as an inner class it reads the activity's fields directly.
     */
    private RegisterUtil mUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        // Must run right after setContentView so the bound fields exist before anything below
        // touches them.
        ButterKnife.bind(this);

        // Clears UserUtil's static login flag when registration opens.
        UserUtil.isLogin = false;
        UIUtil.initStatusBarWithFullColor(this);
        initToolbar(UIUtil.getString(R.string.register), true);

        mUtil = new RegisterUtil();

        //初始化注册按钮的颜色
        ViewUtil.setBtnClickableWhite(btnRegister, false, R.drawable.selector_button_green);

    }



    @Override
    protected void onDestroy() {
        // Null until a code request succeeds; cancelling stops the cooldown ticks once the screen
        // is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        super.onDestroy();
    }


    @OnClick({R.id.btn_register, R.id.checkbox, R.id.iv_view, R.id.btn_ver_code, R.id.tv_clause})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.checkbox://同意条约
                // Reads the state after the click has toggled it and colours the terms text, then
                // re-evaluates the register button, since the checkbox is one of its four
                // conditions.
                tvClause.setTextColor(UIUtil.getColor(checkBox.isChecked() ?
                        R.color.textColorPrimary : R.color.clause_not_selected));
                onTextChangedAfter400ms();
                break;
            case R.id.btn_ver_code:
                String etStr = getTvStr(etPhoneNum);

                // A number of the wrong length gets a toast, and no request is sent.
                if (mUtil.checkPhoneNum()) {
                    requestVerCode(etStr);
                }

                break;
            case R.id.tv_clause:
                UIUtil.gotoPagerActivity(mActivity, null, ClausePager.class,
                        getString(R.string.the_class_user_protocol));
                break;
            case R.id.iv_view:
                UIUtil.setPwdAutoVisibility(etPwd);
                break;

            case R.id.btn_register:
                registerSubmit();
                break;
        }
    }


    /**
     * Only the success callback acts: it confirms with a toast and starts the 60 s cooldown on the
     * code button.
     */
    private void requestVerCode(String etStr) {
        //1:注册
        new VerCodeProtocol(etStr, "1").execute(new Action1<VerCodeInfo>() {
            @Override
            public void call(VerCodeInfo userInfo) {
                ToastUtil.showToast(UIUtil.getString(R.string.has_already_send_vercode));
                CountDownTimer timer = TimeUtil.setButtonCoolingDown(btnRequestVerCode, 60);
                // The timer is kept only when one was returned, so onDestroy can cancel it.
                if (timer != null) {
                    mCountDownTimer = timer;
                }
            }
        });
    }

    /**
     * 注册提交，成功则保存信息并进入完善信息页面
     */
    private void registerSubmit() {
        // && short-circuits, so only the first failing check shows its toast: a 10-digit phone
        // with an empty code reports only the phone.
        if (mUtil.checkPhoneNum() && mUtil.checkVerCode() && mUtil.checkPassword() && mUtil.checkClause()) {
            // Arguments are passed as phone, password and code, in that order.
            new RegisterProtocol(getTvStr(etPhoneNum), getTvStr(etPwd), getTvStr(etVerCode)).execute(new Action1<UserInfo>() {
                @Override
                public void call(UserInfo userInfo) {
                    //1.保存用户手机号
                    saveUserInfoToLocal(userInfo);

                    //2.跳转页面：完善信息
                    UIUtil.gotoPagerActivity(mActivity, null, JoinClassPager.class,
                            UIUtil.getString(R.string.completeInformation));

                    //3.关闭注册页面
                    finish();
                }
            });
        }
    }

    /**
     * Keeps the phone number from the response; the password is not stored on the device.
     */
    private void saveUserInfoToLocal(UserInfo userInfo) {
        //保存手机号到文件
        SharedUtil.putString("phone_num", userInfo.phone_num);

        //不在本地保存密码
        UserUtil.savePassword(getTvStr(etPwd));

    }

    private void showMsg(String msg){
        ToastUtil.showToast(msg);
    }

    private class RegisterUtil {

        /**
         * Exactly 11 characters pass; the characters themselves are not checked.
         */
        public boolean checkPhoneNum() {
            if (getTvLen(etPhoneNum) != 11) {
                showMsg(UIUtil.getString(R.string.please_input_correct_phone_num));
                return false;
            }
            return true;
        }

        /**
         * Accepts 1 to 10 characters; an empty code and an overlong one each get their own toast.
         */
        public boolean checkVerCode() {
            if (getTvLen(etVerCode) == 0) {
                showMsg("请填写验证码");
            } else if (getTvLen(etVerCode) > 10) {
                showMsg("验证码位数超限");
            } else {
                return true;
            }
            return false;
        }

        public boolean checkPassword() {

            // Lengths of 6 or more pass, so a 6-character password is accepted.
            if (getTvLen(etPwd) < 6) {
                showMsg("密码必须大于6位");
            }
            else {
                return true;
            }
            return false;
        }

        public boolean checkClause() {
            // Fails while the terms box is unchecked.
            if (!checkBox.isChecked()) {
                showMsg(UIUtil.getString(R.string.please_agree_the_clause));
                return false;
            }
            return true;
        }
    }


    /**
     * 当EditText获得或者失去焦点时^-^来判断
     *
     * @param v
     * @param hasFocus
     */
    @OnFocusChange({R.id.et_phone_num, R.id.et_ver_code, R.id.et_password})
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus is checked. A failing field overwrites tvMsg, and a passing one leaves
        // any earlier hint in place.
        if (hasFocus == false) {
            // The cast holds because the binder registers this handler only on the three
            // EditTexts.
            int etStrLen = StringUtil.getTvString((EditText)v).length();
            switch (v.getId()) {
                case R.id.et_phone_num:
                    if (etStrLen != 11) {
                        tvMsg.setText("请输入正确的手机号");
                    }
                    break;
                case R.id.et_ver_code:
                    if (etStrLen == 0) {
                        tvMsg.setText("请输入验证码");
                    }
                    break;
                case R.id.et_password:
                    if (etStrLen < 6) {
                        tvMsg.setText("密码必须大于6位");
                    }
                    break;
            }
        }
    }

    /**
     * 有输入则隐藏提示
     *
     * @param c
     */
    @OnTextChanged({R.id.et_phone_num, R.id.et_ver_code, R.id.et_password})
    public void onTextChanged(CharSequence c) {
        // c is the edited field's new text, so typing into any field clears a hint left by another
        // field; deleting a field to empty keeps the hint.
        if (getTvStr(tvMsg).length() > 0 && c.length() > 0) {
            tvMsg.setText("");
        }

        //设置按钮是否可点击
        onTextChangedAfter400ms();
    }

    /**
     * Runs immediately on every call. The register button is enabled only when the phone length is
     * 11, the password length is at least 6, the code is non-empty and the terms are checked.
     */
    private void onTextChangedAfter400ms() {
        boolean isCorrectPhoneNum = false;
        if (getTvLen(etPhoneNum) == 11) {
            isCorrectPhoneNum = true;
        }

        boolean isCorrectPwd = false;
        if (getTvLen(etPwd) >= 6) {
            isCorrectPwd = true;
        }

        boolean isCode = false;
        if (getTvLen(etVerCode) > 0) {
            isCode = true;
        }

        // By De Morgan's law, the negated OR equals all four conditions ANDed. Example: everything
        // met except the checkbox gives !(false || false || false || true) = false, so the button
        // stays disabled.
        ViewUtil.setBtnClickableWhite(btnRegister, !(!isCorrectPhoneNum || !isCorrectPwd
                || !isCode || !checkBox.isChecked()), R.drawable.selector_button_green);
    }


}
