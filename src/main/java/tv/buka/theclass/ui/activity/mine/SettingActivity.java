/*
 * Shows the settings screen. It has a toolbar with the settings title and a row that opens the
 * password-change pager, titled with the modify-password string. Below them is a container that
 * holds MeSettingFrag.
 */
package tv.buka.theclass.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.ui.fragment.MeSettingFrag;
import tv.buka.theclass.ui.pager.InfoModifyPwdPager;
import tv.buka.theclass.utils.UIUtil;

/**
 * 设置：修改密码一行，下面是MeSettingFrag（推送、意见反馈、清除缓存、常见问题、关于我们、退出登录）
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolbar(UIUtil.getString(R.string.my_setting), true);

        findViewById(R.id.cv_modify_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.gotoPagerActivity(mActivity, null, InfoModifyPwdPager.class,
                        UIUtil.getString(R.string.modify_pwd));
            }
        });

        // The fragment is added only on first creation. After a configuration change the fragment
        // manager restores the existing MeSettingFrag, and replacing it again would throw that
        // restored instance away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_setting, new MeSettingFrag())
                    .commit();
        }
    }
}
