/*
 * Keeps the convert-style adapter API on top of ui.adapter.CommonAdapter. Every BaseAdapter call
 * is forwarded to an inner anonymous adapter, and that adapter's onInjectView calls back into this
 * class's convert. The list, layout and view recycling are all handled by the inner adapter.
 */
package tv.buka.theclass.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 旧写法的通用列表适配器：交给 ui.adapter.CommonAdapter 完成，子类实现 convert。
 */
public abstract class CommonAdapter<T> extends android.widget.BaseAdapter {

    private final tv.buka.theclass.ui.adapter.CommonAdapter<T> mAdapter;

    public CommonAdapter(Context ctx, List<T> list, int layoutId) {
        mAdapter = new tv.buka.theclass.ui.adapter.CommonAdapter<T>(ctx, list, layoutId) {
            @Override
            protected void onInjectView(int position, T t, tv.buka.theclass.ui.adapter.CommonAdapter.ViewHolder vh) {
                // A new base.ViewHolder wraps the inner holder's row view each time a row is
                // bound, so subclasses get getView(int). The argument order also changes, from
                // (position, item, holder) to (holder, item, position).
                convert(new tv.buka.theclass.base.ViewHolder(vh.getView()), t, position);
            }
        };
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public T getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mAdapter.getView(position, convertView, parent);
    }
}
