/*
 * Hosts the home screen, where a radio group of tabs picks which home fragment fills a single
 * container. Fragments already created stay in the fragment manager under per-index tags and are
 * only shown or hidden after that. mCurrentIndex links the tab colours, the tag saved on state
 * save and the fragment switching, and checkOverlap reads that saved tag back at creation. Launch
 * and new intents are routed to other pages by intentJump, and an update broadcast opens an update
 * dialog.
 */
package tv.buka.theclass.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.bean.VersionInfo;
import tv.buka.theclass.factory.FragmentFactory;
import tv.buka.theclass.ui.fragment.HabitFragment;
import tv.buka.theclass.utils.FileUtil;
import tv.buka.theclass.utils.JumpPageUtil;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UpdateUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Window in milliseconds within which a second back press quits.
     */
    public static final int TIME_INTERVAL_QUITE = 2000;

    /**
     * Index of the checked tab among the radio group's children; it starts at 0, the tab that
     * switchFragment(0) shows in onCreate.
     */
    private int mCurrentIndex;
    /**
     * Time of the last back press that showed the quit hint; it is 0 until then, so the first
     * press always shows the hint.
     */
    private long mLastQuitTime;
    private UpdateBroadcastReceiver mUpdateCheckReceiver;
    private FragmentManager mFragmentManager;

    @Bind(R.id.main_radio) RadioGroup mainRadio;
    @Bind(R.id.fab_normal) FloatingActionButton fabNormal;
    @Bind(R.id.v_bottom) View vBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetched before checkOverlap, which uses it.
        mFragmentManager = getSupportFragmentManager();
        checkOverlap(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UIUtil.initStatusBarWithFullColor(this);

        finishAllActivity(this);
        ViewUtil.bind(this);
        initToolbar(getString(R.string.app_name), false);
        // 默认选中动态模块
        mainRadio.check(R.id.rb_moments);
        // The listener is attached after check(), so the initial check does not reach
        // onCheckedChanged, and switchFragment(0) shows the first tab explicitly.
        mainRadio.setOnCheckedChangeListener(this);
        switchFragment(0);
        registerBroadcastReceiver();
        intentJump(getIntent());

        SharedUtil.putBoolean("logined", true);
        FileUtil.requestStorePermission(this);
        HabitBean.initData(mActivity, true);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.hasLoginOn = false;
        // Pairs with the registration made in onCreate.
        unregisterReceiver(mUpdateCheckReceiver);
        UIUtil.removeAllCallback();
        super.onDestroy();
    }

    private void initStatusBarAndNavigationBar() {
        vBottom.getLayoutParams().height = UIUtil.getNavigationBarHeight();
        UIUtil.setViewVisibility(vBottom, UIUtil.checkDeviceHasNavigationBar(this));
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Saves the visible tab's tag so that checkOverlap can find it when the activity is
        // recreated.
        state.putString("current_fragment_tag", getFragmentTag(mCurrentIndex));
        super.onSaveInstanceState(state);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        intentJump(getIntent());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // mCurrentIndex still holds the previous tab here, so its button is reset to the secondary
        // colour before the index moves to the newly checked child.
        RadioButton lastBtn = (RadioButton) group.getChildAt(mCurrentIndex);
        lastBtn.setTextColor(UIUtil.getColor(R.color.textColorSecondary));
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        button.setTextColor(UIUtil.getColor(R.color.text_4c99e6));
        mCurrentIndex = group.indexOfChild(button);
        switchFragment(mCurrentIndex);
    }

    public void showTop(boolean show) {
    }

    @Override
    public void onBackPressed() {
        long currTime = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms are 1500 apart, which is not over 2000, so the
        // second press quits; a press at 13000 after 10000 only shows the hint again and restarts
        // the window.
        if (currTime - mLastQuitTime > TIME_INTERVAL_QUITE) {
            mLastQuitTime = currTime;
            ToastUtil.showToast(getString(R.string.msg_press_again_quit));
            // The first press also pops one back-stack entry if there is any, so back still steps
            // back inside a tab.
            int bsCount = mFragmentManager.getBackStackEntryCount();
            if (bsCount > 0) {
                mFragmentManager.popBackStackImmediate();
            }
        } else {
            FragmentFactory.destroyFragments();
            BaseApplication.removeAll();
            super.onBackPressed();
        }
    }

    private void switchFragment(int currentIndex) {
        // Pops every back-stack entry, including the first, so screens pushed on the previous tab
        // are not kept.
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceTab(currentIndex);
    }

    private void replaceTab(int currentIndex) {
        // Logs an analytics click event for tabs 1 to 4; tab 0 logs nothing.
        switch (currentIndex) {
            case 1:
                MobclickAgent.onEvent(mActivity, "click_circle");
                break;
            case 2:
                MobclickAgent.onEvent(mActivity, "click_habit");
                break;
            case 3:
                MobclickAgent.onEvent(mActivity, "click_discover");
                break;
            case 4:
                MobclickAgent.onEvent(mActivity, "click_mine");
                break;
        }

        String tag = getFragmentTag(currentIndex);
        // Fragments are found by tag (index 2 gives "myFragmentTag2"), so FragmentFactory creates
        // each tab once and later switches only show it.
        Fragment checkedFragment = mFragmentManager.findFragmentByTag(tag);
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        if (checkedFragment == null) {
            checkedFragment = FragmentFactory.createHomeFragment(currentIndex);
            ft.add(R.id.fl_container_home, checkedFragment, tag);
        } else {
            ft.show(checkedFragment);
        }
        hideOtherFragment(ft, checkedFragment);
        ft.commit();

        // Each switch to the habit tab calls toHabit after the commit, and any exception is only
        // printed.
        if (checkedFragment instanceof HabitFragment) {
            HabitFragment habitFragment = (HabitFragment) checkedFragment;
            try {
                habitFragment.toHabit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideOtherFragment(FragmentTransaction ft, Fragment fragment) {
        if (mFragmentManager != null && mFragmentManager.getFragments() != null) {
            // Queues a hide for every fragment that is currently visible, in the caller's
            // transaction, which the caller commits.
            for (Fragment f : mFragmentManager.getFragments()) {
                if (f.isVisible()) {
                    ft.hide(f);
                }
            }
        }
    }

    private String getFragmentTag(int currentIndex) {
        return "myFragmentTag" + currentIndex;
    }

    private void registerBroadcastReceiver() {
        mUpdateCheckReceiver = new UpdateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tv.buka.theclass.UPDATE_CHECK");
        // Only senders that hold the UPDATE_CHECK permission can deliver this action.
        registerReceiver(mUpdateCheckReceiver, intentFilter, "tv.buka.theclass.permission.UPDATE_CHECK", null);
    }

    private void checkOverlap(Bundle savedInstanceState) {
        // Runs only on recreation: every fragment other than the one under the saved tag is
        // hidden, each in its own committed transaction, so restored tabs do not overlap.
        if (savedInstanceState != null) {
            Log.i(TAG, "check overlap");
            String current_fragment_tag = savedInstanceState.getString("current_fragment_tag");
            if (!StringUtil.isEmpty(current_fragment_tag)) {
                Fragment mCurrentFragment = mFragmentManager.findFragmentByTag(
                        current_fragment_tag);
                List<Fragment> fragments = mFragmentManager.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment f : fragments) {
                        if (f != mCurrentFragment) {
                            mFragmentManager.beginTransaction().hide(f).commit();
                        }
                    }
                }
            }
        }
    }

    private void intentJump(Intent intent) {
        // Order of routing: a "notice" page extra wins, then a non-empty "json" extra, then the
        // intent's data URI; if none is present, nothing happens.
        String page = intent.getStringExtra("page");

        if ("notice".equals(page)) {
            JumpPageUtil.jumpToNotice(mActivity);
        } else {
            String json = intent.getStringExtra("json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JumpPageUtil.jumpJson(json, mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Uri uri = intent.getData();
                if (uri != null) {
                    JumpPageUtil.jump(uri, mActivity);
                }
            }
        }
    }

    private class UpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The update info arrives as a serializable extra and is shown through fabNormal
            // together with the current activity.
            VersionInfo updateInfo = (VersionInfo)intent.getSerializableExtra("updateInfo");
            UpdateUtil.showUpdateDialog(fabNormal, mActivity, updateInfo, 1000L);
        }
    }
}
