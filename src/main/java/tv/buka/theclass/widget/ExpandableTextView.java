/*
 * Builds its text view and toggle in code and decides at measure time whether the toggle shows. It
 * measures the full text once, and only if that takes more than three lines does it show the
 * toggle and, when collapsed, cut the text. setText and onClick set mRelayout and request a
 * layout, which is what makes onMeasure redo that work; the state keyed by position is read in
 * setText(String, int) and written back in onClick.
 */
package tv.buka.theclass.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.buka.theclass.R;

/**
 * A text cut to a few lines, with a toggle below it that expands and collapses it when the text is
 * longer. Set through setText(String, position) the state is kept per adapter position, so a
 * recycled row shows the state its position had.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTextView;
    private TextView mToggle;

    private boolean mCollapsed = true;
    /**
     * Set by setText and onClick; while false, onMeasure measures normally and keeps the last max
     * lines and toggle visibility.
     */
    private boolean mRelayout;
    private int mPosition = -1;
    /**
     * Positions with no entry count as collapsed, the default passed to get.
     */
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mTextView = new TextView(context);
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setLineSpacing(0, 1.2f);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggle = new TextView(context);
        mToggle.setTextColor(ContextCompat.getColor(context, R.color.main));
        mToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 6 dp in pixels, e.g. 12 px at density 2.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mToggle.setPadding(0, padding, 0, padding);
        mToggle.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        addView(mToggle, params);
        updateToggle();
    }

    public void setText(String text) {
        mRelayout = true;
        mTextView.setText(text);
        requestLayout();
    }

    public void setText(String text, int position) {
        mPosition = position;
        // Restored before setText requests the layout, so the next measure cuts the text by this
        // position's state.
        mCollapsed = mCollapsedStatus.get(position, true);
        updateToggle();
        setText(text);
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        // Only a view given a position stores its state; with -1 the toggle just flips this view.
        if (mPosition != -1) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        updateToggle();
        mRelayout = true;
        requestLayout();
    }

    private void updateToggle() {
        mToggle.setText(mCollapsed ? R.string.expandable_text_expand : R.string.expandable_text_collapse);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;

        // Measures the whole text first to learn whether it needs the toggle at all.
        mToggle.setVisibility(GONE);
        mTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // At most three lines: the toggle stays gone and the text uncut, e.g. three lines show no
        // toggle while four do.
        if (mTextView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTextView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggle.setVisibility(VISIBLE);
        // Measured again because max lines and the toggle's visibility changed since the first
        // pass; an expanded text keeps unlimited lines but still shows the toggle to collapse it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
