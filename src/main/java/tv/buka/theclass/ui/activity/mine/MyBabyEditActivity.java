/*
 * Edit form for the child profile, saved through ModifyChildInfoProtocol when the toolbar's Save
 * is tapped. A draft is held in fields that start from the stored profile in UserUtil. Tapping a
 * row opens a picker or editor, and the chosen value comes back as an RxInfo event on RxBus, which
 * onEvent writes into both the draft and the views. Grade and school depend on the learning range:
 * they can only be picked once a range is known, and changing the range clears them. The bus
 * registration in onCreate is paired with unregister in onDestroy.
 */
package tv.buka.theclass.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action0;
import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.GradeInfoBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.SchoolResultBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.prorocolencry.ModifyChildInfoProtocol;
import tv.buka.theclass.ui.activity.user.SearchSchoolActivity;
import tv.buka.theclass.ui.activity.user.SelectDataActivity;
import tv.buka.theclass.ui.activity.user.SingleEditActivity;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.utils.text.RegularUtil;

public class MyBabyEditActivity extends BaseActivity
{
    @Bind(R.id.child_name)
    TextView childName;
    @Bind(R.id.range)
    TextView range;
    @Bind(R.id.grade)
    TextView grade;
    @Bind(R.id.school)
    TextView school;

    /**
     * Draft values sent on save. They start from the stored profile and are replaced by picker
     * events.
     */
    String childname;
    String childage;
    String rangeCode;
    String gradeCode;

