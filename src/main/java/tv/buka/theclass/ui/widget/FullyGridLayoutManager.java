/*
 * Measures a vertical grid by laying out every item, so a wrap_content RecyclerView reports the
 * full height of all its rows. Each item is measured at a fixed cell width that already allows for
 * its margins and decorations. The tallest item in a row, margins included, sets that row's
 * height, and the rows plus the vertical padding give the total unless the parent fixed the height
 * exactly.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical grid that measures all its rows, so a wrap_content RecyclerView inside a ScrollView
 * is as tall as all its items.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    private final Rect mInsets = new Rect();

    public FullyGridLayoutManager(int spanCount, int orientation, Context context) {
        super(context, spanCount, orientation, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure is turned off so that RecyclerView uses the onMeasure below.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int spanCount = getSpanCount();
        // Padding is taken off first, then the rest is split evenly; integer division drops any
        // remainder.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / spanCount;
        int count = state.getItemCount();

        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            calculateItemDecorationsForChild(view, mInsets);
            int horizontal = lp.leftMargin + lp.rightMargin + mInsets.left + mInsets.right;
            int vertical = lp.topMargin + lp.bottomMargin + mInsets.top + mInsets.bottom;
            // The width is exact at the cell width minus insets, floored at 0, and the height
            // follows lp.height against an unspecified limit.
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - horizontal), View.MeasureSpec.EXACTLY),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            vertical, lp.height));
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight() + vertical);
            // Each view goes back to the recycler once it has been measured.
            recycler.recycleView(view);
            // A row closes on its last column or on the last item: with 3 spans and 7 items, rows
            // close at items 2, 5 and 6, which makes three rows.
            if (i % spanCount == spanCount - 1 || i == count - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // An exact height from the parent overrides the summed height.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
