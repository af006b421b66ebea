package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A circular indicator with a given amount of items, marking the one that is currently on focus.
 */
public class CircularIndicator extends LinearLayout {

    private ImageView mIndicators[];
    private ImageView[] mImgs;

    /**
     * Used to define the background resource for the non selected indicator
     */
    private GradientDrawable mCircularDrawableDefault;

    /**
     * Used to define the background resource for the selected indicator
     */
    private GradientDrawable mCircularDrawableFocused;

    public CircularIndicator(final Context context) {
        super(context);
        init(context);
    }

    public CircularIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
    }

    /**
     * Configures this <code>CircularIndicator</code> with the exact amount of indicators
     *
     * @param count setup the indicators for the given size
     */
    public void setCount(final int count) {
        this.removeAllViews();
        this.mIndicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView imgView = new ImageView(getContext());

            final float density = this.getResources().getDisplayMetrics().density;
            // 4 dp becomes the margin and 6 dp the dot size. At density 2 that is 8 px of margin
            // and a 12 px dot.
            final int dimens = (int) (4.0f * density);
            final int height = (int) (dimens * 1.5);
            final int width = height;

            LinearLayout.LayoutParams params_linear =
                    new LinearLayout.LayoutParams(width, height);
            params_linear.setMargins(dimens, dimens, dimens, dimens);
            imgView.setLayoutParams(params_linear);
            mIndicators[i] = imgView;

            if (i == 0) {
                mIndicators[i].setImageDrawable(getIndicatorFocused(width));
            } else {
                mIndicators[i].setImageDrawable(getIndicatorDefault(width));
            }

            this.addView(mIndicators[i]);
        }
    }

    /**
     * Marks the indicator as focus
     *
     * @param position selected indicator
     */
    public void switchIndicator(final int position) {
        // setCount() must be called first.
        if (mIndicators == null) {
            throw new IllegalStateException("need set the count previous.");
        }

        for (int i = 0; i < mIndicators.length; i++) {
            final ImageView iv = mIndicators[i];
            // A position outside 0 to count-1 leaves every dot unfocused.
            iv.setImageDrawable(i == position ? getIndicatorFocused(iv.getWidth()) : getIndicatorDefault(iv.getWidth()));
        }
    }

    /**
     * Created once and shared by every unfocused dot. The radius is fixed by the first call, so
     * later arguments, such as a getWidth() of 0 before layout, are ignored. A radius of at least
     * half the size renders a circle.
     */
    private Drawable getIndicatorDefault(final float circularRadius) {
        if (mCircularDrawableDefault == null) {
            mCircularDrawableDefault = new GradientDrawable();
            mCircularDrawableDefault.setColor(Color.argb(96, 255, 255, 255));
            mCircularDrawableDefault.setCornerRadius(circularRadius);
        }
        return mCircularDrawableDefault;
    }

    private Drawable getIndicatorFocused(final float circularRadius) {
        if (mCircularDrawableFocused == null) {
            mCircularDrawableFocused = new GradientDrawable();
            mCircularDrawableFocused.setColor(Color.WHITE);
            mCircularDrawableFocused.setCornerRadius(circularRadius);
        }

        return mCircularDrawableFocused;
    }
}
