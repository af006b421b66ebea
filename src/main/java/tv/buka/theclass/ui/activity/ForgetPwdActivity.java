/*
 * Runs the forgot-password screen: the user enters a phone number, asks for a verification code,
 * ticks the clause checkbox and submits. Submitting opens a reset-password page that receives the
 * phone number and the code. Clicks on four views all reach `onClick`, which dispatches by view id
 * to one handler each. Sending the code is asynchronous, so `mDestroyed` and `mCountDownTimer`
 * link the network callback with `onDestroy`. That lets a late reply be ignored and the button
 * cooldown be stopped.
 */
package tv.buka.theclass.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.VerCodeInfo;
import tv.buka.theclass.protocol.VerCodeProtocol;
import tv.buka.theclass.ui.pager.ClausePager;
import tv.buka.theclass.ui.pager.ResetPwdPager;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

public class ForgetPwdActivity extends BaseActivity {

  @Bind(R.id.et_phone_num)
  EditText etPhoneNum;
  @Bind(R.id.tv_phone_num_msg)
  TextView tvPhoneNumMsg;
  @Bind(R.id.et_ver_code)
  EditText etVerCode;
  @Bind(R.id.btn_ver_code)
  Button btnRequestVerCode;
  @Bind(R.id.tv_ver_code_msg)
  TextView tvVerCodeMsg;
  @Bind(R.id.checkbox)
  CheckBox cbClause;
  @Bind(R.id.tv_clause)
  TextView tvClause;
  @Bind(R.id.btn_submit)
  Button btnFindPwd;

  /**
   * Holds the cooldown timer from the latest successful code request, or null if none has been
   * sent yet.
   */
  private CountDownTimer mCountDownTimer;

  /**
   * Set in `onDestroy` and checked first in the code-request callback, so a reply arriving after
   * the screen closes does not touch its views.
   */
  private boolean mDestroyed;

  private boolean mVerCodeIsValuable;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget_pwd);
    // Must come after `setContentView`, because binding looks the ids up in the layout that was
    // just set.
    ButterKnife.bind(this);
    UIUtil.initStatusBarWithFullColor(this);
    initToolbar(UIUtil.getString(R.string.forget_pwd), true);
  }

  @Override protected void onDestroy() {
    // The flag is set before the timer is cancelled, so any callback delivered later returns at
    // once.
    mDestroyed = true;
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
    super.onDestroy();
  }

   @OnClick({
      R.id.btn_ver_code, R.id.btn_submit, R.id.tv_clause, R.id.checkbox
  })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_ver_code:
        requestVerCode();
        break;
      case R.id.btn_submit:
        submit();
        break;
      case R.id.tv_clause:
        clause();
        break;
      case R.id.checkbox:
        clauseIsCritical();
        break;
    }
  }

  private void clause() {
    UIUtil.gotoPagerActivity(mActivity, null, ClausePager.class,
        UIUtil.getString(R.string.the_class_user_protocol));
  }

  private void submit() {
    // The `&&` operators short-circuit, so the checks run in order: phone, then code, then clause.
    // The first one that fails shows its toast and stops the rest, so at most one message appears.
    if (checkPhoneNum() && checkVerCode() && checkCbClause()) {
      // 校验通过
      UIUtil.gotoPagerActivity(mActivity, ResetPwdPager.getExtraData(getResetPwdExtraData()),
          ResetPwdPager.class, UIUtil.getString(R.string.reset_pwd));
    }
  }

  private boolean checkCbClause() {
    // An unticked box blocks submission even when the phone number and code are valid.
    if (!cbClause.isChecked()){
      ToastUtil.showToast(UIUtil.getString(R.string.please_agree_the_clause));
      return false;
    }
    return true;
  }

  private Object getResetPwdExtraData() {
    String phoneNum = getTvStr(etPhoneNum);
    String verCode = getTvStr(etVerCode);
    // A two-element array with the phone number at index 0 and the verification code at index 1.
    return new String[]{phoneNum, verCode};
  }

  // 获取验证码
  private void requestVerCode() {
    String phoneNum = getTvStr(etPhoneNum);
    // `checkPhoneNum` reads the field again itself. The request only starts when the number has
    // exactly 11 characters.
    if (checkPhoneNum()) {
      new VerCodeProtocol(phoneNum, "2").execute(new Action1<VerCodeInfo>() {
        @Override public void call(VerCodeInfo verCodeInfo) {
          if (mDestroyed) {
            return;
          }
          ToastUtil.showSafeToast(UIUtil.getString(R.string.has_already_send_vercode));
          // The returned timer is kept so onDestroy can cancel it. The cooldown starts only in the
          // success callback, so the button stays clickable while the request is pending.
          // A request answered while the button cools down gets no timer and keeps the running one.
          CountDownTimer timer = TimeUtil.setButtonCoolingDown(btnRequestVerCode, 60);
          if (timer != null) {
            mCountDownTimer = timer;
          }
          mVerCodeIsValuable = true;
        }
      });
    }
  }

  // 验证手机号码
  private boolean checkPhoneNum() {
    // Only the length is tested. "13800000000" passes, and so would any other 11 characters; 10 or
    // 12 characters fail.
    if (getTvStr(etPhoneNum).length() != 11) {
      ToastUtil.showToast(UIUtil.getString(R.string.please_input_correct_phone_num));
      return false;
    }
    return true;
  }

  // 验证验证码
  public boolean checkVerCode() {
    // Any non-empty code passes. The value is not compared with the code that was sent.
    if (getTvStr(etVerCode).length() == 0) {
      ToastUtil.showToast("请填写验证码");
      return false;
    }
    return true;
  }

  // #### 讲台条款 ###
  private void clauseIsCritical() {
    // Runs after the click has already toggled the box, so the colour follows the new state:
    // primary text colour when ticked, the not-selected colour when unticked.
    tvClause.setTextColor(cbClause.isChecked() ? UIUtil.getColor(R.color.textColorPrimary) :
        UIUtil.getColor(R.color.clause_not_selected));
  }
}
