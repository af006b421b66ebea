/*
 * Name-editing screen in the profile section: once the base pager reports success, getSuccessView
 * sets up the name field and a toolbar submit action. Submitting checks that the text is non-empty
 * and Chinese, then sends it through ModifyInfoProtocol as the parent name while a progress dialog
 * shows. On success the name returned by the server is saved locally and the pager finishes; on
 * failure the error is shown as a toast.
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

public class InfoModifyNamePager extends BasePager {

    @Bind(R.id.et_name)
    EditText etName;

    public InfoModifyNamePager(BaseActivity context) {
        super(context);
    }


    @Override
    protected int getBindRes() {
        return R.layout.pager_info_modify_name;
    }

    /**
     * Fetches nothing; the load result comes from the base class check call.
     */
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
        etName.setHint(R.string.please_input_name);
        etName.setInputType(InputType.TYPE_CLASS_TEXT);
        mActivity.getToolbarWrapper().setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    /**
     * The order of checks matters: the empty check runs first, so isChinese never sees an empty
     * field, and submit runs only when both checks pass.
     */
    private void onSubmitClick(View v) {
        if (getStrlen(etName) == 0)
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_child_age));
        else if (!isChinese(getStr(etName))) {
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_chinese));
        } else
            submit();
    }

    private void submit() {
        final ProgressDialog progressDialog = UIUtil.showProgressDialog(mActivity,UIUtil.getString(R.string.submitting));
        new ModifyInfoProtocol().withParentName(getStr(etName)).execute(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                // Both callbacks dismiss the dialog first, so it does not outlive the request. The
                // name saved here is the one in the server response, not the typed text.
                progressDialog.dismiss();
                UserUtil.saveTeacherName(userInfo.user_parent_name);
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
