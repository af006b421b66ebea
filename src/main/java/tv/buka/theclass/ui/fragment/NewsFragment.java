/*
 * Shows news items in a RecyclerView and opens a detail fragment when one is tapped. onLoadData
 * fills mData with four entries, and the adapter built in onCreateSuccessView receives that same
 * list. onItemClick then indexes the list by the tapped position.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import java.util.ArrayList;

import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.NewsInfo;
import tv.buka.theclass.ui.adapter.NewsAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * Name: 新校园在线控制器
 */
public class NewsFragment extends BaseFragment<NewsInfo> implements BaseHolder.OnItemClickListener{

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        //模拟数据
        mData = new ArrayList<NewsInfo>();

        // i runs from 0 to 3, giving titles ending in 0, 1, 2 and 3, each with the same image url
        // and content.
        for (int i = 0; i < 4; i++) {
            NewsInfo info = new NewsInfo();
            info.url = "http://img.mukewang.com/57208a1e0001b31305000333.jpg";
            info.title = "新校园在线杂志" + i;
            info.content = "这是一本专供在线教育的杂志，内容极佳";
            mData.add(info);
        }


        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {

        //设置适配器
        NewsAdapter newsAdapter = new NewsAdapter(mActivity,mData);
        newsAdapter.setOnItemClickListener(this);
        return ViewUtil.getRecyclerView(newsAdapter);
    }

    /**
     * position indexes mData directly, so position 2 passes the title ending in 2 to
     * gotoFragmentActivity; mData must still hold the list the adapter shows.
     */
    @Override
    public void onItemClick(View v, int position) {
        //跳转到NewsListFrag列表详情展示控制器
        UIUtil.gotoFragmentActivity(mActivity,null,NewsListFrag.class,mData.get(position).title);
    }
}
