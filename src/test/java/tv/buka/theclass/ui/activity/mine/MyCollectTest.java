/*
 * Drives MyCollectActivity under Robolectric against a BackendServer whose store is seeded with
 * collect records. The test checks that the collected books appear and that tapping one starts
 * PictureBookDetailActivity with the book's id. It then checks that uncollecting there removes the
 * entry from the still-open list, and that the online-class tab opens OnlineClassDetailActivity
 * the same way. The server is started before each test and stopped after it, and `collect` writes
 * records straight into its store so the activity finds them on its first fetch.
 */
package tv.buka.theclass.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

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
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.activity.PictureBookDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.findText;

/** My collections: the collected picture books and online classes, opening one, uncollecting in the detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MyCollectTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server owns the store that `collect` writes to and that the assertions read
        // back.
        server = StandIn.startAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Stopping the server after each test keeps one test's store and requests from reaching
        // the next.
        server.stop();
    }

    /**
     * Builds one collect record owned by the user with phone 13800000001 and pointing at `itemId`,
     * then inserts it at index 0 of the named store list, so the latest call ends up first.
     */
    private void collect(String list, int itemId) {
        JsonObject c = new JsonObject();
        // `nextId` gives each record its own id within the store.
        c.addProperty("id", server.store().nextId());
        c.addProperty("userId", server.store().userByPhone("13800000001").userId);
        c.addProperty("itemId", itemId);
        server.store().list(list).add(0, c);
    }

    @Test
    public void booksAndClassesListOpenAndGoOnUncollect() throws Exception {
        // Two books (ids 1 and 2) and one class (id 2) are collected; book 2 is the one later
        // opened and uncollected, which leaves one book record.
        collect("booksCollects", 1);
        collect("booksCollects", 2);
        collect("coursesCollects", 2);
        final MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class,
                new Intent().putExtra("index", 1)).setup().get();
        final View tabs = activity.findViewById(R.id.container_collect);
        // The titles show up only after the list's fetch completes, so the test waits for both
        // instead of checking right after setup.
        await(() -> findText(tabs, "好饿的毛毛虫") != null && findText(tabs, "猜猜我有多爱你") != null);

        StandIn.tapText(tabs, "猜猜我有多爱你");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureBookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent must carry the collected itemId, 2, under `picturebook_id`.
        assertEquals(2, next.getIntExtra("picturebook_id", 0));

        final PictureBookDetailActivity detail = Robolectric.buildActivity(PictureBookDetailActivity.class, next)
                .setup().get();
        // The private `pictureBookDetailList` field is read by reflection, and the test taps
        // attention only once it holds data.
        await(() -> !((List<?>) ReflectionHelpers.getField(detail, "pictureBookDetailList")).isEmpty());
        detail.findViewById(R.id.attention).performClick();
        // The uncollect made in the detail screen must also drop the title from the collect tabs,
        // so the books list goes from 2 records to 1.
        await(() -> findText(tabs, "猜猜我有多爱你") == null);
        assertEquals(1, server.store().list("booksCollects").size());

        // Clicking the online-class container switches the tab, and the collected class then has
        // to appear.
        activity.findViewById(R.id.container_onlineclass).performClick();
        await(() -> findText(tabs, "培养专注力的小游戏") != null);
        StandIn.tapText(tabs, "培养专注力的小游戏");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("onlineclass_id", 0));
    }
}
