/*
 * Shows the child profile stored locally through UserUtil: name, range, school, grade and class.
 * On every resume the screen first fills from the stored values, then asks for fresh user info,
 * saves the first returned user locally and fills the views again. The toolbar's right button
 * opens MyBabyEditActivity. Because onResume reloads, edits made there show up on return.
 */
package tv.buka.theclass.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.prorocolencry.UserInfoProtocol;
import tv.buka.theclass.utils.UserUtil;

public class MyBabyActivity extends BaseActivity
{
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.range)
    TextView range;
    @Bind(R.id.school)
    TextView school;
    @Bind(R.id.grade)
    TextView grade;
    @Bind(R.id.class_num)
    TextView classNum;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybaby);

        // Must come after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        initToolbar("我的宝贝", true);
        getToolbarWrapper().setRight("修改资料", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(mActivity, MyBabyEditActivity.class));
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Fills from the cached profile at once, so the screen is not blank while the request
        // runs.
        initView();
        new UserInfoProtocol().execute(new Action1<BaseBean<List<UserBean>>>()
                {
                    @Override
                    public void call(BaseBean<List<UserBean>> listBaseBean)
                    {
                        //保存用户信息到本地
                        UserUtil.saveUserBean2Local(listBaseBean.data.get(0));
                        // Refills from the copy just saved, so the views match the server data.
                        initView();
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // On failure the error is only printed and the cached values stay on
                        // screen.
                        throwable.printStackTrace();
                    }
                }
               );
    }

    private void initView()
    {
        name.setText(UserUtil.getStudentName());
        range.setText(UserUtil.getRangeName());
        String n = UserUtil.getSchoolName();
        // An empty or null school name is shown as "其它" (Other).
        if (TextUtils.isEmpty(n))
        {
            n = "其它";
        }
        school.setText(n);
        grade.setText(UserUtil.getGrade());
        classNum.setText(UserUtil.getClassNameAndNum());
    }
}
