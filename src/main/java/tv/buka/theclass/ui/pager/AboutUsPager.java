/*
 * Shows the about page layout inside the generic pager; load does no work of its own, and the
 * success view only fills in the app version.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.TextView;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.PackageUtil;

/**
 * 关于我们：和AboutUsActivity同一个页面(pager_about_us)，放在DetailPagerActivity里显示
 */
public class AboutUsPager extends BasePager {

    public AboutUsPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_about_us;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // No data is fetched; the result comes from check on an empty string.
        return check("");
    }

    @Override
    protected View getSuccessView() {
        TextView tvVersionName = (TextView) mView.findViewById(R.id.tv_version_name);
        // Fills in the version name from PackageUtil in the text shown on the page.
        tvVersionName.setText(String.format("版本号：%s", PackageUtil.getVersionName()));
        return mView;
    }
}
