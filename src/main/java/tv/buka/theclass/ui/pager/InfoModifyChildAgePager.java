/*
 * Screen for editing the student's age, reusing the name-editing layout with a numeric hint and
 * keyboard. Building the view adds a submit action to the toolbar. The input must parse to a whole
 * number from 0 to 50 before ModifyInfoProtocol is called. On success the age returned by the
 * server is saved locally and the pager closes.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.protocol.ModifyInfoProtocol;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;

/**
 * 功能：修改学生年龄
 */
public class InfoModifyChildAgePager extends BasePager {

    @Bind(R.id.et_name)
    EditText etName;

    public InfoModifyChildAgePager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        // Same layout as the name pager; initView swaps the hint and input type to make it an age
        // field.
        return R.layout.pager_info_modify_name;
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
        etName.setHint(UIUtil.getString(R.string.please_input_child_age));
        // The numeric keyboard limits typing, but the text is still parsed defensively in
        // onSubmitClick.
        etName.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The toolbar action is registered each time the success view is built.
        mActivity.getToolbarWrapper().setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    private void onSubmitClick(View v) {
        if (getStrlen(etName) == 0) {
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_child_age));
        } else {
            // unparsable input stays out of range so it is rejected below
            int age = -1;
            // Very long digit strings also throw NumberFormatException and so end up rejected.
            try {
                age = Integer.parseInt(getStr(etName));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // For example, "12" and "0" pass, while "60", "-3" and "abc" (left at -1) show the
            // error toast.
            if (age < 0 || age > 50) {
                ToastUtil.showToast("请填写正确的年龄");
            } else {
                submit();
            }
        }
    }

    private void submit() {
        final ProgressDialog progressDialog = UIUtil.showProgressDialog(
                mActivity, UIUtil.getString(R.string.submitting));
        // The text is parsed again here; it was validated on the same click just before.
        new ModifyInfoProtocol().withStudentAge(Integer.valueOf(getStr(etName))).execute(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo modifyInfo) {
                progressDialog.dismiss();
                // The age saved locally is the one in the server response, not the typed text.
                UserUtil.saveAge(modifyInfo.user_age);
                ToastUtil.showToast("修改成功");
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                progressDialog.dismiss();
                ToastUtil.showToast(throwable);
            }
        });
    }
}
