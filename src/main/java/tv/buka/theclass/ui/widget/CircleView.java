/*
 * Draws a round badge: a filled circle in the circle_view_bg colour, with a white cross that has
 * rounded ends and a width of 2dp.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import tv.buka.theclass.R;

/**
 * Round delete badge: a filled circle with a white cross.
 */
public class CircleView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(ContextCompat.getColor(context, R.color.circle_view_bg));
        mCrossPaint.setColor(Color.WHITE);
        mCrossPaint.setStrokeCap(Paint.Cap.ROUND);
        // Two density-independent pixels, scaled to the screen density.
        mCrossPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side: a 40x30 view gives a centre of (20, 15) and a radius
        // of 15.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        // Each arm of the cross reaches 0.4 of the radius from the centre along both axes, so
        // radius 15 gives lines from (14, 9) to (26, 21).
        float arm = radius * 0.4f;
        canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, mCrossPaint);
        canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, mCrossPaint);
    }
}
