package tv.buka.theclass.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import tv.buka.theclass.R;

/**
 * HabitClockItemView whose holder is a menu (for example a delete button) from the given layout.
 * The slide is HabitClockItemView's; a pull that would clock in opens the menu instead, and it
 * stays open until shrink().
 */
public class HabitEditItemView extends HabitClockItemView {

    private boolean mPulled;
    private ObjectAnimator mOpenAnimator;

    public HabitEditItemView(Context context, int holderLayoutId) {
        super(context);
        // The menu takes the place and width of the clock icon's container.
        View iconContainer = findViewById(R.id.icon_container);
        iconContainer.setVisibility(GONE);
        View holder = LayoutInflater.from(context).inflate(holderLayoutId, this, false);
        holder.getLayoutParams().width = iconContainer.getLayoutParams().width;
        addView(holder, 0);

        // HabitClockItemView calls onPulled and then shrink() on the same touch-up.
        setOnPulledListener(new OnPulledListener() {
            @Override
            public void onPulled() {
                mPulled = true;
            }
        });
    }

    public void showMenu() {
        if (mOpenAnimator != null) {
            mOpenAnimator.cancel();
        }
        mOpenAnimator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), 0).setDuration(200);
        mOpenAnimator.start();
    }

    @Override
    public void shrink() {
        if (mPulled) {
            mPulled = false;
            showMenu();
            return;
        }
        if (mOpenAnimator != null) {
            mOpenAnimator.cancel();
        }
        super.shrink();
    }
}
