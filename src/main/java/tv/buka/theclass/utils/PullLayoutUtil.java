/*
 * Applies pull-to-refresh and load-more results to a list shown by a BaseAdapter. onLoad appends a
 * page and notifies only the appended range, or shows a no-more toast when the page is empty.
 * onRefresh replaces the list contents and redraws every row.
 */
package tv.buka.theclass.utils;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseAdapter;

public class PullLayoutUtil {
    public static <T> void onLoad(List<T> originData, List<T> newData, BaseAdapter<T> adapter) {
        // An empty page leaves the list untouched and only shows the toast.
        if (newData.size() == 0) {
            ToastUtil.showToast(R.string.have_no_more);
        } else {
            originData.addAll(newData);
            // The notified range starts at the old size. With 10 existing items and 5 new ones,
            // positions 10 to 14 are notified.
            adapter.setData(originData);
            // 加载更多
            adapter.notifyItemRangeChanged(originData.size() - newData.size(), newData.size());
        }
    }
    public static <T> void onRefresh(List<T> originData, List<T> data, BaseAdapter<T> mAdapter) {
        // Clearing and refilling keeps the same list object, so every holder of originData sees
        // the new contents. A full notify is used because any position may have changed.
        originData.clear();
        originData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }
}
