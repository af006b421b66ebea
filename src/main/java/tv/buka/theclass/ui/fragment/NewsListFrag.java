/*
 * Builds four sample news entries in memory and shows them in a recycler view, where tapping a row
 * shows that row's position as a toast. onCreateSuccessView hands mData to the adapter, so it
 * relies on onLoadData having filled it first.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import java.util.ArrayList;

import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.NewsInfo;
import tv.buka.theclass.ui.adapter.NewsListAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.ViewUtil;

public class NewsListFrag extends BaseFragment<NewsInfo>  implements BaseHolder.OnItemClickListener {
    @Override
    protected LoadingPager.LoadResult onLoadData() {
        mData = new ArrayList<NewsInfo>();
        // Each entry gets an index suffix on its title and the current time as its date, so titles
        // end in 0 to 3.
        for(int i = 0 ;i < 4; i++){
            NewsInfo info = new NewsInfo();
            info.url = "http://i03.pic.sogou.com/c5da8b89920e2611";
            info.title = "中国学前教育改革"+i;
            info.content = "如果你无法简洁的表达你的想法，那只说明你还不够了解它。" +
                    "如果你无法简洁的表达你的想法，那只说明你还不够了解它。" +
                    "如果你无法简洁的表达你的想法，那只说明你还不够了解它。";
            info.date = System.currentTimeMillis();
            mData.add(info);
        }

        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {
        NewsListAdapter newsAdapter = new NewsListAdapter(mActivity,mData);
        newsAdapter.setOnItemClickListener(this);
        return ViewUtil.getRecyclerView(newsAdapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The fragment registers itself as the adapter's listener, so the position is the tapped
        // row's adapter index.
        ToastUtil.showToast(String.valueOf(position));
    }
}
