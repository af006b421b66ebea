/*
 * Draws an indeterminate spinner: a 270-degree arc that turns once a second. Its bounds are worked
 * out in onSizeChanged, and its start angle is driven by a ValueAnimator. The animator runs only
 * while the view is attached and shown; attach, detach and visibility changes all pass through
 * updateSpin, which starts or stops it. mAnimator is non-null exactly while it is running, and
 * that keeps the spinner from starting twice.
 */
package tv.buka.theclass.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import tv.buka.theclass.R;

/**
 * Indeterminate circular spinner: an arc turning once a second while the view is shown.
 */
public class CircularProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mStartAngle;
    private ValueAnimator mAnimator;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3dp wide, scaled to the screen density.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.main));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The box is inset by half the stroke so the stroke stays inside the view. With w 100, h
        // 60 and a stroke of 6, the box runs from (23, 3) to (77, 57).
        float inset = mPaint.getStrokeWidth() / 2;
        float size = Math.min(w, h);
        float left = (w - size) / 2 + inset;
        float top = (h - size) / 2 + inset;
        mBounds.set(left, top, left + size - inset * 2, top + size - inset * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 270-degree arc leaves a 90-degree gap, and its start angle comes from the animator.
        canvas.drawArc(mBounds, mStartAngle, 270, false, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpin();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpin();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the view or an ancestor stops the animator, and showing it again restarts it.
        updateSpin();
    }

    private void updateSpin() {
        // The view must both be shown and have a window token before the animator runs.
        if (isShown() && getWindowToken() != null) {
            startSpin();
        } else {
            stopSpin();
        }
    }

    private void startSpin() {
        // Guards against a second animator when updateSpin is called repeatedly.
        if (mAnimator != null) {
            return;
        }
        // Goes linearly from 0 to 360 over 1000 ms and repeats forever, which is one full turn per
        // second.
        mAnimator = ValueAnimator.ofFloat(0, 360);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stopSpin() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Set to null so a later startSpin creates a fresh animator.
            mAnimator = null;
        }
    }
}
