/*
 * Binds NewsInfo items into rows inflated from item_news, each handled by a NewsHolder. The base
 * class is written with its full name because this package has its own BaseAdapter.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.NewsInfo;
import tv.buka.theclass.ui.holder.NewsHolder;

public class NewsAdapter extends tv.buka.theclass.base.BaseAdapter<NewsInfo> {
    public NewsAdapter(BaseActivity activity, List<NewsInfo> data) {
        super(activity, data);
    }

    @Override
    protected BaseHolder<NewsInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_news, parent, false);
        return new NewsHolder(mActivity, view);
    }
}
