/*
 * Hosts the user profile screen inside the pager. It inflates the profile layout, hands it to
 * MeInformationAdapter, and forwards activity results to that adapter. The adapter is unbound when
 * the pager is destroyed.
 */
package tv.buka.theclass.ui.pager;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.adapter.MeInformationAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;

/**
 * 我的资料：MeInformationFrag的页面(fragment_me_information + MeInformationAdapter)，放在DetailPagerActivity里显示
 */
public class InfoPager extends BasePager {

    /**
     * Null until the success view is built; both the result forwarding and the unbind check for
     * that.
     */
    private MeInformationAdapter mAdapter;

    public InfoPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        // A new view and a new adapter are made each time the success view is requested.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_me_information, null, false);
        mAdapter = new MeInformationAdapter(mActivity, view);
        // Views are bound before init() so that init can use them.
        ViewUtil.bind(mAdapter, view);
        mAdapter.init();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the success view exists are dropped.
        if (mAdapter != null) {
            mAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            // The adapter is unbound before the base pager's own teardown.
            ViewUtil.unbind(mAdapter);
        }
        super.onDestroy();
    }
}
