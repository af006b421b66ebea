/*
 * Shows a BasePager instead of a fragment. onCreate reads the serialized ParamInfo, has
 * PagerFactory build the pager for its class, gives it param.obj and adds the view returned by
 * show() to fl_container_detail. The pager is kept in mPager so that destroy, back and
 * activity-result events are passed on to it. If the ParamInfo is missing, an error toast is shown
 * and the activity finishes before any pager exists.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.factory.PagerFactory;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * Description: 用来装载Pager的
 */
public class DetailPagerActivity extends BaseActivity {
    @Bind(R.id.container)
    LinearLayout clHome;
    @Bind(R.id.fl_container_detail)
    FrameLayout fl_container;

    BasePager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ViewUtil.bind(this);

        UIUtil.initStatusBarWithFullColor(this);

        ParamInfo paramInfo = (ParamInfo) getIntent().getSerializableExtra("paramInfo");
        if (paramInfo == null) {
            ToastUtil.showToast("程序出错");
            finish();
            return;
        }

        initToolbar(paramInfo.title, true);
        fl_container.addView(getBasePager(paramInfo).show());

    }


    @Override
    protected void onDestroy() {
        // mPager stays null when onCreate finished early for a missing ParamInfo.
        if (mPager != null) {
            mPager.onDestroy();
        }
        super.onDestroy();
    }

    private BasePager getBasePager(ParamInfo<? extends BasePager> param) {

        mPager = PagerFactory.createPager(param.clazz, mActivity);

        if (mPager != null) {
            mPager.setExtraData(param.obj);
        }

        return mPager;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        rightOut();
    }


    @Override
    public void onBackPressed() {
        // The pager handles back first, then the default back behaviour finishes the activity.
        mPager.onBackPressed();
        super.onBackPressed();
    }

    public void hideToolbar() {
        View toolbar = getToolbar();
        if (getToolbar() == null) {
            toolbar = (View) findViewById(R.id.rl_titlebar);
        }
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }


    /**
     * Swaps the container's content for the new pager's view and calls show, but mPager is not
     * updated, so forwarded events still go to the pager built in onCreate.
     */
    public void replacePager(BasePager pager) {
        fl_container.removeAllViews();
        fl_container.addView(pager.getView());
        pager.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPager != null) {
            mPager.onActivityResult(requestCode, resultCode, data);
        }
    }

}
