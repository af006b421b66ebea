/*
 * Drives the user profile screen: it shows the stored avatar, name, gender and phone number and
 * turns taps on the profile cards into edits. Avatar taps open an upload dialog whose result is
 * sent to the server through ModifyInfoProtocol. Name and password taps open their editing pages.
 * Gender taps open a two-option dialog whose choice is submitted behind a progress dialog. The
 * @Bind fields are filled when ButterKnife binds this object, and onActivityResult passes activity
 * results on to the upload adapter.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Action2;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.protocol.ModifyInfoProtocol;
import tv.buka.theclass.ui.pager.InfoModifyNamePager;
import tv.buka.theclass.ui.pager.InfoModifyPwdPager;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.image.ImgLoader;

public class MeInformationAdapter {

    private static final String TAG = "MeInformationAdapter";

    private Activity mActivity;

    /**
     * Created lazily on the first avatar tap and reused afterwards; onActivityResult needs it to
     * exist, so at least one avatar tap must come first.
     */
    private UploadImgAdapter mUploadImgAdapter;

    @Bind(R.id.cv_head)
    CardView cvHead;
    @Bind(R.id.cv_name)
    CardView cvName;
    @Bind(R.id.cv_gender)
    CardView cvGender;
    @Bind(R.id.cv_phone_num)
    CardView cvPhoneNum;
    @Bind(R.id.cv_pwd)
    CardView cvPwd;

    @Bind(R.id.iv_head_img)
    CircleImageView ivHeadImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_phone_num)
    TextView tvPhoneNum;

    public MeInformationAdapter(BaseActivity activity, View view) {
        mActivity = activity;
    }

    public void init() {
        setDataChanged();
    }

    /**
     * Reads all four values from UserUtil's stored profile, so after a save elsewhere this shows
     * the new values; the avatar falls back to R.mipmap.avatar.
     */
    public void setDataChanged() {
        ImgLoader.loadToImgAsBitmap(UserUtil.getAvatarUrl(), R.mipmap.avatar, ivHeadImg);
        tvName.setText(UserUtil.getUserName());
        tvGender.setText(UserUtil.getGenderStr());
        tvPhoneNum.setText(UserUtil.getPhoneNum());
    }

    @OnClick({R.id.cv_head, R.id.cv_name, R.id.iv_head_img, R.id.cv_gender, R.id.cv_phone_num, R.id.cv_pwd})
    void onClick(View view) {
        // Ids are compared in a switch. cv_phone_num has a click binding but no case, so a short
        // tap on it falls to default and does nothing.
        switch (view.getId()) {
            case R.id.cv_head:
            case R.id.iv_head_img:
                if (mUploadImgAdapter == null) {
                    // The callback forwards the uploaded url and mode straight to onImageUpdate.
                    mUploadImgAdapter = new UploadImgAdapter(mActivity, 0, new Action2<String, Integer>() {
                        @Override
                        public void call(String url, Integer mode) {
                            onImageUpdate(url, mode);
                        }
                    });
                }
                mUploadImgAdapter.showDialog();
                break;
            case R.id.cv_name:
                UIUtil.gotoPagerActivity(mActivity,
                        null, InfoModifyNamePager.class,
                        UIUtil.getString(R.string.modify_name));
                break;
            case R.id.cv_gender:
                showDialog();
                break;
            case R.id.cv_pwd:
                UIUtil.gotoPagerActivity(mActivity,
                        null, InfoModifyPwdPager.class,
                        UIUtil.getString(R.string.modify_pwd));
                break;
            default:
                break;
        }
    }

    @OnLongClick(R.id.cv_phone_num)
    boolean onLongClick(View view) {
        ToastUtil.showToast("无法修改手机号码");
        // Returning true consumes the long press, so it does not also trigger the click path.
        return true;
    }

    /**
     * 选择头像后更新头像
     *
     * @param url
     * @param mode
     */
    private void onImageUpdate(String url, int mode) {
        // Sends only the new avatar URL; the mode argument is not used here. On success, the
        // server's user_avatar_url is saved locally first, so the reload right after reads the
        // saved value through UserUtil. On failure, the error is shown as a toast and the image is
        // left unchanged.
        new ModifyInfoProtocol()
                .withAvatar(url)
                .execute(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        UserUtil.saveAvatar(userInfo.user_avatar_url);
                        LogUtil.d("headerImage", userInfo.toString());
                        ImgLoader.loadToImgAsBitmap(UserUtil.getAvatarUrl(), R.mipmap.avatar, ivHeadImg);
                        ToastUtil.showToast("头像修改成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable);
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mUploadImgAdapter.onActivityResult(requestCode, resultCode, data);
    }

    // 选择性别
    private void showDialog() {
        // The selected option index reaches onGenderClickSure only when the user confirms.
        new AlertDialogWrapper(mActivity)
                .title("选择性别")
                .option1(R.string.man)
                .option2(R.string.woman)
                .onSure(new Action1<Integer>() {
                    @Override
                    public void call(Integer option) {
                        onGenderClickSure(option);
                    }
                });
    }

    // 提交所选性别
    private void onGenderClickSure(int option) {
        // onStart runs before the request and creates the progress dialog that onCompleted or
        // onError dismisses. onNext refreshes the label from UserUtil, not from the returned
        // userInfo, so it shows whatever gender UserUtil holds at that moment.
        new ModifyInfoProtocol()
                .withGender(option)
                .execute(new Subscriber<UserInfo>() {
                    ProgressDialog progressDialog;

                    @Override
                    public void onStart() {
                        progressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        tvGender.setText(UserUtil.getGenderStr());
                        ToastUtil.showToast(R.string.success_result);
                    }
                });
    }
}
