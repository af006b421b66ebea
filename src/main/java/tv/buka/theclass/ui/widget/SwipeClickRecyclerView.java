/*
 * A RecyclerView that remembers the last touched item implementing RequireToucher and forwards
 * every touch event to it, so that item can run its own swipe handling. Pressing a different such
 * item first calls shrink() on the previous one. The event still goes to RecyclerView afterwards,
 * so scrolling works as usual.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipeClickRecyclerView extends RecyclerView {

	public SwipeClickRecyclerView(Context context) {
		super(context);
	}

	public SwipeClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeClickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//收起当前被激活的项
	public void shrink() {
		if (mFocusedItemView != null) {
			mFocusedItemView.shrink();
		}
	}

    /**
     * Stays set after the gesture ends, so later events keep going to this item until another
     * RequireToucher item is pressed.
     */
    public RequireToucher mFocusedItemView;
    private float mLastY = -1;

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int touchX = (int) e.getX();
                int touchY = (int) e.getY();
                View view = getTouchItem(touchX, touchY);
                // Only ACTION_DOWN changes the target; pressing a non-RequireToucher item or empty
                // space keeps the previous one.
                if (view != null && view instanceof RequireToucher) {
                    shrink();
                    mFocusedItemView = (RequireToucher) view;
                }
                break;
        }
        if (mFocusedItemView != null)
            mFocusedItemView.onRequireTouchEvent(e);

        return super.onTouchEvent(e);
    }

    @Nullable
    private View getTouchItem(int touchX, int touchY) {
        // Hit rectangles are in this view's coordinates, the same as the event's; the first
        // visible child that contains the point wins.
        Rect frame = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(touchX, touchY)) {
                    return child;
                }
            }
        }
        return null;
    }

    public interface RequireToucher {
        void onRequireTouchEvent(MotionEvent e);

		void shrink();
	}
}
