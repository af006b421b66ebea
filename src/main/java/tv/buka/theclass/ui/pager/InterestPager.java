/*
 * Pager whose load and getSuccessView both return null, and whose layout resource is the one the
 * base class returns from getBindRes.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.widget.LoadingPager;

public class InterestPager extends BasePager {

    public InterestPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return null;
    }

    @Override
    protected View getSuccessView() {
        return null;
    }

    @Override
    protected int getBindRes() {
        return super.getBindRes();
    }
}
