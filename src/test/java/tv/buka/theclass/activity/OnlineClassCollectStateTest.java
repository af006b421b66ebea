package tv.buka.theclass.activity;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An online class collected shows as collected when opened again, and a click there uncollects it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OnlineClassCollectStateTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OnlineClassDetailActivity open() throws Exception {
        final OnlineClassDetailActivity activity = Robolectric.buildActivity(OnlineClassDetailActivity.class,
                new Intent().putExtra("onlineclass_id", 1)).setup().get();
        // The screen's private detail list fills when the class has loaded; only then does the
        // collect icon reflect the server's state.
        StandIn.await(() -> !((List<?>) ReflectionHelpers.getField(activity, "onlineClassDetailList")).isEmpty());
        return activity;
    }

    private static int icon(OnlineClassDetailActivity activity) {
        // Robolectric's drawable shadow reports the resource id the drawable was built from, so
        // the icon can be compared by resource.
        return shadowOf(((ImageView) activity.findViewById(R.id.attention)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void collectedClassShowsCollectedWhenReopened() throws Exception {
        OnlineClassDetailActivity first = open();
        // Not yet collected: the first open shows the plain icon.
        assertEquals(R.drawable.icon_collect_read, icon(first));
        first.findViewById(R.id.attention).performClick();
        StandIn.await(() -> server.store().list("coursesCollects").size() == 1);

        OnlineClassDetailActivity again = open();
        // The reopened screen learns the collected state from the server and shows the other icon.
        assertEquals(R.drawable.icon_collect_36_dis, icon(again));
        again.findViewById(R.id.attention).performClick();
        StandIn.await(() -> server.store().list("coursesCollects").isEmpty());
    }
}
