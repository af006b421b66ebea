/*
 * Password-change screen: three fields hold the current, new and confirmation password, and each
 * has an eye icon whose click toggles that field's visibility. The toolbar submit action checks
 * the fields in order and only then sends the current and new password through ModifyPwdProtocol.
 * A result closes the activity; an error is shown as a toast of its text.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.protocol.ModifyPwdProtocol;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class InfoModifyPwdPager extends BasePager {

    @Bind(R.id.et_origin_pwd)
    EditText etOriginPwd;
    @Bind(R.id.iv_view_origin_pwd)
    ImageView ivViewOriginPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.iv_view_pwd)
    ImageView ivViewPwd;
    @Bind(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @Bind(R.id.iv_view_pwd_again)
    ImageView ivViewPwdAgain;

    public InfoModifyPwdPager(BaseActivity context) {
        super(context);
    }


    @Override
    protected int getBindRes() {
        return R.layout.pager_info_modify_pwd;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        mActivity.getToolbarWrapper().setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    /**
     * The && chain stops at the first field that fails, so the user sees one message at a time.
     * The label passed in is put in front of the length message.
     */
    private void onSubmitClick(View view) {
        if (     checkInput(etOriginPwd, "原始密码")
                && checkInput(etNewPwd, "新密码")
                && checkInput(etNewPwdAgain, "确认新密码")) {
            new ModifyPwdProtocol(getStr(etOriginPwd), getStr(etNewPwd)).execute(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                        // The Boolean value is not inspected, so any delivered result counts as
                        // success.
                        ToastUtil.showToast("修改成功");
                        mActivity.finish();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ToastUtil.showToast(throwable.toString());
                }
            });
        }
    }


    /**
     * Each call checks the length of its own field, then also compares the new and confirmation
     * fields, whichever field was passed. Example: a 6-character current password with new
     * 'abcdef' and confirm 'abcdeg' fails on the first call with the mismatch message, while a
     * 5-character current password fails on length first.
     */
    private boolean checkInput(EditText et, String tag) {
        boolean result = false;
        String balabalabala = UIUtil.getString(R.string.pwd_must_be_six_or_more);
        if (getStrlen(et) < 6) {
            ToastUtil.showToast(tag + balabalabala);
        } else if (!StringUtil.isEquals(getStr(etNewPwd), getStr(etNewPwdAgain))){
            ToastUtil.showToast(UIUtil.getString(R.string.not_equals_of_two_new_pwd));
        } else
            result = true;
        return result;
    }

    /**
     * Dispatches by view id for the three icons wired in the binder; each branch toggles only its
     * own field.
     */
    @OnClick({R.id.iv_view_origin_pwd, R.id.iv_view_pwd, R.id.iv_view_pwd_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_view_origin_pwd:
                UIUtil.setPwdAutoVisibility(etOriginPwd);
                break;
            case R.id.iv_view_pwd:
                UIUtil.setPwdAutoVisibility(etNewPwd);
                break;
            case R.id.iv_view_pwd_again:
                UIUtil.setPwdAutoVisibility(etNewPwdAgain);
                break;
        }
    }
}
