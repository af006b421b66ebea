/*
 * A horizontal row whose content area spans the screen width, preceded by a leading area
 * mHolderWidth dp wide. It starts scrolled by that width so only the content shows. A parent
 * SwipeClickRecyclerView forwards touches to onRequireTouchEvent, which drags the row between
 * scroll 0 (leading area fully shown) and the leading width. On release the row springs back
 * through a Scroller and reports a pull, a tap and a slide status. Click, pull and slide listeners
 * are held in fields rather than in the view's own click handling.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UIUtil;

/**
    习惯打卡时间轴的Item View
 */

public class HabitClockItemView extends LinearLayout implements SwipeClickRecyclerView.RequireToucher {

    public static final String TAG     = "SlideView";
    private             int    mLastX  = 0;
    private             int    mLastY  = 0;
    private             Scroller mScroller;
    private             OnSlideListener mOnSlideListener;
    private             RelativeLayout mHolder;
    private             LinearLayout mViewContent;
    /**
     * In dp; getRealHolderWidth converts it to pixels for every scroll bound.
     */
    private             int          mHolderWidth = 180;
    private             Context      mContext;
    View.OnClickListener    onClickListener;
    OnPulledListener onPulledListener;

    public HabitClockItemView(Context context) {
        super(context);
        initView();
    }

    public HabitClockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private FrameLayout iconContainer;

    private void initView() {
        this.mContext = getContext();
        mScroller = new Scroller(mContext);
        this.setOrientation(LinearLayout.HORIZONTAL);

        View.inflate(mContext, R.layout.item_root_habit_clock, this);
        mViewContent = (LinearLayout) findViewById(R.id.view_content);
        // Content fills the screen width, so the row is wider than the screen by the leading area.
        mViewContent.getLayoutParams().width = UIUtil.getScreenWidth();
        iconContainer = (FrameLayout) findViewById(R.id.icon_container);
        // Starts with the leading area scrolled out of view.
        scrollTo(UIUtil.dip2px(mHolderWidth), 0);
    }

    public void setContentView(View view) {
        mViewContent.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    /**
     * 恢复到初始状态
     */
    @Override
    public void shrink() {
        // Always returns to the hidden rest position, however far the drag went.
        smoothScrollTo(getRealHolderWidth(), 0);
    }

    @Override
    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        int newScrollX = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down position and time feed the tap test on release.
                downX = (int) event.getX();
                downY = (int) event.getY();
                downTime = System.currentTimeMillis();
                // Stops a running spring-back so the drag starts from the current offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlide(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A pull counts when more than a quarter of the leading area was revealed.
                // Example: 180 dp at density 2 is 360 px, so the threshold is 270 and releasing at
                // scrollX 250 fires onPulled.
                if (scrollX - getRealHolderWidth() * 0.75 < 0) {
                    newScrollX = getRealHolderWidth();
                    if (onPulledListener != null) {
                        onPulledListener.onPulled();
                    }
                }
                // Springs back on every release, whether pulled or not.
                shrink();
                // A tap means moving less than 30 px on both axes within 500 ms. It is checked
                // independently of the pull test, so one release can report both.
                if (Math.abs(x - downX) < 30 && Math.abs(y - downY) < 30) {
                    if (System.currentTimeMillis() - downTime < 500) {
                        if (onClickListener != null) {
                            onClickListener.onClick(this);
                        }
                    }
                }
                if (mOnSlideListener != null) {
                    // Reports ON after a pull and OFF otherwise. Resret then clears the listener's
                    // state 300 ms later.
                    mOnSlideListener.onSlide(this,
                            newScrollX == 0 ? OnSlideListener.SLIDE_STATUS_OFF : OnSlideListener.SLIDE_STATUS_ON);
                    new Resret().start();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares the touch's x coordinate, not the distance moved, against 5.
                if (x > 5) {
                    if (mOnSlideListener != null) {
                        mOnSlideListener.setState(true);
                    }
                }
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // Mostly vertical moves are left alone: horizontal motion must be at least TAN
                // times the vertical.
                if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
                    break;
                }
                // Dragging right lowers the offset. It is clamped to 0 through the leading width,
                // so the row neither reveals more than that area nor scrolls past its rest
                // position.
                newScrollX = scrollX - deltaX;
                if (deltaX != 0) {
                    if (newScrollX < 0) {
                        newScrollX = 0;
                    } else if (newScrollX > getRealHolderWidth()) {
                        newScrollX = getRealHolderWidth();
                    }
                    // The icon container's right padding tracks the revealed width minus 30 dp.
                    // Example: 100 px revealed at density 2 gives 100 − 60 = 40 px.
                    int paddingRight = getRealHolderWidth() - newScrollX - UIUtil.dip2px(30);
                    iconContainer.setPadding(0, 0, paddingRight, 0);
                    this.scrollTo(newScrollX, 0);
                }

                break;
        }

        // Updated after every event, including skipped vertical moves, so each move's delta is
        // measured from the previous event.
        mLastX = x;
        mLastY = y;
    }

    int downX;
    int downY;
    long downTime = 0;

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    public void setOnPulledListener(OnPulledListener l) {
        this.onPulledListener = l;
    }

    public interface OnSlideListener {
        int SLIDE_STATUS_OFF = 0;
        int SLIDE_STATUS_START_SCROLL = 1;
        int SLIDE_STATUS_ON = 2;

        void onSlide(View view, int status);

        void setState(boolean state);
    }

    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // Duration is 2 ms per pixel, so springing back 360 px takes 720 ms.
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during drawing; it keeps requesting frames until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    private static final int TAN = 2;

    private int getRealHolderWidth() {
        return UIUtil.dip2px(mHolderWidth);
    }

    public interface OnPulledListener {
        void onPulled();
    }

    static Handler handler = new Handler(Looper.getMainLooper());

    class Resret extends Thread {
        @Override
        public void run() {
            try {
                // Runs on its own thread, so setState(false) is called off the main thread about
                // 300 ms after release.
                sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mOnSlideListener != null) {
                mOnSlideListener.setState(false);
            }
        }
    }
}
