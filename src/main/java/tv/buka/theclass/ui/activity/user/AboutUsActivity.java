/*
 * Shows the app's version name under the about-us toolbar. startLoad reports success at once,
 * because the screen fetches nothing.
 */
package tv.buka.theclass.ui.activity.user;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.utils.PackageUtil;

public class AboutUsActivity extends SwitchActivity {

    @Bind(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected void creatView() {

        setBaseContentView(R.layout.pager_about_us);
        tvVersionName.setText(String.format("版本号：%s", PackageUtil.getVersionName()));

        initToolbar("关于我们", true);
    }

    @Override
    protected void startLoad() {
        loadSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view reference held in tvVersionName once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
