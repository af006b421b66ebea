/*
 * Registration screen: the user enters a phone number, an SMS code and a password, agrees to the
 * terms, then registers. Text changes in the three inputs and checkbox clicks recompute whether
 * the register button is enabled. Pressing it runs the RegisterUtil checks in order, each showing
 * a toast on failure, then sends RegistrProtocol. Requesting an SMS code goes through
 * GetMessageProtocol; a code-25 reply reveals the image-code row and sets needImageCode, after
 * which requests need that input filled. On success, the first returned user is saved locally and
 * CompleteInfoActivity opens.
 */
package tv.buka.theclass.ui.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.prorocolencry.GetCapCodeProtocol;
import tv.buka.theclass.prorocolencry.GetMessageProtocol;
import tv.buka.theclass.prorocolencry.RegistrProtocol;
import tv.buka.theclass.ui.pager.ClausePager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_ver_code)
    EditText etVerCode;
    @Bind(R.id.btn_ver_code)
    TextView btnRequestVerCode;
    @Bind(R.id.iv_view)
    ImageView ivView;
    @Bind(R.id.et_password)
    EditText etPwd;
    @Bind(R.id.checkbox)
    CheckBox checkBox;
    @Bind(R.id.tv_clause)
    TextView tvClause;
    @Bind(R.id.btn_register)
    TextView btnRegister;
    @Bind(R.id.img_code_input)
    EditText imgCodeInput;
    @Bind(R.id.img_code)
    ImageView imgCode;
    @Bind(R.id.img_code_container)
    LinearLayout imgCodeContainer;
    /**
     * Holds the request-button cooldown so onDestroy can cancel it; it stays null until a code
     * request succeeds.
     */
    private CountDownTimer mCountDownTimer;
    private RegisterUtil mUtil;
    boolean canVisiable = false;// 密码是否可见

    /**
     * Becomes true after a code-25 reply to a code request and is never reset here, so every later
     * request on this screen needs a non-empty image code.
     */
    boolean needImageCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Records an analytics event each time this screen is created.
        MobclickAgent.onEvent(mActivity,"show_view_register");
        ButterKnife.bind(this);
        //变更用户登录状态
        UserUtil.isLogin = false;
        //初始化沉浸式时替换颜色
        UIUtil.initStatusBarWithFullColor(this);
        //初始ToolBar
        initToolbar(UIUtil.getString(R.string.register), true);
        mUtil = new RegisterUtil();
        btnRegister.setTextColor(Color.WHITE);
        RelativeUtil.refresh();

        // A second listener on the phone field, next to the one ButterKnife adds. It reloads the
        // image code whenever the text is exactly 11 characters after a change, for example on
        // typing the 11th digit or deleting from 12 back to 11. This way the image is fetched for
        // the number now entered.
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etPhoneNum.getText().toString().length() == 11)
                    showImgCode();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the cooldown so it does not keep updating the button after the screen is gone.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.checkbox, R.id.btn_ver_code, R.id.iv_view, R.id.tv_clause, R.id.btn_register,
            R.id.refresh_container})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.checkbox://同意协议多选框
                // The clause text colour follows the checkbox's new state, and the enable check
                // re-runs because agreement is one of its inputs.
                tvClause.setTextColor(UIUtil.getColor(checkBox.isChecked() ? R.color
                        .textColorPrimary : R.color.clause_not_selected));
                onTextChangedAfter400ms();
                break;
            case R.id.refresh_container://刷新图形验证码
                showImgCode();
                break;
            case R.id.btn_ver_code://请求验证码
                // checkPhoneNum reads the field again itself and shows its own toast when the
                // length is not 11.
                String etStr = getTvStr(etPhoneNum);
                if (mUtil.checkPhoneNum()) {
                    requestVerCode(etStr);
                }
                break;
            case R.id.iv_view://设置密码可见
                // Passes the state to switch to, then flips the flag, so the flag and the field's
                // visibility stay in step.
                ViewUtil.setEditTextVisiable(etPwd, !canVisiable, ivView);
                canVisiable = !canVisiable;
                break;
            case R.id.tv_clause://打开用户协议页面
                UIUtil.gotoPagerActivity(mActivity, null, ClausePager.class, getString(R.string
                        .the_class_user_protocol));
                break;
            case R.id.btn_register://注册 提交 到服务器进行账户注册 成功后跳到完善信息页面
                registerSubmit();
                break;
        }
    }

    /**
     * 请求获取注册验证码
     */
    private void requestVerCode(String etStr) {
        // Enforced only once needImageCode is set; before that, an empty image code is sent as an
        // empty string.
        if (needImageCode && imgCodeInput.getText().length() == 0) {
            ToastUtil.showToast("请输入图形验证码");
            return;
        }

        showDialog("");
        new GetMessageProtocol().setPhoneNum(etStr).setImgCode(imgCodeInput.getText().toString())
                .setType(1).execute(new Action1<BaseBean<String>>() {
            @Override
            public void call(BaseBean<String> stringBaseBean) {
                dissmissDialog();
                // Reply codes: 1 starts a 60-second cooldown on the button; 25 shows the
                // image-code row and reloads the image; 24 only shows the message; anything else
                // shows the message and reloads the image.
                if (stringBaseBean.code == 1) {
                    //提交成功 按钮进入60秒冷却
                    CountDownTimer timer = TimeUtil.setTextViewCoolingDown(btnRequestVerCode, 60);
                    // A null timer leaves any earlier timer in mCountDownTimer.
                    if (timer != null) {
                        mCountDownTimer = timer;
                    }
                } else if (stringBaseBean.code == 25) {// 需要图形验证码
                    imgCodeContainer.setVisibility(View.VISIBLE);
                    needImageCode = true;
                    showImgCode();
                    ToastUtil.showToast(stringBaseBean.message);
                } else if (stringBaseBean.code == 24) {
                    ToastUtil.showToast(stringBaseBean.message);
                } else {
                    ToastUtil.showToast(stringBaseBean.message);
                    showImgCode();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a request error, the dialog is closed as on the reply path and a generic
                // network message is shown.
                dissmissDialog();
                ToastUtil.showToast(R.string.msg_net_error);
                throwable.printStackTrace();
            }
        });
    }

    private void registerSubmit() {
        // The && chain short-circuits, so only the first failing check shows its toast. With a
        // 10-digit phone and an empty code, the user sees only the phone message.
        if (mUtil.checkPhoneNum() && mUtil.checkVerCode() && mUtil.checkPassword() && mUtil
                .checkClause()) {
            MobclickAgent.onEvent(mActivity,"click_register");
            final Dialog dialog = UIUtil.showProgressDialog(mActivity,"注册中……");
            new RegistrProtocol(getTvStr(etPhoneNum), getTvStr(etPwd), getTvStr(etVerCode))
                    .execute(new Action1<BaseBean<List<UserBean>>>() {
                        @Override
                        public void call(BaseBean<List<UserBean>> listBaseBean) {
                            dialog.dismiss();
                            // Success needs code 1 and a non-empty list. Code 1 with an empty or
                            // null list falls to the else branch and shows the server message.
                            if (listBaseBean.code == 1 && listBaseBean.data != null && listBaseBean.data.size() != 0) {

                                // Only the first user in the list is stored.
                                UserUtil.saveUserBean2Local(listBaseBean.data.get(0));
                                Intent intent = new Intent(mActivity, CompleteInfoActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(listBaseBean.message);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dialog.dismiss();
                            ToastUtil.showToast(R.string.msg_net_error);
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * 保存用户基本信息到本地
     */
    private void saveUserInfoToLocal(UserInfo userInfo) {
        SharedUtil.putString("phone_num", userInfo.phone_num);
        UserUtil.savePassword(getTvStr(etPwd));
    }

    /**
     * 展示图形验证码
     */
    private void showImgCode() {
        // The image-code URL is built from the current phone text, so each reload fetches an image
        // for whatever number is typed at that moment.
        String url = GetCapCodeProtocol.getShowUrl(etPhoneNum.getText().toString());
        LogUtil.d("mytag", "url = " + url);
        Glide.with(mActivity).load(url).into(imgCode);
    }

    private void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * 自定义注册工具
     */
    private class RegisterUtil {

        /**
         * Requires exactly 11 characters, with no check on what they are. A failure also shows a
         * toast.
         */
        public boolean checkPhoneNum() {
            boolean isTrue = true;
            if (getTvLen(etPhoneNum) != 11) {
                isTrue = false;
                showMsg(UIUtil.getString(R.string.please_input_correct_phone_num));
            }
            return isTrue;
        }

        /**
         * Accepts 1 to 10 characters; an empty code and one of 11 or more each show their own
         * message.
         */
        public boolean checkVerCode() {
            boolean isTrue = false;
            if (getTvLen(etVerCode) == 0) {
                showMsg("请填写验证码");
            } else if (getTvLen(etVerCode) > 10) {
                showMsg("验证码位数超限");
            } else {
                isTrue = true;
            }
            return isTrue;
        }

        /**
         * Accepts 6 or more characters; a 5-character password fails with a toast.
         */
        public boolean checkPassword() {
            boolean isTrue = true;
            if (getTvLen(etPwd) < 6) {
                isTrue = false;
                showMsg("密码必须大于6位");
            }
            return isTrue;
        }

        public boolean checkClause() {
            boolean isTrue = true;
            if (!checkBox.isChecked()) {
                isTrue = false;
                showMsg(UIUtil.getString(R.string.please_agree_the_clause));
            }
            return isTrue;
        }

    }

    @OnFocusChange({R.id.et_phone_num, R.id.et_ver_code, R.id.et_password,})
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            int len = StringUtil.getTvString((EditText) view).length();
            switch (view.getId()) {
                case R.id.et_phone_num:
                    break;
                case R.id.et_ver_code:
                    break;
                case R.id.et_password:
                    break;
                default:
                    break;
            }
        }
    }

    @OnTextChanged({R.id.et_phone_num, R.id.et_ver_code, R.id.et_password})
    public void onTextChanged(CharSequence charSequence) {
        // Runs on every change in any of the three fields; the passed text is ignored and all
        // fields are read again.
        onTextChangedAfter400ms();
    }

    /**
     * Runs at once on each call. For example, an 11-character phone, a 6-character password, a
     * 1-character code and a checked box enable the button; any one falling short disables it.
     */
    private void onTextChangedAfter400ms() {
        boolean isCorrectPhoneNum = getTvLen(etPhoneNum) == 11;
        boolean isCorrectPwd = getTvLen(etPwd) >= 6;
        boolean isCode = getTvLen(etVerCode) > 0;
        // Uses the same thresholds as RegisterUtil, without the 10-character code limit. The
        // checkbox is read here, when a field's text changes; toggling the checkbox also
        // re-runs this.
        btnRegister.setEnabled(isCorrectPhoneNum && isCorrectPwd && isCode && checkBox.isChecked
                ());
    }
}
