/*
 * Binds NewsInfo items into rows inflated from item_news_with_date, each handled by a
 * NewsListHolder. It differs from NewsAdapter only in its layout and holder.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.NewsInfo;
import tv.buka.theclass.ui.holder.NewsListHolder;

public class NewsListAdapter extends tv.buka.theclass.base.BaseAdapter<NewsInfo> {
    public NewsListAdapter(BaseActivity activity, List<NewsInfo> data) {
        super(activity, data);
    }

    @Override
    protected BaseHolder<NewsInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_news_with_date, parent, false);
        return new NewsListHolder(mActivity, view);
    }
}
