/*
 * Shows a list of images as a grid of square ImageViews, at most mMaxSize of them. setImagesData
 * picks the row and column counts, reuses or creates one image view per slot through the adapter
 * and has the adapter load each image. onMeasure then sizes every cell from the width, and
 * onLayout places the cells row by row. The row count, column count and cell size are kept in
 * fields so these three steps agree, and setAdapter must be called before images are set.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine images in a grid of three columns: two images in one row, four as two by
 * two, a single image at twice the cell size. An empty or null list hides the view. A tap hands
 * the adapter the image's index.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int COLUMNS = 3;

    /**
     * Cap on how many images are shown; zero or less means no cap.
     */
    private int mMaxSize = 9;
    /**
     * 4dp converted to px and rounded: at density 2 this is (int)(8 + 0.5) = 8.
     */
    private int mGap;
    private int mGridSize;
    private int mRowCount;
    private int mColumnCount;

    /**
     * Views are kept by slot index across calls, so slot i always gets the same view and the same
     * click listener.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();
    private List<T> mImgDataList;
    private NineGridImageViewAdapter<T> mAdapter;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public void setImagesData(List<T> list) {
        if (list == null || list.isEmpty()) {
            mImgDataList = null;
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Only the first mMaxSize images are shown; a tap still gets the whole list.
        int size = list.size();
        if (mMaxSize > 0 && size > mMaxSize) {
            size = mMaxSize;
        }
        // Four images go two by two; otherwise rows fill three across. For example, 5 images give
        // 3 columns and (5 + 2) / 3 = 2 rows, and 2 images give 2 columns and 1 row.
        if (size == 4) {
            mRowCount = 2;
            mColumnCount = 2;
        } else {
            mColumnCount = Math.min(size, COLUMNS);
            mRowCount = (size + COLUMNS - 1) / COLUMNS;
        }

        mImgDataList = list;
        removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView);
            // A lone image is drawn larger, so the adapter gets a separate hook to load it
            // differently.
            if (size == 1) {
                mAdapter.onDisplayLong(getContext(), imageView, list.get(i));
            } else {
                mAdapter.onDisplayImage(getContext(), imageView, list.get(i));
            }
        }
        requestLayout();
    }

    private ImageView getImageView(final int index) {
        if (index < mImageViewList.size()) {
            return mImageViewList.get(index);
        }
        ImageView imageView = mAdapter.generateImageView(getContext());
        // The listener is set once per view and reads mImgDataList at tap time, so it passes the
        // current list, not the one present when the view was made.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.onItemImageClick(getContext(), v, index, mImgDataList);
            }
        });
        mImageViewList.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            int totalWidth = width - getPaddingLeft() - getPaddingRight();
            // Cell width is three columns less two gaps: with 330px free and an 8px gap, (330 -
            // 16) / 3 = 104.
            mGridSize = (totalWidth - mGap * (COLUMNS - 1)) / COLUMNS;
            if (getChildCount() == 1) {
                // A single image spans two cells plus the gap between them: 104 * 2 + 8 = 216.
                mGridSize = mGridSize * 2 + mGap;
            }
            height = mGridSize * mRowCount + mGap * (mRowCount - 1)
                    + getPaddingTop() + getPaddingBottom();
            // Every child gets the same exact square spec.
            int childSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children fill rows left to right; in the two-by-two case child 2 lands at row 1,
            // column 0.
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + (mGridSize + mGap) * column;
            int top = getPaddingTop() + (mGridSize + mGap) * row;
            getChildAt(i).layout(left, top, left + mGridSize, top + mGridSize);
        }
    }
}
