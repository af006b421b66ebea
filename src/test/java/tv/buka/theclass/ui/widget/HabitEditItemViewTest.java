/*
 * Drives `HabitEditItemView` with synthetic touch events and checks its horizontal scroll. The
 * scroll starts at the hidden holder width, 180 dp in pixels, and reaches 0 once the delete menu
 * is open. `swipe` sends one down, move and up sequence. `settle` runs the main looper for a
 * second, then calls `computeScroll` once, so the view reaches its final offset. The slide
 * listener records each status it reports, so tests can check the order of reports.
 */
package tv.buka.theclass.ui.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.utils.UIUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The swipe-to-delete row of the feedback and message lists: a pull opens the delete menu and it
 * stays open, where HabitClockItemView springs back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HabitEditItemViewTest {

    private HabitEditItemView itemView;
    private int holderWidth;
    /**
     * Statuses are collected in report order, so a test can compare the whole sequence as a
     * string.
     */
    private final List<Integer> statuses = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        itemView = new HabitEditItemView(activity, R.layout.item_root_hait_drag);
        itemView.setOnSlideListener(new HabitClockItemView.OnSlideListener() {
            @Override
            public void onSlide(View view, int status) {
                statuses.add(status);
            }

            @Override
            public void setState(boolean state) {
            }
        });
        // Computed from the same `UIUtil.dip2px` the view presumably uses, so the pixel value
        // matches the device density.
        holderWidth = UIUtil.dip2px(180);
    }

    /**
     * Every event has y = 10, so the move is purely horizontal. A positive distance moves x right
     * of the start point at 5.
     */
    private void swipe(int distance) {
        itemView.onRequireTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 10, 0));
        itemView.onRequireTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 5 + distance, 10, 0));
        itemView.onRequireTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5 + distance, 10, 0));
    }

    /**
     * Idling for a second lets the scroll animation complete, and `computeScroll` applies the
     * resulting position.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        itemView.computeScroll();
    }

    @Test
    public void pullOpensTheMenuUntilShrink() {
        assertNotNull(itemView.findViewById(R.id.holder));
        // When closed, the view is scrolled by exactly the holder width, which keeps the menu out
        // of sight.
        assertEquals(holderWidth, itemView.getScrollX());

        // A pull of half the holder width opens the menu, with scroll 0, and reports status 1 and
        // then 2.
        swipe(holderWidth / 2);
        settle();
        assertEquals(0, itemView.getScrollX());
        assertEquals("[1, 2]", statuses.toString());

        itemView.shrink();
        settle();
        assertEquals(holderWidth, itemView.getScrollX());
    }

    @Test
    public void shortPullSpringsBackAndShowMenuOpens() {
        // A pull of an eighth of the width is too short. The view returns to the holder width and
        // reports status 1 and then 0.
        swipe(holderWidth / 8);
        settle();
        assertEquals(holderWidth, itemView.getScrollX());
        assertEquals("[1, 0]", statuses.toString());

        itemView.showMenu();
        settle();
        assertEquals(0, itemView.getScrollX());
    }
}
