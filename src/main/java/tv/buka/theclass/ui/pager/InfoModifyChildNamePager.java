/*
 * Screen for editing the student's name. Building the view sets the hint and adds a submit action
 * to the toolbar. Submitting first requires a non-empty name that passes isChinese, then sends it
 * through ModifyInfoProtocol. On success the name returned by the server is stored locally and the
 * pager closes.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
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
 * 功能：修改学生姓名
 */
public class InfoModifyChildNamePager extends BasePager {
    @Bind(R.id.et_name)
    EditText etName;

    public InfoModifyChildNamePager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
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
        etName.setHint(UIUtil.getString(R.string.please_input_child_name));
        // The toolbar action is registered each time the success view is built.
        mActivity.getToolbarWrapper().setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    private void onSubmitClick(View v) {
        // Emptiness is checked first, so an empty field gets the "enter a name" toast rather than
        // the Chinese-only one.
        if (getStrlen(etName) == 0) {
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_child_name));
        } else if (!isChinese(getStr(etName))) {
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_chinese));
        } else {
            submit();
        }
    }

    private void submit() {
        final ProgressDialog progressDialog = UIUtil.showProgressDialog(
                mActivity, UIUtil.getString(R.string.submitting));
        // The text is sent as typed, with no trimming.
        new ModifyInfoProtocol().withStudentName(getStr(etName)).execute(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo modifyInfo) {
                progressDialog.dismiss();
                // The stored name comes from the server response, so it matches what the server
                // accepted.
                UserUtil.saveStudentName(modifyInfo.user_name);
                ToastUtil.showToast("修改成功");
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the typed text stays in the field for another try.
                progressDialog.dismiss();
                ToastUtil.showToast(throwable);
            }
        });
    }
}
