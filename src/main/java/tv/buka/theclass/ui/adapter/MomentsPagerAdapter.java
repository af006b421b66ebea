/*
 * Supplies two fixed tabs, class circle and interest circle, to a ViewPager. Each page is built
 * lazily through PagerFactory and cached in a SparseArray keyed by position. A page is created,
 * tagged with its tab title and shown only the first time its position is instantiated; later
 * calls reattach the cached page's view. destroyItem only detaches that view, so page objects
 * outlive their views. onPageSelected, updatePagerData and updateInterest act on the cached pages
 * afterwards.
 */
package tv.buka.theclass.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.factory.PagerFactory;
import tv.buka.theclass.utils.LogUtil;

public class MomentsPagerAdapter extends PagerAdapter {
    private BaseActivity mActivity;

    private final int PAGE_COUNT = 2;
    private final String[] TAB_TITLE = {"班级圈", "兴趣圈"};
    private static final String TAG = "FragmentPagerAdapter";
    /**
     * Maps tab position to its page object; position 1 holds the interest-circle page.
     */
    public SparseArray<BasePager> mPagerCache;

    public MomentsPagerAdapter(BaseActivity fm) {
        mActivity = fm;
        initItems();
    }

    private void initItems() {
        mPagerCache = new SparseArray<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BasePager pager = mPagerCache.get(position);
        if (pager == null) {
            pager = PagerFactory.createMomentsPager(mActivity, position);
            mPagerCache.put(position, pager);
            pager.setExtraData(TAB_TITLE[position]);
            pager.show();
        }
        // Re-adding a cached view works because destroyItem removed it from the container earlier.
        container.addView(pager.getView());
        return pager.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's view itself as the key object, so identity comparison
        // is enough.
        return o == view;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLE[position];
    }

    /**
     * The page at this position must already be cached; otherwise get returns null.
     */
    public void onPageSelected(int position) {
        mPagerCache.get(position).onStart();
    }

    /**
     * Refreshes every cached page that implements Refreshable; a null or empty cache does nothing.
     */
    public void updatePagerData() {
        if (mPagerCache != null) {
            if (mPagerCache.size() == 0) {
                return;
            } else {
                for (int i = 0; i < mPagerCache.size(); i++) {
                    BasePager pager = mPagerCache.get(i);
                    if (pager instanceof Refreshable) {
                        LogUtil.d("interest_log", "pager_adapter" + i);
                        ((Refreshable) pager).refresh();
                    }
                }
            }
        }
    }

    /**
     * 将兴趣圈刷新
     */
    public void updateInterest(){
        if (mPagerCache != null) {
            // At least two cached pages are required before the page stored under key 1 is
            // restarted.
            if (mPagerCache.size() <= 1){
                return;
            }
            BasePager pager = mPagerCache.get(1);
            pager.onStart();
        }
    }
}