    /**
     * 0 means no school chosen and is rejected on save. -1 marks the "其它" (Other) choice and is
     * accepted.
     */
    int schoolId;
    /**
     * Position in RelativeUtil.getGrade().ranges. -1 means the range is not resolved, which blocks
     * picking a grade or school.
     */
    int learnRangeIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baby);
        ButterKnife.bind(this);
        RxBus.register(this);
        initView();
    }

    private void initView()
    {
        initToolbar("修改宝贝资料", true);
        getToolbarWrapper().setRight("保存", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                commit();
            }
        });
        childName.setText(UserUtil.getStudentName());
        range.setText(UserUtil.getRangeName());
        String n = UserUtil.getSchoolName();
        if (TextUtils.isEmpty(n))
        {
            n = "其它";
        }
        school.setText(n);
        grade.setText(UserUtil.getGrade());
        childname = UserUtil.getStudentName();
        // Appending "" turns the stored age into the String the request takes.
        childage = UserUtil.getChildAge() + "";
        rangeCode = UserUtil.getRangeCode();
        gradeCode = UserUtil.getGradeId();
        schoolId = UserUtil.getSchoolId();
        // Derives the index from the stored range code so later range events can be compared with
        // it.
        learnRangeIndex = RelativeUtil.getRangeIndex(rangeCode);
    }

    private void commit()
    {
        // Checks run in order name, range, school, grade. Only the first failure is shown as a
        // toast, and nothing is sent.
        if (!RegularUtil.isName(childname))
        {
            ToastUtil.showToast("宝贝姓名输入有误！");
        }
        else if (TextUtils.isEmpty(rangeCode))
        {
            ToastUtil.showToast("请选择学段！");
        }
        else if (schoolId == 0 || learnRangeIndex == -1)
        {
            ToastUtil.showToast("请选择学校！");
        }
        else if (TextUtils.isEmpty(gradeCode) || learnRangeIndex == -1)
        {
            ToastUtil.showToast("请选择年级！");
        }
        else
        {
            showDialog("修改中");
            // schoolId is sent as text, for example -1 becomes "-1" for the Other choice.
            new ModifyChildInfoProtocol(childname, childage, rangeCode, schoolId + "", gradeCode)
                    .execute(null, new Action1<BaseBean<List<UserBean>>>()
                         {
                             @Override
                             public void call(BaseBean<List<UserBean>> listBaseBean)
                             {
                                 ToastUtil.showToast(listBaseBean.message);
                                 // The server message is shown either way. Only code 1 stores the
                                 // first returned user locally.
                                 if (listBaseBean.code == 1)
                                 {
                                     UserUtil.saveUserBean2Local(listBaseBean.data.get(0));
                                 }
                             }
                         }, new Action1<Throwable>()
                         {
                             @Override
                             public void call(Throwable throwable)
                             {
                                 throwable.printStackTrace();
                                 // The dialog is closed here and in the completion callback,
                                 // because an Rx stream ends with either an error or a completion,
                                 // never both.
                                 dissmissDialog();
                             }
                         }, new Action0()
                         {
                             @Override
                             public void call()
                             {
                                 dissmissDialog();
                             }
                         }
                    );

        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the bound views and stops bus delivery, so no event reaches a destroyed
        // activity.
        ButterKnife.unbind(this);
        RxBus.unregister(this);
    }

    @OnClick({R.id.child_name_container, R.id.range_container, R.id.grade_container, R.id.school_container})
    public void onClick(View view)
    {
        // Stays null only for an id outside the four bound containers.
        Intent intent = null;
        switch (view.getId())
        {
            case R.id.child_name_container:
                intent = new Intent(mActivity, SingleEditActivity.class);
                intent.putExtra("type", 101);
                intent.putExtra("title", "修改孩子姓名");
                break;

            case R.id.range_container:
                intent = new Intent(mActivity, SelectDataActivity.class);
                intent.putExtra("selectType", 2);
                break;

            case R.id.grade_container:
                // Grade and school lists depend on the range. Without one, a toast is shown and
                // the return skips startActivity.
                if (TextUtils.isEmpty(rangeCode) || learnRangeIndex == -1)
                {
                    ToastUtil.showToast("请先选择学段");
                    return;
                }
                else
                {
                    intent = new Intent(mActivity, SelectDataActivity.class);
                    // Passes the current range index so the grade list belongs to that range.
                    intent.putExtra("rangeIndex", learnRangeIndex);
                    intent.putExtra("selectType", 3);
                }
                break;

            case R.id.school_container:
                if (TextUtils.isEmpty(rangeCode) || learnRangeIndex == -1)
                {
                    ToastUtil.showToast("请先选择学段");
                    return;
                }
                else
                {
                    intent = new Intent(mActivity, SearchSchoolActivity.class);
                    // The school search is narrowed by the range code, not by the index.
                    intent.putExtra("learnRange", rangeCode);
                }
                break;
        }
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(RxInfo info)
    {
        // Events are told apart by type. The data is a range index (602), a Grade (603), a
        // SchoolResultBean (604), nothing (610), a name String (701) or an age String (702).
        if (info.getType() == 602)
        {
            //若更改了学段，则之前与学段相关的数据要清空
            if (learnRangeIndex != (Integer) info.getData())
            {
                gradeCode = "";
                grade.setText("请选择");
                schoolId = 0;
                school.setText("请添加学校");
            }
            learnRangeIndex = (Integer) info.getData();
            // The code and display name are both read from the range list at the new index.
            rangeCode = RelativeUtil.getGrade().ranges.get(learnRangeIndex).code;
            range.setText(RelativeUtil.getGrade().ranges.get(learnRangeIndex).name);
        }
        else if (info.getType() == 603)
        {
            GradeInfoBean.Grade g = (GradeInfoBean.Grade) info.getData();
            gradeCode = g.code;
            grade.setText(g.name);
        }
        else if (info.getType() == 604)
        {
            SchoolResultBean s = (SchoolResultBean) info.getData();
            school.setText(s.name);
            schoolId = s.id;
        }
        else if (info.getType() == 610)
        {
            school.setText("其它");
            // -1 keeps "Other" apart from 0 (nothing chosen), so commit accepts it.
            schoolId = -1;
        }
        else if (info.getType() == 701)
        {
            childname = (String) info.getData();
            childName.setText(childname);
        }
        else if (info.getType() == 702)
        {
            // The age is kept only for the request; no view shows it.
            childage = (String) info.getData();
        }
    }
}
