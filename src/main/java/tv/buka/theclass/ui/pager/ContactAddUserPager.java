/*
 * Adds a contact to a class from a phone number and a child's name, taking the class id from the
 * extra data the pager was opened with. The button handler validates input locally, then calls
 * ContactAddUserProtocol behind a progress dialog. On success it posts an RxBus event of type 105
 * and closes the page; on failure it shows the error.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.ContactAddUserProtocol;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class ContactAddUserPager extends BasePager {

    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_child_name)
    EditText etChildName;
    @Bind(R.id.btn_add_to_contact)
    Button btnAddToContact;

    public ContactAddUserPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_contact_add_user;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        return mView;
    }

    @OnClick(R.id.btn_add_to_contact)
    public void onClick() {
        final String phoneNum = getStr(etPhoneNum);
        final String childName = getStr(etChildName);
        // The cast runs before validation, so the extra data must be an Integer even when the
        // input is rejected.
        int classId = (int) mExtraData;
        // Checks run in order and stop at the first failure. Example: a 10-character phone entry
        // shows the phone toast and no request is sent. Only the length is compared with 11.
        if (getStrlen(etPhoneNum) != 11) {
            ToastUtil.showToast(R.string.please_input_correct_phone_num);
        } else if (getStrlen(etChildName) == 0) {
            ToastUtil.showToast(R.string.please_input_child_name);
        } else if (!isChinese(childName)) {
            ToastUtil.showToast(R.string.please_input_chinese);
        } else {
            final ProgressDialog progressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string._loading));
            new ContactAddUserProtocol(phoneNum, childName, classId).execute(new Action1<ContactDetailInfo>() {
                @Override
                public void call(ContactDetailInfo contactDetailInfo) {
                    // The progress dialog is dismissed on both outcomes before anything else
                    // happens.
                    progressDialog.dismiss();
                    RxBus.post(new RxInfo().setType(105));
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
}
