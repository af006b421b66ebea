/*
 * Turns vertical drags on the content into a scroll offset that shows a head above or a footer
 * below. Touches go to the content until a move past the touch slop finds it unable to scroll that
 * way. From then the layout intercepts, maps the finger to an offset at half rate and reports each
 * change through onPull. On release the offset animates to the head or footer height, entering
 * refreshing or loading and calling the listener, or back to zero until finishPull. The touch
 * path, the animator and the public calls share mState, mOffset and mDragging.
 */
package com.pelveto.pulllayout.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pelveto.pulllayout.R;

/**
 * Holds one content view with a head above it and a footer below it. Pulling down at the top of the
 * content shows the head, pulling up at its end shows the footer; the layout is scrolled by the pull.
 * Released past the head (footer) height, the pull stays open and onRefresh (onLoad) is called until
 * finishPull.
 */
public class BasePullLayout extends FrameLayout {

    protected static final int STATE_NONE = 0;
    protected static final int STATE_PULL_DOWN = 1;
    protected static final int STATE_PULL_UP = 2;
    protected static final int STATE_REFRESHING = 3;
    protected static final int STATE_LOADING = 4;

    /**
     * The pull moves half as far as the finger, so a 200-pixel drag gives an offset of 100.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int SCROLL_DURATION = 250;

    protected View mHeadView;
    protected View mFooterView;

    private OnPullCallBackListener mListener;
    private boolean mPullDownEnable;
    private boolean mPullUpEnable;

    private int mState = STATE_NONE;
    // > 0: the head is pulled out by this much, < 0: the footer
    private int mOffset;
    private ValueAnimator mAnimator;

    private int mTouchSlop;
    private float mDownY;
    private float mDragStartY;
    /**
     * Set from the move that starts a pull until up or cancel. While it is set, events are
     * intercepted and finishPull is ignored.
     */
    private boolean mDragging;

    public BasePullLayout(Context context) {
        this(context, null);
    }

    public BasePullLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePullLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullLayout_enable);
        mPullUpEnable = a.getBoolean(R.styleable.PullLayout_enable_pullUpEnable, true);
        mPullDownEnable = a.getBoolean(R.styleable.PullLayout_enable_pullDownEnable, true);
        a.recycle();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullListener(OnPullCallBackListener listener) {
        mListener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        mPullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        mPullUpEnable = enable;
    }

    /**
     * Replaces the head view. Its measured height is the distance to pull for a refresh.
     */
    public void attachHeadView(View headView) {
        if (mHeadView != null) {
            removeView(mHeadView);
        }
        mHeadView = headView;
        addView(headView, 0);
    }

    protected void attachFooterView(View footerView) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footerView;
        addView(footerView, 0);
    }

    public void autoRefresh() {
        // The state is set before scrolling so every onPull during the animation sees
        // STATE_REFRESHING.
        mState = STATE_REFRESHING;
        scrollToOffset(getHeadHeight());
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public void finishPull() {
        // While a finger holds a pull, the call is dropped, and release then settles the state by
        // the offset.
        if (mDragging) {
            return;
        }
        mState = STATE_NONE;
        scrollToOffset(0);
    }

    /**
     * Called whenever the pull distance or the state changes. offset is as in the layout's scroll: > 0
     * for the head, < 0 for the footer.
     */
    protected void onPull(int offset, int state) {
    }

    private int getHeadHeight() {
        return mHeadView == null ? 0 : mHeadView.getMeasuredHeight();
    }

    private int getFooterHeight() {
        return mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
    }

    private View getContentView() {
        // Returns the first child that is neither head nor footer. With no such child, the scroll
        // checks give false and a pull can start at once.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeadView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private boolean canContentScroll(int direction) {
        View content = getContentView();
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutHead();
        if (mFooterView != null) {
            mFooterView.layout(0, getHeight(), getWidth(), getHeight() + mFooterView.getMeasuredHeight());
        }
    }

    // The head fills the pulled-out strip above the content.
    private void layoutHead() {
        if (mHeadView != null) {
            // At offset 80 the head spans y -80 to 0, which scrollTo brings into view. At zero or
            // during footer pulls it has no height.
            mHeadView.layout(0, -Math.max(mOffset, 0), getWidth(), 0);
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // A negative scroll y reveals the area above the top, where the head is laid out.
        scrollTo(0, -offset);
        layoutHead();
        // Reports with the current state, so onPull sees every offset from both drags and
        // animations.
        onPull(offset, mState);
    }

    private void scrollToOffset(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void startDrag(float y) {
        // No new pull starts while refreshing, loading or already pulling.
        if (mState != STATE_NONE) {
            return;
        }
        float dy = y - mDownY;
        // -1 asks whether the content can still scroll toward its top; a pull down starts only
        // when it cannot.
        if (dy > mTouchSlop && mPullDownEnable && !canContentScroll(-1)) {
            mState = STATE_PULL_DOWN;
        } else if (dy < -mTouchSlop && mPullUpEnable && !canContentScroll(1)) {
            mState = STATE_PULL_UP;
        } else {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDragging = true;
        // Offsets are measured from here, so the slop distance is not added to the pull.
        mDragStartY = y;
    }

    private void release() {
        // With an 80-pixel head, a release at offset 80 or more refreshes and settles at 80, while
        // at 79 it springs back to 0.
        if (mState == STATE_PULL_DOWN && mOffset >= getHeadHeight()) {
            mState = STATE_REFRESHING;
            scrollToOffset(getHeadHeight());
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else if (mState == STATE_PULL_UP && -mOffset >= getFooterHeight()) {
            mState = STATE_LOADING;
            scrollToOffset(-getFooterHeight());
            if (mListener != null) {
                mListener.onLoad();
            }
        } else {
            mState = STATE_NONE;
            scrollToOffset(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY());
                break;
        }
        // Returning true once a pull starts takes the rest of the gesture from the child.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                // Claiming the down event is needed to get later moves when no child took the
                // gesture.
                return mPullDownEnable || mPullUpEnable;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDrag(ev.getY());
                }
                if (mDragging) {
                    int offset = (int) ((ev.getY() - mDragStartY) * DRAG_RATE);
                    // Clamping stops a pull down from turning into a footer pull, and the reverse;
                    // the state chosen at drag start fixes the direction.
                    setOffset(mState == STATE_PULL_DOWN ? Math.max(offset, 0) : Math.min(offset, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnPullCallBackListener {
        void onRefresh();

        void onLoad();
    }
}
