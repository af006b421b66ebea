/*
 * Lists the classes of the teacher whose phone number comes in the "phoneNumber" extra and joins
 * the one the user picks. The SwitchActivity hooks split the work: creatView reads the extra and
 * sets the layout, initView fills the title and disables the join button, and startLoad fetches
 * the classes and reports the empty, error or success state. showClasses converts the classes and
 * builds the adapter. onClick then sends the selected class id to the join request and, on
 * success, saves the result and opens MainActivity.
 */
package tv.buka.theclass.ui.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ClassGroupInfo;
import tv.buka.theclass.bean.SelectClassBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.prorocolencry.JoinClassProtocol;
import tv.buka.theclass.prorocolencry.SearchClassProtocol;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.adapter.ClassGroupAdapter;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * 选择班级：列出手机号为"phoneNumber"的老师的班级，选中一个加入。
 * 与ui.pager.SelectClassGroupPager（旧接口）共用同一界面、ClassGroupAdapter和ClassGroupHolder。
 */
public class SelectClassActivity extends SwitchActivity {

    @Bind(R.id.tv_title_bar)
    TextView tvTitle;
    @Bind(R.id.rv_select_class)
    RecyclerView rvSelectClass;
    @Bind(R.id.btn_join_now)
    Button btnJoinNow;
    @Bind(R.id.tv_msg)
    TextView tvMsg;

    /**
     * Phone number to search for. It is read in creatView and used by the initView title and by
     * startLoad.
     */
    private String mPhoneNumber;
    /**
     * Null until a load succeeds with at least one class; onClick treats null as no selection.
     */
    private ClassGroupAdapter mAdapter;

    @Override
    protected void creatView() {
        // Must be set before initView and startLoad run, since both of them use it.
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        setBaseContentView(R.layout.pager_select_class);
        initToolbar("选择班级", true);
    }

    @Override
    protected void initView() {
        // the toolbar's title has the same id; the page's own line is the one next to the list
        tvTitle = (TextView) ((View) rvSelectClass.getParent()).findViewById(R.id.tv_title_bar);
        tvTitle.setText(String.format(UIUtil.getString(R.string.your_find_result), mPhoneNumber));
        rvSelectClass.setLayoutManager(new LinearLayoutManager(mActivity));
        // The join button starts disabled. Only the adapter's select listener in showClasses
        // enables it.
        ViewUtil.setBtnClickable(btnJoinNow, false);
    }

    @Override
    protected void startLoad() {
        new SearchClassProtocol(mPhoneNumber).execute(new Action1<BaseBean<List<SelectClassBean>>>() {
            @Override
            public void call(BaseBean<List<SelectClassBean>> listBaseBean) {
                // A response has three outcomes. An error code shows the server message and the
                // empty state. A success with null or no classes shows the empty state alone. A
                // success with classes builds the list. A failed request goes to the error state
                // instead.
                if (listBaseBean.code != 1) {
                    ToastUtil.showToast(listBaseBean.message);
                    loadEmpty();
                } else if (listBaseBean.data == null || listBaseBean.data.isEmpty()) {
                    loadEmpty();
                } else {
                    showClasses(listBaseBean.data);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadError();
            }
        });
    }

    @Override
    protected String getEmptyText() {
        return "此账号没有班级";
    }

    private void showClasses(List<SelectClassBean> classes) {
        // Each SelectClassBean is converted in order, so adapter positions follow the server's
        // list.
        List<ClassGroupInfo> groups = new ArrayList<>();
        for (SelectClassBean bean : classes) {
            groups.add(toClassGroup(bean));
        }
        mAdapter = new ClassGroupAdapter(mActivity, groups);
        // Keeps the button and the message in step. A selection enables the button and clears the
        // message, and a deselection disables the button and shows the please-select prompt.
        mAdapter.setOnClassGroupSelectListener(new Action1<Boolean>() {
            @Override
            public void call(Boolean isSelected) {
                ViewUtil.setBtnClickable(btnJoinNow, isSelected);
                tvMsg.setText(isSelected ? "" : UIUtil.getString(R.string.please_select_class));
            }
        });
        rvSelectClass.setAdapter(mAdapter);
        loadSuccess();
    }

    /**
     * 新接口的班级转成ClassGroupHolder显示的班级
     */
    private static ClassGroupInfo toClassGroup(SelectClassBean bean) {
        // Maps the fields ClassGroupHolder displays. The school name goes into title and the grade
        // name into subTitle.
        ClassGroupInfo info = new ClassGroupInfo();
        info.class_id = bean.classId;
        info.class_num = bean.classNum;
        info.headImg = bean.classImgUrl;
        info.teacher_id = bean.teacherId;
        info.teacherName = bean.teacherName;
        info.school_id = bean.schoolId;
        info.title = bean.schoolName;
        info.subTitle = bean.gradeName;
        return info;
    }

    @OnClick(R.id.btn_join_now)
    public void onClick() {
        // A class id of 0 means nothing is chosen, either because no list loaded or because the
        // adapter reports no selection. In that case the prompt is shown and no request is sent.
        final int classId = mAdapter == null ? 0 : mAdapter.getSelectedClassId();
        if (classId == 0) {
            ToastUtil.showToast(R.string.please_select_class);
            return;
        }
        // Both callbacks dismiss the progress dialog first, so it closes whatever the outcome.
        final ProgressDialog dialog = UIUtil.showProgressDialog(mActivity, "");
        new JoinClassProtocol(classId).execute(new Action1<BaseBean<List<UserBean>>>() {
            @Override
            public void call(BaseBean<List<UserBean>> listBaseBean) {
                dialog.dismiss();
                if (listBaseBean.code != 1) {
                    ToastUtil.showToast(listBaseBean.message);
                    return;
                }
                // A successful join that returns users saves the first user locally, and one that
                // returns no users saves only the class id. Either way the main screen opens and
                // this screen finishes. For example, joining class 12 with an empty data list
                // stores 12 and moves on.
                if (listBaseBean.data != null && !listBaseBean.data.isEmpty()) {
                    UserUtil.saveUserBean2Local(listBaseBean.data.get(0));
                } else {
                    UserUtil.saveClassId(classId);
                }
                startActivity(new Intent(mActivity, MainActivity.class));
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dialog.dismiss();
                // On a failed request the screen stays open with its selection, so the user can
                // tap join again.
                ToastUtil.showToast("网络繁忙，请稍后重试");
            }
        });
    }
}
