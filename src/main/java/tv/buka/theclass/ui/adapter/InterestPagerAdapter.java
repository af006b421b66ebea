/*
 * Pages through interest groups with one MomentsInterestPager per group. Pagers are cached in
 * mPagerMap by group name, so each one is built and shown once and reused when its page is created
 * again. destroyItem only detaches the view and keeps the pager cached; deletePager drops a cache
 * entry. getItemPosition always returns POSITION_NONE, so every page is rebuilt after the titles
 * list changes. updatePagerData refreshes the cached pagers that implement Refreshable.
 */
package tv.buka.theclass.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.bean.InterestLikeInfo;
import tv.buka.theclass.ui.pager.MomentsInterestPager;

public class InterestPagerAdapter extends PagerAdapter {
    private static final String TAG = "FragmentPagerAdapter";
    private String key;
    private BaseActivity mActivity;


    private List<InterestLikeInfo> titles;
    /**
     * Groups that share a name share one pager, since the name is the only key.
     */
    private HashMap<String, BasePager> mPagerMap;

    public InterestPagerAdapter(BaseActivity activity, List<InterestLikeInfo> titles) {
        mActivity = activity;
        this.titles = titles;
        initItems();
    }

    /**
     * Must be called before pos is removed from titles, because it reads the name at pos to find
     * the cache entry.
     */
    public void deletePager(int pos) {
        mPagerMap.remove(titles.get(pos).interest_group_name);
    }


    private void initItems() {
        mPagerMap = new HashMap<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BasePager pager = mPagerMap.get(titles.get(position).interest_group_name);
        if (pager == null) {
            pager = new MomentsInterestPager(mActivity, titles.get(position).interest_group_id);
            mPagerMap.put(titles.get(position).interest_group_name, pager);
            pager.setExtraData(titles.get(position).interest_group_name);
            pager.show();
        }
        container.addView(pager.getView());
        return pager.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }

    @Override
    public int getCount() {
        return titles.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // An empty list gives an empty title instead of reading index 0.
        return (titles.size() < 1) ? "" : titles.get(position).interest_group_name;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void updatePagerData() {
        if (mPagerMap == null || mPagerMap.size() == 0)
            return;

        // Walks every cached pager and refreshes only the ones that
        // implement Refreshable.
        for (BasePager pager : mPagerMap.values()) {
            if (pager instanceof Refreshable) {
                ((Refreshable) pager).refresh();
            }
        }
    }

}
