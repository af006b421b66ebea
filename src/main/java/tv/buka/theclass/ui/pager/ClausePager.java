/*
 * Shows the user agreement layout in the pager without loading anything; the success view is the
 * bound layout itself.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.widget.LoadingPager;

/**
 * 用户协议
 */
public class ClausePager extends BasePager {

    public ClausePager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_clause;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // Nothing is fetched; the result comes from check on an empty string.
        return check("");
    }

    @Override
    protected View getSuccessView() {
        return mView;
    }
}
