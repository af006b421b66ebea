/*
 * Shows a fixed message that the submitted details are awaiting review. It routes both the toolbar
 * back action and the activity's finish listener to onBackPressed, which opens LoginActivity and
 * closes this activity.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import rx.functions.Action0;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.activity.user.LoginActivity;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.ToolbarWrapper;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

public class WaitingForVerifyPager extends BasePager implements ToolbarWrapper.OnBackPressedListener{


    public WaitingForVerifyPager(BaseActivity context) {
        super(context);
    }
    @Override
    protected LoadingPager.LoadResult load() {
        // No data is fetched; the pager only checks an empty string.
        return check("");
    }


    @Override
    protected View getSuccessView() {
        // Both hooks are installed when the success view is built, so a toolbar back press and the
        // activity's finish callback both end up in onBackPressed.
        mActivity.getToolbarWrapper().setBackOn(this);
        mActivity.setOnFinishListener(new Action0() {
            @Override
            public void call() {
                onBackPressed();
            }
        });
        return ViewUtil.getTextView(mActivity,"资料已提交，等待审核中...");
    }

    @Override
    public void onBackPressed() {
        UIUtil.startActivity(mActivity, LoginActivity.class);
        mActivity.finish();
    }
}
