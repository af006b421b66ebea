/*
 * Draws the pull layout's head from the distance given to onPull. It draws nothing at zero, a
 * stretching drop with a turning arrow while pulled, and a spinning gradient ring once held open.
 * Geometry comes from XML dimensions with density-based defaults, and a negative x means the
 * horizontal centre at draw time. onMeasure sizes the view to the pull at which the drop is fully
 * stretched; BasePullLayout reads that height as the refresh distance.
 */
package com.pelveto.pulllayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull layout's head: a drop hanging from the top that stretches as it is pulled, with a refresh
 * arrow in it, and a spinning ring while the refresh runs.
 * The top circle sits at (topcircle_x, topcircle_y); at the full pull the bottom circle reaches
 * (bottomcircle_x, bottomcircle_y), which with wrap_content sets the view's height.
 */
public class WaterDropView extends View {

    private float mMaxRadius;
    private float mMinRadius;
    private float mTopX;
    private float mTopY;
    private float mBottomX;
    private float mBottomY;
    private int mWaterDropColor;
    private int mRefreshArrowColor = Color.WHITE;
    private int mLoadStartColor = Color.WHITE;
    private int mLoadEndColor = Color.GRAY;

    private float mPull;
    /**
     * True while the refresh runs; it switches onDraw to the spinning ring.
     */
    private boolean mAlways;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    private RectF mRect = new RectF();

    public WaterDropView(Context context) {
        this(context, null);
    }

    public WaterDropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterDropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaterDropView);
        mMaxRadius = a.getDimension(R.styleable.WaterDropView_max_circle_radius, 15 * density);
        mMinRadius = a.getDimension(R.styleable.WaterDropView_min_circle_radius, 5 * density);
        mWaterDropColor = a.getColor(R.styleable.WaterDropView_waterdrop_color, Color.GRAY);
        // x < 0: the horizontal centre
        mTopX = a.getDimension(R.styleable.WaterDropView_topcircle_x, -1);
        // By default the whole top circle sits below the top edge, with 8 dp to spare.
        mTopY = a.getDimension(R.styleable.WaterDropView_topcircle_y, mMaxRadius + 8 * density);
        mBottomX = a.getDimension(R.styleable.WaterDropView_bottomcircle_x, -1);
        // By default the bottom circle sits one diameter below the top one.
        mBottomY = a.getDimension(R.styleable.WaterDropView_bottomcircle_y, mTopY + 2 * mMaxRadius);
        a.recycle();
    }

    /**
     * dy is how far the head is pulled out; always is true while it is held open for a refresh.
     */
    public void onPull(float dy, boolean always) {
        mPull = dy;
        mAlways = always;
        invalidate();
    }

    public void setWaterDropColor(int color) {
        mWaterDropColor = color;
        invalidate();
    }

    public void setRefreshArrowColorColor(int color) {
        mRefreshArrowColor = color;
        invalidate();
    }

    public void setLoadStartColor(int color) {
        mLoadStartColor = color;
        invalidate();
    }

    public void setLoadEndColor(int color) {
        mLoadEndColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 1 and the defaults (radii 15 and 5, topY 23, bottomY 53), this gives 53 + 5
        // + 23 - 15 = 66 pixels, the same value as end in onDraw.
        int height = (int) (mBottomY + mMinRadius + mTopY - mMaxRadius);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPull <= 0) {
            return;
        }
        float topX = mTopX < 0 ? getWidth() / 2f : mTopX;
        float bottomX = mBottomX < 0 ? getWidth() / 2f : mBottomX;
        if (mAlways) {
            drawLoading(canvas, topX);
            return;
        }
        // The drop stretches once the top circle is out, until the bottom circle reaches its place.
        float start = mTopY + mMaxRadius;
        float end = mBottomY + mMinRadius + mTopY - mMaxRadius;
        // p is the stretch from 0 to 1. With the defaults, start is 38 and end is 66, so a pull of
        // 52 gives p = 0.5. A span of zero or less jumps straight to full stretch.
        float p = end > start ? (mPull - start) / (end - start) : 1;
        p = Math.max(0, Math.min(1, p));
        // The top circle shrinks by a quarter of the radius gap and the bottom circle by all of
        // it. At p = 0.5 with radii 15 and 5, topR is 13.75 and bottomR is 10.
        float topR = mMaxRadius - p * (mMaxRadius - mMinRadius) / 4;
        float bottomR = mMaxRadius - p * (mMaxRadius - mMinRadius);
        float x2 = topX + p * (bottomX - topX);
        // At p = 0.5 with the defaults, the bottom centre lies at y 38, halfway between 23 and 53.
        float y2 = mTopY + p * (mBottomY - mTopY);
        float midX = (topX + x2) / 2;
        float midY = (mTopY + y2) / 2;

        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mWaterDropColor);
        // The outline runs from the top circle's left side down to the bottom circle, across it
        // and back up, with both curves pulled toward the midpoint of the centres. The circles
        // drawn afterwards round off both ends.
        mPath.reset();
        mPath.moveTo(topX - topR, mTopY);
        mPath.quadTo(midX, midY, x2 - bottomR, y2);
        mPath.lineTo(x2 + bottomR, y2);
        mPath.quadTo(midX, midY, topX + topR, mTopY);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.drawCircle(topX, mTopY, topR, mPaint);
        canvas.drawCircle(x2, y2, bottomR, mPaint);

        // The refresh arrow turns with the pull.
        float r = topR / 2;
        float stroke = topR / 6;
        // A full pull turns the arrow one whole turn; the arc always spans 270 degrees from that
        // angle.
        float angle = 360 * p;
        mPaint.setColor(mRefreshArrowColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mRect.set(topX - r, mTopY - r, topX + r, mTopY + r);
        canvas.drawArc(mRect, angle, 270, false, mPaint);
        double end270 = Math.toRadians(angle + 270);
        float ax = topX + (float) (r * Math.cos(end270));
        float ay = mTopY + (float) (r * Math.sin(end270));
        // The arrowhead is a triangle whose tip lies two strokes along the tangent at the arc's
        // end and whose base spans three strokes across the ring.
        double tangent = end270 + Math.PI / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPath.reset();
        mPath.moveTo(ax + (float) (stroke * 2 * Math.cos(tangent)), ay + (float) (stroke * 2 * Math.sin(tangent)));
        mPath.lineTo(ax + (float) (stroke * 1.5 * Math.cos(end270)), ay + (float) (stroke * 1.5 * Math.sin(end270)));
        mPath.lineTo(ax - (float) (stroke * 1.5 * Math.cos(end270)), ay - (float) (stroke * 1.5 * Math.sin(end270)));
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private void drawLoading(Canvas canvas, float x) {
        float r = mMaxRadius * 0.6f;
        // Takes the angle from the clock, one turn per second, so each frame places the ring by
        // time rather than by frame count.
        float angle = (SystemClock.uptimeMillis() % 1000) * 360 / 1000f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mMaxRadius / 5);
        mPaint.setColor(Color.WHITE);
        mPaint.setShader(new SweepGradient(x, mTopY, mLoadStartColor, mLoadEndColor));
        canvas.save();
        canvas.rotate(angle, x, mTopY);
        mRect.set(x - r, mTopY - r, x + r, mTopY + r);
        canvas.drawArc(mRect, 0, 300, false, mPaint);
        canvas.restore();
        mPaint.setShader(null);
        // Schedules the next frame, so the ring keeps turning for as long as it is drawn.
        postInvalidateOnAnimation();
    }
}
