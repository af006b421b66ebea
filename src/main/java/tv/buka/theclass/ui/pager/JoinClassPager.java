/*
 * Does not show a page of its own: once loading succeeds it opens InputTeacherPhoneActivity and
 * finishes.
 */
package tv.buka.theclass.ui.pager;

import android.content.Intent;
import android.view.View;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.activity.user.InputTeacherPhoneActivity;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;

/**
 * 加入班级：输入老师手机号这一步由InputTeacherPhoneActivity完成，这里转到那个页面
 */
public class JoinClassPager extends BasePager {

    public JoinClassPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        // The next screen is started before finish(), and a loading view is returned so the pager
        // still gets a view.
        mActivity.startActivity(new Intent(mActivity, InputTeacherPhoneActivity.class));
        finish();
        return ViewUtil.getLoadingView(mActivity);
    }
}
