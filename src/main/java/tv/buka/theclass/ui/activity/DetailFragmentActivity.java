/*
 * Hosts one fragment chosen at launch. onCreate reads a serialized ParamInfo from the intent,
 * titles the toolbar with it, builds the fragment through FragmentFactory and places it in
 * fl_container_detail under the tag "fragment". If the ParamInfo is missing, an error toast is
 * shown and the activity finishes at once. onActivityResult finds the current fragment by that
 * same tag, and redirectTo can later swap in another fragment, optionally on the back stack.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.factory.FragmentFactory;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * Description: 用来装载Fragment的公共activity
 */
public class DetailFragmentActivity extends BaseActivity {
    @Bind(R.id.container)
    LinearLayout clHome;
    @Bind(R.id.fl_container_detail)
    FrameLayout fl_container;

    /**
     * Comes from the "interest" extra, defaults to false, and is passed only to a PostsDetailFrag.
     */
    public boolean isInterest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ViewUtil.bind(this);

        UIUtil.initStatusBarWithFullColor(this);

        isInterest = getIntent().getBooleanExtra("interest", false);

        ParamInfo paramInfo = (ParamInfo) getIntent().getSerializableExtra("paramInfo");

        if (paramInfo == null) {
            ToastUtil.showToast("程序出错");
            finish();
            return;
        }

        initToolbar(paramInfo.title, true);
        redirectTo(getBaseFragment(paramInfo), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to whichever fragment redirectTo last placed under the tag
        // "fragment".
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment");
        fragment.onActivityResult(requestCode, resultCode, data);
    }
    @Nullable
    private BaseFragment getBaseFragment(ParamInfo param) {

        BaseFragment f = (BaseFragment) FragmentFactory.createFragment(param.clazz);
        // When present, param.obj reaches the fragment as its arguments under the key "bundle".
        if (param.obj != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle", param.obj);
            f.setArguments(bundle);
        }

        if(f instanceof PostsDetailFrag) {
            PostsDetailFrag frag = (PostsDetailFrag) f;
            frag.isInterest = isInterest;
        }

        return f;
    }

    public void redirectTo(BaseFragment f, boolean isReplace) {
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // replace removes whatever the container held. onCreate passes false, so the first
            // fragment is not on the back stack and back finishes the activity, while later calls
            // with true let back return to the previous fragment.
            ft.replace(R.id.fl_container_detail, f, "fragment");
            if (isReplace) {
                ft.addToBackStack(null);
            }
            ft.commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later getIntent calls see the new extras, but onCreate does not run again, so the
        // fragment on screen stays the same.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        rightOut();
    }

    /**
     * Falls back to the rl_titlebar view when the base toolbar is null, and does nothing if
     * neither exists.
     */
    public void hideToolbar() {
        View toolbar = getToolbar();

        if (getToolbar() == null) {
            toolbar = (View) findViewById(R.id.rl_titlebar);
        }

        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }
}
