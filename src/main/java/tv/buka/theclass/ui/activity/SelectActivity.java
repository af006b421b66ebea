/*
 * Hosts an area-selection flow. On creation it shows a SelectAreaFragment with parent_id 0, and
 * fragments can swap in further steps through redirectTo.
 */
package tv.buka.theclass.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.ui.fragment.SelectAreaFragment;
import tv.buka.theclass.utils.UIUtil;

public class SelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        init();
    }
    private void init() {
        initToolbar(UIUtil.getString(R.string.select_area), true);

        SelectAreaFragment f = new SelectAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("parent_id", 0);
        f.setArguments(bundle);
        redirectTo(f, false);
    }
    /**
     * Replaces the content of fl_container_detail and ignores a null fragment. When hasExitIcon is
     * true the swap joins the back stack, so Back restores the previous fragment. The first
     * fragment is added without it, so Back there leaves the activity.
     */
    public void redirectTo(BaseFragment f, boolean hasExitIcon) {
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_container_detail, f);
            if (hasExitIcon)
                ft.addToBackStack(null);
            ft.commit();
        }
    }
}
