/*
 * Collects a child's name, a parent's name, the parent's relationship to the child and an avatar,
 * then submits them as the account's profile. load fetches nothing, so the success view comes up
 * with the create button disabled. Every edit of the three text views then re-checks that all of
 * them are filled and that both names pass isChinese. Avatar taps open an upload dialog whose
 * activity results are forwarded through onActivityResult. The relationship comes back from
 * RelationshipPager as an RxBus event. A successful create stores the returned user and routes
 * either to joining a class or to the main screen.
 */
package tv.buka.theclass.ui.pager;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;
import rx.functions.Action2;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.protocol.CompleteInfoProtocol;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.adapter.UploadImgAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;

public class CompleteInformationPager extends BasePager {

    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.et_child_name)
    EditText etChildName;
    @Bind(R.id.et_parent_name)
    EditText etParentName;
    @Bind(R.id.tv_relation)
    TextView tvRelation;
    @Bind(R.id.btn_create)
    Button btnCreate;
    @Bind(R.id.tv_msg_child)
    TextView tvMsgChild;
    @Bind(R.id.tv_msg_parent)
    TextView tvMsgParent;
    /**
     * Holds 0 until onSelectRela stores the picked id; performCreate sends whatever value it
     * holds.
     */
    private int mRelationType;
    /**
     * Replaced on every avatar tap, so onActivityResult forwards to the adapter of the latest
     * dialog.
     */
    private UploadImgAdapter mUploadImgAdapter;

    public CompleteInformationPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_complete_infomation;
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
        ViewUtil.setBtnClickable(btnCreate, false);
        mActivity.initToolbar(UIUtil.getString(R.string.completeInformation), false);
    }

    /**
     * The argument is ignored, and all three views are re-read instead. Example: both names pass
     * isChinese but the relation is still empty, so the button stays disabled while both warnings
     * are cleared.
     */
    @OnTextChanged({R.id.et_child_name, R.id.et_parent_name, R.id.tv_relation})
    public void onTextChanged(CharSequence s) {
        ViewUtil.setBtnClickable(btnCreate, getStrlen(etChildName) > 0 && getStrlen(etParentName) > 0
                && getStrlen(tvRelation) > 0 && isChinese(getStr(etChildName)) && isChinese(getStr(etParentName)));
        checkChineseAndShowMsg();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void checkChineseAndShowMsg() {
        tvMsgChild.setText(!isChinese(getStr(etChildName)) ? UIUtil.getString(R.string.please_input_chinese) : "");
        tvMsgParent.setText(!isChinese(getStr(etParentName)) ? UIUtil.getString(R.string.please_input_chinese) : "");
    }

    @OnClick({R.id.iv_head, R.id.tv_relation, R.id.btn_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                showQuickDialog();
                break;
            case R.id.tv_relation:
                getRelationship();
                break;
            case R.id.btn_create:
                performCreate();
                break;
        }
    }

    private void showQuickDialog() {
        mUploadImgAdapter = new UploadImgAdapter(mActivity, 0, new Action2<String, Integer>() {
            @Override
            public void call(String s, Integer integer) {
                onImgUpdate(s, integer);
            }
        });
        mUploadImgAdapter.showDialog();
    }

    private void performCreate() {
        MobclickAgent.onEvent(mActivity, "click_establish_user_information");
        LogUtil.d("savepassword", "点击创建按钮时");
        // Sends the relation id, both names and the avatar url kept by UserUtil.
        new CompleteInfoProtocol(mRelationType, getStr(etChildName), getStr(etParentName), UserUtil.getAvatarUrl()).
                execute(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        LogUtil.d("savepassword", "完善资料返回时");
                        // the server response carries no password; UserUtil keeps none, so this is ""
                        userInfo.pwd = UserUtil.getPassword();
                        UserUtil.saveUserInfo2Local(userInfo);
                        LogUtil.d("savepassword", "完善资料返回储存后");
                        // Users with no class go to JoinClassPager and others go to MainActivity.
                        // The activity is finished either way, so back does not return to this
                        // form.
                        if (UserUtil.haveNotClass(userInfo)) {
                            UIUtil.gotoPagerActivity(mActivity, null, JoinClassPager.class, UIUtil.getString(R.string.join_class));
                        } else {
                            UIUtil.startActivity(mActivity, MainActivity.class);
                        }
                        mActivity.finish();
                    }
                });
    }

    private void getRelationship() {
        // Registration comes first so that the selection event posted from the picker can reach
        // onSelectRela.
        RxBus.register(this);
        UIUtil.gotoPagerActivity(mActivity, null, RelationshipPager.class, UIUtil.getString(R.string.what_relation));
    }

    @Subscribe
    public void onSelectRela(RxInfo data) {
        // Only events of type 1 carry a relationship choice here, with a CommonInfo payload.
        // Setting the text fires the relation view's watcher, which reruns the button check.
        if (data.getType() == 1) {
            CommonInfo info = (CommonInfo) data.getData();
            mRelationType = info.id;
            tvRelation.setText(info.name);
        }
    }

    /**
     * Only shows the image, and the mode is unused. performCreate reads the avatar from UserUtil,
     * not from this url.
     */
    private void onImgUpdate(String url, int mode) {
        ImgLoader.loadToImg(url, R.mipmap.avatar, ivHead);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mUploadImgAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
