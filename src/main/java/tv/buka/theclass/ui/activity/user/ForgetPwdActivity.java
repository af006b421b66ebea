/*
 * Resets a forgotten password using a phone number, a verification code and a new password.
 * requestVerCode asks for a code, and a reply carrying code 25 switches on an image code, which
 * showImgCode loads. A successful request starts a 60-second cooldown on the request button.
 * submit checks the phone, code and password locally, sends them through SeekPassWordProtocol and
 * opens LoginActivity on success. A TextWatcher on the phone and code fields keeps the submit
 * button enabled only while both fields have their full lengths.
 */
package tv.buka.theclass.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.prorocolencry.GetCapCodeProtocol;
import tv.buka.theclass.prorocolencry.GetMessageProtocol;
import tv.buka.theclass.prorocolencry.SeekPassWordProtocol;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

/**
 * 忘记/忘记登陆密码页
 */

public class ForgetPwdActivity extends BaseActivity {

    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_ver_code)
    EditText etVerCode;
    @Bind(R.id.btn_ver_code)
    TextView btnRequestVerCode;
    @Bind(R.id.btn_submit)
    TextView btnFindPwd;
    @Bind(R.id.pass_word)
    EditText passWord;
    @Bind(R.id.img_code_input)
    EditText imgCodeInput;
    @Bind(R.id.img_code)
    ImageView imgCode;
    @Bind(R.id.img_code_container)
    LinearLayout imgCodeContainer;

    private CountDownTimer mCountDownTimer;
    private boolean mVerCodeIsValuable;
    boolean needImageCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Binding must follow setContentView so that the views exist; it fills the @Bind fields
        // and sets the click listeners.
        ButterKnife.bind(this);
        UIUtil.initStatusBarWithFullColor(this);
        // A caller may pass its own title; without one, the default forget-password string is
        // used.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            initToolbar(UIUtil.getString(R.string.forget_pwd), true);
        } else {
            initToolbar(title, true);
        }
        // The password field has no watcher, so its length never affects the enabled state; submit
        // checks it instead.
        etPhoneNum.addTextChangedListener(watcher);
        etVerCode.addTextChangedListener(watcher);
        // 0xffffffff is fully opaque white in ARGB.
        btnFindPwd.setTextColor(0xffffffff);
    }

    @Override
    protected void onDestroy() {
        // The timer is set only after a successful code request, so it may be null here.
        // Cancelling it stops the countdown once the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.refresh_container, R.id.btn_ver_code, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_container:
                showImgCode();
                break;
            case R.id.btn_ver_code:
                requestVerCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The checks short-circuit, so only the first failing one shows a toast; e.g. a 10-digit
        // phone skips the code and password checks.
        if (checkPhoneNum() && checkVerCode() && checkPassWord()) {
            new SeekPassWordProtocol(getTvStr(etPhoneNum), getTvStr(etVerCode), getTvStr(passWord))
                    .execute(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean baseBean) {
                            // The message is shown for every reply. Only code 1 moves on to the
                            // login screen, and this activity is not finished.
                            ToastUtil.showToast(baseBean.message);
                            if (baseBean.code == 1) {
                                startActivity(new Intent(mActivity, LoginActivity.class));
                            }
                        }
                    });
        }
    }

    private boolean checkCbClause() {

        return true;
    }

    private Object getResetPwdExtraData() {
        return new String[]{getTvStr(etPhoneNum), getTvStr(etVerCode)};
    }

    private void requestVerCode() {
        final String etStr = getTvStr(etPhoneNum);
        // Proceeds when no image code is required yet, or when one has been typed. needImageCode
        // starts false and is set only by a code 25 reply, so until then the image input is
        // ignored.
        if (!needImageCode || imgCodeInput.getText().length() != 0) {
            if (checkPhoneNum()) {
                new GetMessageProtocol().setType(2).setPhoneNum(etStr).setImgCode(imgCodeInput.getText().toString()).execute(new Action1<BaseBean<String>>() {
                    @Override
                    public void call(BaseBean<String> stringBaseBean) {
                        ToastUtil.showToast(stringBaseBean.message);
                        if (stringBaseBean.code == 1) {
                            // The cooldown timer is kept only if TimeUtil returns one, so that
                            // onDestroy can cancel it.
                            CountDownTimer timer = TimeUtil.setTextViewCoolingDown(btnRequestVerCode, 60);
                            if (timer != null) {
                                mCountDownTimer = timer;
                            }
                        } else if (stringBaseBean.code == 25) {
                            needImageCode = true;
                            ToastUtil.showToast(stringBaseBean.message);
                            imgCodeContainer.setVisibility(View.VISIBLE);
                            showImgCode();
                        } else if (stringBaseBean.code == 24) {
                            ToastUtil.showToast(stringBaseBean.message);
                        } else {
                            // Any other code reloads the image before the next attempt.
                            ToastUtil.showToast(stringBaseBean.message);
                            showImgCode();
                        }
                    }
                });
            }
        } else {
            ToastUtil.showToast("请输入验证码");
        }
    }

    private void showImgCode() {
        // The image URL is built from the phone text at the time of the call, so the image depends
        // on the number currently typed.
        Glide.with(mActivity).load(GetCapCodeProtocol.getShowUrl(etPhoneNum.getText().toString())).into(imgCode);
    }

    private boolean checkPhoneNum() {
        boolean valid = true;
        // Only the length is checked, so any 11 characters pass.
        if (getTvStr(etPhoneNum).length() != 11) {
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_correct_phone_num));
            valid = false;
        }
        return valid;
    }

    public boolean checkVerCode() {
        boolean valid = true;
        if (getTvStr(etVerCode).length() == 0) {
            ToastUtil.showToast("请填写验证码");
            valid = false;
        }
        return valid;
    }

    public boolean checkPassWord() {
        boolean valid = true;
        // Fewer than 6 characters fails; e.g. "12345" is rejected and "123456" passes.
        if (getTvStr(passWord).length() < 6) {
            ToastUtil.showToast("请输入密码");
            valid = false;
        }
        return valid;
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
            // Runs after every edit to either watched field; e.g. an 11-character phone with a
            // 5-character code leaves submit disabled until the sixth character is typed.
            if (etPhoneNum.getText().toString().length() == 11 && etVerCode.getText().length() == 6) {
                btnFindPwd.setEnabled(true);
            } else {
                btnFindPwd.setEnabled(false);
            }

            // Every edit to either field while the phone is 11 long reloads the image code, code
            // edits included, even while its container is hidden.
            if (etPhoneNum.getText().toString().length() == 11) {
                showImgCode();
            }
        }
    };
}
