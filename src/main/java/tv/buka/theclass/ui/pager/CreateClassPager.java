/*
 * Form for creating a class, filled in as a fixed chain of picks: school type, then school, then
 * grade, then class number. Each picker opens CreateClassSelectPager with a QuerySchoolInfo that
 * carries the parent choice. Picks come back as RxInfo events (types 101 to 104) carrying a
 * SelectDetailInfo. Each event clears every later level and rechecks whether the create button may
 * be enabled. The class image comes from UploadImgAdapter, and submitting sends the image path and
 * ids through CreateClassProtocol. RxBus registration made while building the view is undone in
 * onDestroy.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;
import rx.functions.Action2;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.CreateClassInfo;
import tv.buka.theclass.bean.QuerySchoolInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.protocol.CreateClassProtocol;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.adapter.UploadImgAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 功能：创建班级
 */
public class CreateClassPager extends BasePager {

    @Bind(R.id.tv_school_type)
    TextView tvSchoolType;
    @Bind(R.id.tv_msg_school_type)
    TextView tvMsgSchoolType;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.tv_msg_school_name)
    TextView tvMsgSchoolName;
    @Bind(R.id.tv_class_session)
    TextView tvClassSession;
    @Bind(R.id.tv_msg_class_session)
    TextView tvMsgClassSession;
    @Bind(R.id.tv_class_name)
    TextView tvClassName;
    @Bind(R.id.tv_msg_class)
    TextView tvMsgClass;
    @Bind(R.id.btn_create)
    Button btnCreate;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    /**
     * Created lazily on the first avatar tap; it stays null until then, which onActivityResult
     * relies on.
     */
    private UploadImgAdapter mUploadImgAdapter;
    /**
     * Uploaded image path set by onImgUpdate; while null or empty the create click only shows a
     * toast.
     */
    private String mClassImgUrl;
    private String mClassName;
    /**
     * -1 marks a level not chosen yet; onClick checks these markers so a level cannot be picked
     * before its parent.
     */
    private int mSchoolType = -1;
    private int mSchoolId = -1;
    /**
     * Number of classes in the chosen grade; CreateClassSelectPager turns it into the options 1 to
     * n.
     */
    private int mClassCount = -1;
    private int mGradeId = -1;
    /**
     * Number of the chosen class, sent to CreateClassProtocol as-is on submit.
     */
    private int mClassNameId = -1;

    public CreateClassPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_create_class;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        // initView, and with it the RxBus registration, runs every time the success view is built.
        initView();
        return mView;
    }

    private void initView() {
        initRxBus();
        // The button starts disabled; only setCanSubmit enables it, once all four labels hold
        // text.
        ViewUtil.setBtnClickable(btnCreate, false);
    }

    private void initRxBus() {
        RxBus.register(this);
    }

    @Subscribe()
    public void onEvent(RxInfo rxInfo) {
        // The cast assumes every RxInfo posted on this bus carries a SelectDetailInfo; other
        // payload types throw ClassCastException here.
        SelectDetailInfo model = (SelectDetailInfo) rxInfo.getData();
        if (model != null) {
            switch (rxInfo.getType()) {
                // A new school type invalidates everything below it. For example, switching type
                // resets mSchoolId to -1, so tapping the grade picker now asks for a school first.
                case 101:
                    setSchoolType(model.school_type_name, model.school_type);
                    setSchoolName("", -1);
                    setClassSession("", -1, -1);
                    setClassName("");
                    break;
                // A new school keeps the type but clears grade and class, because grades are
                // queried per school id.
                case 102:
                    setSchoolName(model.school_name, model.school_id);
                    setClassSession("", -1, -1);
                    setClassName("");
                    break;
                // A new grade stores its class count for the class-number picker and clears the
                // previously chosen class label.
                case 103:
                    setClassSession(model.school_grade_name, model.school_grade_class_num, model.school_grade_id);
                    setClassName("");
                    break;
                // The class pick is the last level, so nothing below it needs clearing.
                case 104:
                    tvClassName.setText(model.className);
                    mClassNameId = model.classNameId;
                    break;
            }
            // Runs after every event with data, including unknown types, so the button always
            // reflects the current labels.
            setCanSubmit();
        }
    }

    private void setSchoolType(@NonNull String schoolType, int schoolTypeId) {
        tvSchoolType.setText(schoolType);
        mSchoolType = schoolTypeId;
    }

    private void setSchoolName(@NonNull String schoolName, int schoolId) {
        tvSchoolName.setText(schoolName);
        mSchoolId = schoolId;
    }

    /**
     * When cleared, both the count and the grade id return to -1, which blocks the class picker
     * again.
     */
    private void setClassSession(@NonNull String classSession, int classCount, int gradeId) {
        tvClassSession.setText(classSession);
        mGradeId = gradeId;
        mClassCount = classCount;
    }

    /**
     * Only the label is cleared; mClassNameId keeps its last value until a new 104 event arrives.
     */
    private void setClassName(@NonNull String className) {
        tvClassName.setText(className);
    }

    /**
     * Enabling is decided from the label texts, not the ids; any empty label keeps the button
     * disabled.
     */
    private void setCanSubmit() {
        ViewUtil.setBtnClickable(btnCreate, getStrlen(tvSchoolType) > 0 && getStrlen(tvSchoolName) > 0
                && getStrlen(tvClassSession) > 0 && getStrlen(tvClassName) > 0);
    }

    @OnClick({R.id.tv_school_type, R.id.tv_school_name, R.id.tv_class_session, R.id.tv_class_name, R.id.btn_create,
            R.id.iv_head})
    public void onClick(View view) {
        // Every bound click lands here; the id decides which picker opens or whether to upload or
        // submit.
        switch (view.getId()) {
            case R.id.iv_head:
                showQuickDialog();
                break;
            case R.id.tv_school_type:
                /*学校类型*/
                QuerySchoolInfo schoolTypeInfo = new QuerySchoolInfo(0);
                // Query type 0 needs no parent value, so the school-type list can always be
                // opened.
                select(R.string.school_type, schoolTypeInfo);
                break;
            // Query type 1 is refused with a toast until a school type is set, and otherwise
            // carries that type.
            case R.id.tv_school_name:
                /*学校名称*/
                if (mSchoolType == -1) {
                    ToastUtil.showToast(R.string.please_select_school_type);
                    return;
                }
                QuerySchoolInfo schoolNameInfo = new QuerySchoolInfo(1);
                schoolNameInfo.schoolType = mSchoolType;
                select(R.string.school_name, schoolNameInfo);
                break;
            // Query type 2 needs the chosen school id, and is refused while it is still -1.
            case R.id.tv_class_session:
                /*班级年级*/
                if (mSchoolId == -1) {
                    ToastUtil.showToast(R.string.please_select_school_mame);
                    return;
                }
                QuerySchoolInfo classSessionInfo = new QuerySchoolInfo(2);
                classSessionInfo.schoolId = mSchoolId;
                select(R.string.class_session, classSessionInfo);
                break;
            // Query type 3 needs the grade's class count; a count of 0 passes this check and
            // produces an empty list.
            case R.id.tv_class_name:
                /*班级*/
                if (mClassCount == -1) {
                    ToastUtil.showToast(R.string.please_select_class_session);
                    return;
                }
                QuerySchoolInfo classNameInfo = new QuerySchoolInfo(3);
                classNameInfo.classCount = mClassCount;
                select(R.string.select_class, classNameInfo);
                break;
            // The enabled button only means the four labels are filled; the image is checked
            // separately here before any request.
            case R.id.btn_create:
                /*创建*/
                if (StringUtil.isEmpty(mClassImgUrl)) {
                    ToastUtil.showToast("请上传班级图片");
                } else {
                    onSubmit();
                }
                break;
        }
    }

    /**
     * Opens the selection pager in its own activity, passing the query info as its extra and the
     * resolved string as its title.
     */
    private void select(int titleId, QuerySchoolInfo info) {
        UIUtil.gotoPagerActivity(mActivity, info, CreateClassSelectPager.class,
                UIUtil.getString(titleId));
    }

    private void showQuickDialog() {
        // The adapter is built once and reused, so later taps reopen the same dialog with the same
        // callback.
        if (mUploadImgAdapter == null) {
            /*上传*/
            mUploadImgAdapter = new UploadImgAdapter(mActivity, 0, new Action2<String, Integer>() {
                // The upload callback hands back a path and an integer; only the path is used for
                // the class image.
                @Override
                public void call(String path, Integer integer) {
                    onImgUpdate(path, integer);
                }
            });
        }
        mUploadImgAdapter.showDialog();
    }

    private void onImgUpdate(String url, int mode) {
        // Storing the path is what later lets the create click go on to onSubmit.
        mClassImgUrl = url;
        ImgLoader.loadToImgAsBitmap(mClassImgUrl, R.mipmap.avatar, ivHead);
    }

    private void onSubmit() {
        // The progress dialog is dismissed in both callbacks, so neither outcome leaves it on
        // screen.
        final ProgressDialog pd = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));
        new CreateClassProtocol(mClassImgUrl, mSchoolId, mGradeId, mClassNameId)
                .execute(new Action1<CreateClassInfo>() {
                    @Override
                    public void call(CreateClassInfo info) {
                        pd.dismiss();
                        // On success, MainActivity is started and the host activity finished, so
                        // going back does not return to a form that has already been submitted.
                        UIUtil.startActivity(mActivity, MainActivity.class);
                        mActivity.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pd.dismiss();
                        // On failure the form keeps all its choices, so the user can submit again.
                        ToastUtil.showToast(throwable);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the upload dialog was ever opened are ignored.
        if (mUploadImgAdapter == null) {
            return;
        }
        mUploadImgAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initRxBus so the closed pager stops receiving selection
        // events.
        RxBus.unregister(this);
    }
}
