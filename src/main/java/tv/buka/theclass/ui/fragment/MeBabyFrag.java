/*
 * Shows the child's name, age and class from UserUtil. Taps on the name and age cards open edit
 * pagers, and a long press on the class card only shows a toast saying the class cannot be
 * changed.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.ui.pager.InfoModifyChildAgePager;
import tv.buka.theclass.ui.pager.InfoModifyChildNamePager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;

/**
 * 宝宝信息
 */

public class MeBabyFrag extends BaseFragment {
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_name)
    TextView tvName;

    @Override
    public void onStart() {
        // Refilled on every onStart rather than once, so values changed in the edit pagers appear
        // when the user comes back.
        initView();
        super.onStart();
    }

    @Override
    protected int getBindRes() {
        return R.layout.frag_me_baby;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        return check("");
    }

    @Override
    protected View onCreateSuccessView() {
        return mView;
    }

    private void initView() {
        tvName.setText(UserUtil.getStudentName());
        // Appends the age unit to whatever value getAge returns.
        tvAge.setText(String.format("%s岁", UserUtil.getAge()));
        tvGrade.setText(UserUtil.getClassNameAndNum());
    }


    @OnClick({R.id.cv_name, R.id.cv_age})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_name:
                // Both cards open their pager through gotoPagerActivity with null data and a title
                // string from resources.
                UIUtil.gotoPagerActivity(mActivity, null, InfoModifyChildNamePager.class,
                        UIUtil.getString(R.string.modify_child_name));
                break;
            case R.id.cv_age:
                UIUtil.gotoPagerActivity(mActivity, null, InfoModifyChildAgePager.class,
                        UIUtil.getString(R.string.modify_child_age));
                break;
        }
    }

    @OnLongClick({R.id.cv_grade})
    boolean onLongClick(View view) {
        ToastUtil.showToast("无法修改班级");
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
