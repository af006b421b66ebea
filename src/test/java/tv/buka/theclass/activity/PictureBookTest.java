package tv.buka.theclass.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelveto.pulllayout.base.BasePullLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import backend.BackendServer;
import tv.buka.theclass.StandIn;
import backend.Fail;
import tv.buka.theclass.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.findText;

/** The picture book list against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PictureBookTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    static int count(BackendServer server, String path) {
        int n = 0;
        for (BackendServer.Received r : server.received()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void listPagesAndOpensABook() throws Exception {
        // Ten books with ids 3 to 12 join the two seeded ones, giving 12: a full first page of 10
        // and a second page of 2.
        for (int i = 3; i <= 12; i++) {
            JsonObject book = new JsonObject();
            book.addProperty("id", i);
            book.addProperty("title", "绘本" + i);
            book.addProperty("image", server.url() + "files/book1.png");
            book.addProperty("introduce", "");
            book.addProperty("createTime", "2017-06-01");
            book.addProperty("playCount", 0);
            book.addProperty("collectCount", 0);
            server.store().list("books").add(book);
        }
        final PictureBookAativity activity = Robolectric.buildActivity(PictureBookAativity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(() -> activity.datas.size() == 10);
        await(() -> findText(list, "好饿的毛毛虫") != null);
        // The seeded book's date is shown as stored, which checks the row's date field.
        assertNotNull(findText(list, "2017-05-02"));

        final BasePullLayout.OnPullCallBackListener pull = ReflectionHelpers.getField(
                activity.findViewById(R.id.pull_layout), "mListener");
        // Calling the pull layout's listener directly asks for the next page just as a pull up
        // would, without touch events.
        pull.onLoad();
        await(() -> activity.datas.size() == 12);
        assertEquals("2", server.last("classroom/drawbookread/query").params.get("page"));
        pull.onLoad();
        // A further load finds no more books, shows the end toast and leaves the list at 12.
        await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, activity.datas.size());

        ((View) findText(list, "好饿的毛毛虫").getParent().getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureBookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("picturebook_id", 0));
    }

    @Test
    public void serverErrorShowsTheErrorViewAndReloads() throws Exception {
        // Every list request now fails, so the screen shows its reload view in place of the list.
        server.api("classroom/drawbookread/query", call -> {
            throw new Fail(Fail.SERVER_ERROR, "服务器异常");
        });
        final Activity activity = Robolectric.buildActivity(PictureBookAativity.class).setup().get();
        await(() -> activity.findViewById(R.id.re_load) != null);

        // The count is taken before the tap so the wait can prove the reload sent exactly one more
        // list request.
        int before = count(server, "classroom/drawbookread/query");
        activity.findViewById(R.id.re_load).performClick();
        await(() -> count(server, "classroom/drawbookread/query") == before + 1);
    }
}
