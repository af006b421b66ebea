/*
 * Draws a circular progress indicator: a filled background disc, a full ring, and an arc whose
 * sweep shows a percentage from 0 to 100. Attributes set the colours, stroke width, start angle
 * and initial progress, and each setter stores its value and requests a redraw. process holds the
 * target percentage while showProcess is what onDraw renders. toProcess animates showProcess
 * toward the target with a CountDownTimer.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import tv.buka.theclass.R;

public class CircleBarView extends View {

    private int backgroundColor;
    private int circleColor;
    private int barColor;
    private int barWidth;

    private int startPosition;
    private int process; //当前进度
    private int showProcess;

    CountDownTimer mDownTimer;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray mTypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);

        // Reads styleable entries by raw index: 0 bar colour, 1 ring colour, 2 background colour,
        // 3 bar width (default 20), 4 start angle (default 270), 5 initial percentage. These
        // indexes must match the order in the CircleBarView styleable.
        backgroundColor = mTypedArray.getColor(2, 0);
        circleColor = mTypedArray.getColor(1, 0);
        barColor = mTypedArray.getColor(0, Color.BLUE);
        barWidth = (int) mTypedArray.getDimension(3, 20);
        startPosition = mTypedArray.getInteger(4, 270);
        process = mTypedArray.getInteger(5, 0);
        showProcess = process;
        mTypedArray.recycle();
    }

    @Override public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        postInvalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        postInvalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        postInvalidate();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        postInvalidate();
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        postInvalidate();
    }

    public void setProcess(int process) {
        this.process = process;
        this.showProcess = process;
        postInvalidate();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getBarColor() {
        return barColor;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getProcess() {
        return process;
    }

    public void toProcess(final int percent) {
        process = percent;

        // Cancels a running animation so two timers never write showProcess at once.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        mDownTimer = new CountDownTimer(1500, 10) {
            @Override public void onTick(long l) {
                // Grows linearly from 0 to the target over 1500 ms, where l is the time remaining.
                // Example: target 80 and l = 750 gives 750 * 80 / 1500 = 40. Each call restarts
                // from 0, not from the value currently shown.
                showProcess = (int) ((1500 - l) * process / 1500);
                postInvalidate();
            }

            @Override public void onFinish() {
                // Ticks can stop short of the end, so the exact target is set here.
                showProcess = percent;
                postInvalidate();
            }
        };
        mDownTimer.start();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Jumps to the target and stops the timer so no redraws are posted after the view leaves
        // the window.
        showProcess = process;
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();

        // Everything is drawn inside a square of the smaller side, anchored at the top-left
        // corner.
        int circleWidth = Math.min(getWidth(), getHeight());

        // Keeps the stroke inside the square. Example: 200 px wide with barWidth 20 gives radius
        // 90, so the stroke spans 80 to 100 px from the centre.
        int radius = (circleWidth - barWidth) / 2;
        //背景色的绘制
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);

        canvas.drawCircle(circleWidth / 2, circleWidth / 2, circleWidth / 2, paint);

        //圆环的绘制
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barWidth);

        canvas.drawCircle(circleWidth / 2, circleWidth / 2, radius, paint);

        //圆弧的绘制
        paint.setColor(barColor);
        // Inset by half the stroke so the arc follows the ring; in the example above it spans 10
        // to 190.
        RectF oval =
                new RectF(0 + barWidth / 2, 0 + barWidth / 2, circleWidth - barWidth / 2, circleWidth - barWidth / 2);

        // Converts percent to degrees with integer division: 25 gives 90°, 1 gives 3°. Angle 0 is
        // at 3 o'clock and increases clockwise, so the default 270 starts at the top.
        canvas.drawArc(oval, startPosition, showProcess * 360 / 100, false, paint);  //圆弧，oval为弧线所在的椭圆
    }
}
