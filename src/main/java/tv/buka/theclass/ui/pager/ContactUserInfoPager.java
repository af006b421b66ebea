/*
 * Shows one class contact's details and lets the user remove that contact. load runs
 * QueryContactUserInfoProtocol with the contact id from the extra data and hands the result to
 * check. getSuccessView then fills the views from mData. Delete asks for confirmation, calls
 * ContactDeleteProtocol behind a progress dialog, posts an RxBus event of type 106 on success and
 * closes the page.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.ContactDeleteProtocol;
import tv.buka.theclass.protocol.QueryContactUserInfoProtocol;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;

public class ContactUserInfoPager extends BasePager<ContactDetailInfo> {
    @Bind(R.id.iv_parent_head)
    CircleImageView ivParentHead;
    @Bind(R.id.tv_parent_name)
    TextView tvParentName;
    @Bind(R.id.tv_parent_phone_num)
    TextView tvParentPhoneNum;
    @Bind(R.id.iv_child_head)
    CircleImageView ivChildHead;
    @Bind(R.id.tv_child_name)
    TextView tvChildName;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.btn_delete)
    Button btnDelete;

    public ContactUserInfoPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // The result is kept in mData here so that initView and the delete flow can read it later.
        mData = new QueryContactUserInfoProtocol(getExtraData(mExtraData)).load();
        return check(mData);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_contact_user_info;
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        // Both images fall back to the default avatar resource. The parent line is built from the
        // child's name through the parent_of_s format string.
        ImgLoader.loadToImg(mData.head_url, R.mipmap.avatar, ivParentHead);
        ImgLoader.loadToImg(mData.child_head_url, R.mipmap.avatar, ivChildHead);
        tvParentName.setText(UIUtil.getString(R.string.parent_of_s, mData.contact_children_name));
        tvParentPhoneNum.setText(mData.contact_phone_num);
        tvChildName.setText(mData.contact_children_name);
        tvSchoolName.setText(mData.school_and_grade_name);
    }

    @OnClick(R.id.btn_delete)
    public void onClick() {
        // The confirmation text inserts the child's name at %s. Only the sure action is handled,
        // and its Integer is passed on.
        new AlertDialogWrapper(mActivity).single(String.format("将%s的爸爸移除班级圈?", mData.contact_children_name)).
                onSure(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onDeleteContact(integer);
                    }
                }).show();
    }

    /**
     * option is not used. The delete targets mData.contact_id, so mData must already be loaded.
     */
    private void onDeleteContact(int option) {
        final ProgressDialog progressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.deleting));
        // On success the dialog closes, the type 106 event lets subscribers filtering on that type
        // react, and the page finishes. On failure the dialog closes, the error is toasted and the
        // page stays open.
        new ContactDeleteProtocol(mData.contact_id).execute(new Action1<Boolean>() {
                                                                @Override
                                                                public void call(Boolean aBoolean) {
                                                                    progressDialog.dismiss();
                                                                    RxBus.post(new RxInfo().setType(106));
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

    /**
     * Unboxes the extra data, which must be a non-null Integer or the cast throws.
     */
    public static int getExtraData(Object contactId) {
        return (int) contactId;
    }
}
