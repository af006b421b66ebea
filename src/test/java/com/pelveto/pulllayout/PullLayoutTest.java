/*
 * Drives PullLayout through Robolectric with synthetic touch drags over a RecyclerView child and
 * counts the onRefresh and onLoad calls. A negative scrollY means the layout holds the pulled-down
 * part in view, and a positive one the pulled-up part. Each drag ends with 500 ms of idle main
 * looper, so the layout can finish springing back or settle into its held position before the
 * checks.
 */
package com.pelveto.pulllayout;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveto.pulllayout.base.BasePullLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullLayoutTest {

    private Activity activity;
    private PullLayout pull;
    private RecyclerView recycler;
    /**
     * Counters bumped by the listener set in setUp; JUnit builds a new instance per test, so each
     * test starts them at zero.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pull = new PullLayout(activity);
        recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        pull.addView(recycler);
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoad() {
                loads++;
            }
        });
        // Set as the content view so the layout gets a real size; drag starts from its centre.
        activity.setContentView(pull);
    }

    private void setItems(final int count) {
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // Rows are 60 px high; the tests rely on 3 rows fitting without scrolling while 50
                // do not.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // Runs the pending layout pass so the rows exist before any drag.
        idle(0);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Drags from the middle of the layout by dy in steps, then lifts the finger.
    private void drag(int dy) {
        long down = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves 10 ms apart, each adding dy/20, e.g. 15 px per step for dy 300; the
            // lift comes 20 ms after the last move.
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(500);
    }

    private TextView tip() {
        return (TextView) pull.findViewById(R.id.tv_tip);
    }

    @Test
    public void pullDownPastTheHeadRefreshesUntilFinished() {
        setItems(3);
        // A 40 px pull is too short to refresh and springs back to 0.
        drag(40);
        assertEquals(0, refreshes);
        assertEquals(0, pull.getScrollY());

        drag(300);
        assertEquals(1, refreshes);
        assertEquals(0, loads);
        // Once a refresh starts, the layout stays scrolled above 0 until finishPull.
        int held = pull.getScrollY();
        assertEquals(true, held < 0);

        // No new pull while the refresh runs.
        drag(300);
        assertEquals(1, refreshes);

        // finishPull scrolls back, and only after it does a new pull refresh again.
        pull.finishPull();
        idle(500);
        assertEquals(0, pull.getScrollY());
        drag(300);
        assertEquals(2, refreshes);
    }

    @Test
    public void pullUpLoadsOnlyAtTheEnd() {
        setItems(50);
        // With 50 rows and the list at its top, pulling up scrolls the list instead of loading.
        drag(-300);
        assertEquals(0, loads);
        assertEquals(0, pull.getScrollY());

        recycler.scrollToPosition(49);
        idle(0);
        // The list can still scroll back up, so a pull down scrolls it instead of refreshing.
        drag(300);
        assertEquals(0, refreshes);
        // Scrolled to the end again, since the pull down moved the list back up.
        recycler.scrollToPosition(49);
        idle(0);

        drag(-300);
        assertEquals(1, loads);
        assertEquals(0, refreshes);
        // Loading holds the footer side in view, with the tip showing the loading text until
        // finishPull restores the pull_load text.
        assertEquals(true, pull.getScrollY() > 0);
        assertEquals(activity.getString(R.string.loading), tip().getText().toString());

        pull.finishPull();
        idle(500);
        assertEquals(0, pull.getScrollY());
        assertEquals(activity.getString(R.string.pull_load), tip().getText().toString());
    }

    @Test
    public void disabledPullsCallNothing() {
        setItems(3);
        pull.setPullDownEnable(false);
        pull.setPullUpEnable(false);
        drag(300);
        drag(-300);
        assertEquals(0, refreshes);
        assertEquals(0, loads);
        assertEquals(0, pull.getScrollY());
    }

    @Test
    public void autoRefreshCallsOnRefreshEvenWithPullDownOff() {
        setItems(3);
        pull.setPullDownEnable(false);
        // autoRefresh ignores setPullDownEnable(false): it calls onRefresh once and holds the
        // layout scrolled below 0.
        pull.autoRefresh();
        idle(500);
        assertEquals(1, refreshes);
        assertEquals(true, pull.getScrollY() < 0);
    }
}
