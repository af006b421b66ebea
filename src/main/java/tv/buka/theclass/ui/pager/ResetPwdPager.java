/*
 * Implements a password reset form: the user types the new password twice, sees live validation
 * messages, and submits it through ResetPwdProtocol. Each edit pushes the focused field's text
 * into a PublishSubject. After 300 ms without further input, a main-thread subscriber writes a
 * message for input that is too short or does not match, or clears the message. The same edit
 * enables the reset button only when both fields hold at least 6 characters and are equal. The
 * extra data must be a String array whose first two entries go to the protocol. On success the
 * user is sent to login.
 */
package tv.buka.theclass.ui.pager;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.base.BaseInfoNew;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.protocol.ResetPwdProtocol;
import tv.buka.theclass.ui.activity.user.LoginActivity;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxUtil;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 重置密码
 */

public class ResetPwdPager extends BasePager<String> {
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.btn_reset)
    Button btnReset;

    public ResetPwdPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_reset_pwd;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        init();
        return mView;
    }

    /**
     * Created in init(). afterTextChanged pushes into it, so a text event before getSuccessView()
     * has run would find it null.
     */
    private PublishSubject<String> mPublishSubject;
    /**
     * Kept so onDestroy can unsubscribe and stop a pending debounced value from reaching views
     * that have been torn down.
     */
    private Subscription mSubscription;
    private void init() {
        // The button starts disabled and is re-enabled only by afterTextChanged.
        ViewUtil.setBtnClickable(btnReset, false);

        mPublishSubject = PublishSubject.create();
        // debounce emits only the last value of a burst. For example, typing "abc123" quickly
        // produces one check of "abc123" 300 ms after the last key.
        mSubscription = mPublishSubject.debounce(300, TimeUnit.MILLISECONDS)//监听用户输入字符间隔时间
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The length rule is strictly below 6, so exactly 6 characters passes,
                        // matching the button's rule of 6 or more. The message chosen depends on
                        // which field has focus when the value is delivered.
                        if (s.length() < 6) {
                            tvMsg.setText(
                                    etNewPwd.isFocused() ? "新密码必须大于6位" : "确认信密码必须大于6位");
                            return;
                        }

                        // The match check reads both fields directly rather than the emitted
                        // string.
                        if (!StringUtil.isEquals(getStr(etNewPwd), getStr(etNewPwdAgain))) {
                            tvMsg.setText("两次新密码不一致");
                            return;
                        }

                        tvMsg.setText("");
                    }
                });

    }

    public static String[] getExtraData(Object extra) {
        // The extra is cast without any check. resetPwd reads indices 0 and 1, so the array must
        // hold at least two entries.
        return (String[]) extra;
    }

    @OnClick({R.id.iv_view_pwd, R.id.iv_view_pwd_again, R.id.btn_reset})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_view_pwd:
                UIUtil.setPwdAutoVisibility(etNewPwd);
                break;
            case R.id.iv_view_pwd_again:
                UIUtil.setPwdAutoVisibility(etNewPwdAgain);
                break;
            case R.id.btn_reset:
                //修改密码
                resetPwd();
                break;
        }
    }

    private void resetPwd() {
        String[] data = getExtraData(mExtraData);
        // Sends data[0], the new password and data[1]. The confirmation field is not sent; the
        // button rule already required it to match.
        new ResetPwdProtocol(data[0], getStr(etNewPwd), data[1]).execute(new Action1<BaseInfoNew>() {
            @Override
            public void call(BaseInfoNew baseInfoNew) {
                ToastUtil.showToast("密码修改成功，请重新登录");
                // The login screen is started before BaseApplication.removeAll() runs.
                UIUtil.startActivity(mActivity, LoginActivity.class);
                BaseApplication.removeAll();
            }
        });
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED,
            value = {R.id.et_new_pwd_again, R.id.et_new_pwd})
    void afterTextChanged(Editable et) {
        // Uses whichever field has focus. If neither field is focused, the second field's text is
        // checked.
        final String str = getStr(etNewPwd.isFocused() ? etNewPwd : etNewPwdAgain);
        //输入中自动提示
        mPublishSubject.onNext(str);
        //按钮可点击设置
        ViewUtil.setBtnClickable(btnReset,
                getStrlen(etNewPwd) >= 6
                        && getStrlen(etNewPwdAgain) >= 6
                        && StringUtil.isEquals(getStr(etNewPwd), getStr(etNewPwdAgain)));
    }

    @Override
    public void onDestroy() {
        // The subscription is released before the base pager is destroyed.
        RxUtil.unSubscribe(mSubscription);
        super.onDestroy();
    }
}
