package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that measures all its rows, so a wrap_content RecyclerView inside a ScrollView shows every
 * item. GridLayoutManager's auto-measure does the measuring: with no height limit it lays out all
 * rows and the RecyclerView takes their height.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(int spanCount, int orientation, Context context) {
        super(context, spanCount, orientation, false);
    }
}
