/*
 * Makes a list adapter whose content rows all share one view type, inflated from one layout id,
 * with an optional header and footer around them. The header counts only while hasHeader holds.
 * The item count, header test and footer test all read that same condition, so positions stay
 * consistent. DividerItemDecoration is a separate helper that spaces items apart and paints a thin
 * line between the items of a RecyclerView.
 */
package tv.buka.theclass.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A BaseAdapter whose rows all come from one layout. The holder type is the inherited
 * RecyclerHolder. While the list is empty the header is left out, so the empty, loading or error
 * view fills the list, unless isAlwaysShowHead is set.
 */
public abstract class HeaderRecyclerAdapter<T> extends BaseAdapter<T> {

    public boolean isAlwaysShowHead;
    private int mLayoutId;

    public HeaderRecyclerAdapter(Context ctx, List<T> list, int layoutId) {
        super(ctx, list);
        mLayoutId = layoutId;
    }

    /**
     * The header counts when one is set and either isAlwaysShowHead is on or the list is
     * non-empty. A null list counts as empty.
     */
    private boolean hasHeader() {
        return headerView != null && (isAlwaysShowHead || (mList != null && mList.size() != 0));
    }

    @Override
    public int getItemCount() {
        // For example, a header, three content rows and a footer give 5 items, with the header at
        // position 0 and the footer at position 4.
        int footer = footerView == null ? 0 : 1;
        int header = hasHeader() ? 1 : 0;
        return header + getContentItemCount() + footer;
    }

    @Override
    public boolean isHeaderView(int position) {
        return hasHeader() && position == 0;
    }

    @Override
    public boolean isFootView(int position) {
        return footerView != null && position == getItemCount() - 1;
    }

    @Override
    public int getContentViewType(int position, T t) {
        // Every content row reports view type 0, and creatContentHolder ignores viewtype and
        // inflates mLayoutId for each row.
        return 0;
    }

    @Override
    public RecyclerHolder creatContentHolder(ViewGroup parent, int viewtype) {
        return new RecyclerHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    /**
     * A plain coloured line of the given thickness after every row but the last. HORIZONTAL (0)
     * draws lines under the rows of a vertical list, VERTICAL (1) lines right of the items of a
     * horizontal one.
     */
    public static class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private int mOrientation;
        private int mHeight;
        private Paint mPaint;

        public DividerItemDecoration(Context context, int orientation, int height, int color) {
            mOrientation = orientation;
            mHeight = height;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
        }

        /**
         * Compares against the adapter's full item count, so when a footer exists the footer is
         * the item left without a divider.
         */
        private boolean isLast(View view, RecyclerView parent) {
            return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The offsets reserve the space the divider is painted in. HORIZONTAL puts the gap
            // below each item; any other orientation puts it to the item's right.
            if (isLast(view, parent)) {
                outRect.set(0, 0, 0, 0);
            } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                outRect.set(0, 0, 0, mHeight);
            } else {
                outRect.set(0, 0, mHeight, 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (mHeight <= 0) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (isLast(child, parent)) {
                    continue;
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                    // For example, a child whose bottom is 100, with a bottom margin of 4 and a
                    // thickness of 2, gets a line from y 104 to y 106 spanning the list's width
                    // inside its side padding.
                    int top = child.getBottom() + lp.bottomMargin;
                    c.drawRect(parent.getPaddingLeft(), top,
                            parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
                } else {
                    int left = child.getRight() + lp.rightMargin;
                    c.drawRect(left, parent.getPaddingTop(),
                            left + mHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
                }
            }
        }
    }
}
