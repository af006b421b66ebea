package tv.buka.theclass.ui.widget.stickyheaders;

import android.support.v7.widget.LinearLayoutManager;

/**
 * SectioningAdapter列表的布局：竖直排列，组头随列表滚动
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager keeps no reference to the context it is given.
        super(null, VERTICAL, false);
    }
}
