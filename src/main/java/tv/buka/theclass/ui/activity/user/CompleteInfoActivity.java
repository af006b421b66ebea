/*
 * Collects a child's profile (names, relation, school stage, grade and school) and submits it.
 * Taps on the rows reach onClick, which opens picker screens, and onEvent turns each incoming
 * RxInfo selection into a stored code plus a shown name. completeInfo checks the stored values in
 * a fixed order and, once all pass, sends them through CompleteInfoProtocol. On success it saves
 * the returned user and opens MainActivity. Grade and school depend on the stage, so they are
 * blocked until a stage is chosen and are cleared when the stage changes.
 */
package tv.buka.theclass.ui.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.GradeInfoBean;
import tv.buka.theclass.bean.ParentIRelativeBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.SchoolResultBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.prorocolencry.CompleteInfoProtocol;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.utils.text.RegularUtil;

/**
 * 完善个人资料
 */
public class CompleteInfoActivity extends SwitchActivity {


    @Bind(R.id.child_name)
    EditText childName;
    @Bind(R.id.parent_name)
    EditText parentName;
    @Bind(R.id.parent_relation_result)
    TextView parentRelationResult;
    @Bind(R.id.school_type_result)
    TextView schoolTypeResult;
    @Bind(R.id.grade_result)
    TextView gradeResult;
    @Bind(R.id.school_name_result)
    TextView schoolNameResult;

    /**
     * Index into RelativeUtil.getGrade().ranges. -1 means no stage has been picked, and
     * completeInfo refuses to submit while it stays -1.
     */
    int learnRangeIndex = -1;
    String gradeCode;
    String rangeCode;
    /**
     * 0 means no school has been chosen. The 其它 choice stores -1, which passes the schoolId == 0
     * check in completeInfo and is sent as "-1".
     */
    int schoolId;
    String relativeCode;

    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_complete_info);
        initToolbar("完善资料",false);
        // Registration must happen before any picker result can reach onEvent; onDestroy undoes
        // it.
        RxBus.register(this);
    }

    @Override
    protected void startLoad() {
        // Nothing is fetched before the form shows, so loading is reported finished at once.
        loadSuccess();
    }

    @OnClick({R.id.parent_relation, R.id.school_type, R.id.gradle, R.id.school_name, R.id.next})
    public void onClick(View view) {
        // Stays null for next, so only the picker rows start an activity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.parent_relation:
                intent = new Intent(mActivity, SelectDataActivity.class);
                intent.putExtra("selectType", 1);
                break;
            case R.id.school_type:
                intent = new Intent(mActivity, SelectDataActivity.class);
                intent.putExtra("selectType", 2);
                break;
            case R.id.gradle:
                // Grade choices depend on the stage, so without rangeCode the grade picker is not
                // opened.
                if (TextUtils.isEmpty(rangeCode)) {
                    ToastUtil.showToast("请先选择学段");
                    return;
                }
                intent = new Intent(mActivity, SelectDataActivity.class);
                // The picker receives the same stage index that onEvent stored from a 602 event.
                intent.putExtra("rangeIndex", learnRangeIndex);
                intent.putExtra("selectType", 3);
                break;
            case R.id.school_name:
                if (TextUtils.isEmpty(rangeCode)) {
                    ToastUtil.showToast("请先选择学段");
                    return;
                }
                intent = new Intent(mActivity, SearchSchoolActivity.class);
                // The school search gets the stage code, not the index.
                intent.putExtra("learnRange", rangeCode);
                break;
            case R.id.next:
                completeInfo();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        //禁掉键盘上的返回按钮
    }

    private void completeInfo() {
        final String childname = childName.getText().toString();
        final String parentname = parentName.getText().toString();
        //姓名输入错误
        if (!RegularUtil.isName(childname)) {
            ToastUtil.showToast("宝贝姓名输入有误！");
        } else if (!RegularUtil.isName(parentname)) {
            ToastUtil.showToast("您的姓名输入有误！");
        } else if (TextUtils.isEmpty(relativeCode)) {
            ToastUtil.showToast("请选择您和宝贝的关系！");
        } else if (TextUtils.isEmpty(rangeCode) || learnRangeIndex == -1) {
            ToastUtil.showToast("请选择学段！");
        } else if (schoolId == 0) {
            ToastUtil.showToast("请选择学校！");
        } else if (TextUtils.isEmpty(gradeCode)) {
            ToastUtil.showToast("请选择年级！");
        } else {
            // The dialog is dismissed in both the result and the error callback, so every finished
            // request closes it.
            final ProgressDialog dialog = UIUtil.showProgressDialog(mActivity, "");
            CompleteInfoProtocol protocol = new CompleteInfoProtocol();
            protocol.setChildName(childname).setParentName(parentname).setParentType(relativeCode)
                    .setLearnType(rangeCode).setSchoolId(schoolId + "").setGradeId(gradeCode)
                    .execute(new Action1<BaseBean<List<UserBean>>>() {
                        @Override
                        public void call(BaseBean<List<UserBean>> listBaseBean) {
                            dialog.dismiss();
                            // Any code other than 1 shows the returned message and leaves the form
                            // filled as it is.
                            if (listBaseBean.code != 1) {
                                ToastUtil.showToast(listBaseBean.message);
                            } else {
                                // Only the first user in data is saved before MainActivity starts,
                                // and the finished form closes.
                                UserUtil.saveUserBean2Local(listBaseBean.data.get(0));
                                Intent intent = new Intent(mActivity, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            dialog.dismiss();
                            ToastUtil.showToast("网络繁忙，请稍后重试");
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later events from reaching this activity's views after it is
        // destroyed.
        RxBus.unregister(this);
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        // The event type picks which selection arrived, and each branch casts getData to the type
        // that selection carries.
        if(rxInfo.getType()==601){//选择关系
            ParentIRelativeBean bean= (ParentIRelativeBean) rxInfo.getData();
            relativeCode=bean.code;
            parentRelationResult.setText(bean.name);
        }else if(rxInfo.getType()==602){//选择学校类型
            // A different stage makes the grade and school stale, so both reset to their
            // placeholders, while re-picking the same stage keeps them. For example, index 0 then
            // 1 clears them, but 1 then 1 does not.
            if(learnRangeIndex!= (int) rxInfo.getData()) {
                gradeCode="";
                gradeResult.setText("请选择");
                schoolId=0;
                schoolNameResult.setText("请添加学校");
            }
            learnRangeIndex= (int) rxInfo.getData();
            // The same index supplies both the code sent with the form and the name shown.
            rangeCode= RelativeUtil.getGrade().ranges.get(learnRangeIndex).code;
            schoolTypeResult.setText(RelativeUtil.getGrade().ranges.get(learnRangeIndex).name);
        }else if(rxInfo.getType()==603){//选择年级
            GradeInfoBean.Grade grade= (GradeInfoBean.Grade) rxInfo.getData();
            gradeCode=grade.code;
            gradeResult.setText(grade.name);
        }else if(rxInfo.getType()==604){//选择学校
            SchoolResultBean bean= (SchoolResultBean) rxInfo.getData();
            schoolNameResult.setText(bean.name);
            schoolId=bean.id;
        }else if(rxInfo.getType()==610){//选择其它
            schoolNameResult.setText("其它");
            // -1 marks the 其它 choice, so completeInfo accepts it as a chosen school.
            schoolId=-1;
        }
    }



}
