package tv.buka.theclass.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.ui.activity.FakeMediaStore;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.activity.SelectImageActivity;
import tv.buka.theclass.utils.image.BitmapHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.ui.activity.ImagePickTest.click;
import static tv.buka.theclass.ui.activity.ImagePickTest.pick;
import static tv.buka.theclass.StandIn.text;
import static tv.buka.theclass.StandIn.pullUp;

/** The feedback list, writing feedback and a feedback thread, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
        context = RuntimeEnvironment.getApplication();
        // The store must be installed before images are added; the three images are what
        // SelectImageActivity offers in the write and thread tests.
        FakeMediaStore.install();
        FakeMediaStore.addImage(context, "Pictures/Class", "a.png", 100);
        FakeMediaStore.addImage(context, "Pictures/Class", "b.png", 200);
        FakeMediaStore.addImage(context, "Pictures/Class", "c.png", 300);
    }

    @After
    public void tearDown() {
        server.stop();
        // BitmapHelper.images is reached through the class, so it outlives each activity and would
        // carry picks into the next test.
        BitmapHelper.clearImagesAndTempImgs();
    }

    private JsonObject thread(int id) {
        for (JsonObject t : server.store().list("feedback")) {
            if (t.get("id").getAsInt() == id) {
                return t;
            }
        }
        return null;
    }

    /** A tap on the row: the list hands its touches to the row, which takes a short one as a click. */
    private static void tap(RecyclerView rv, int position) {
        // The row must already be bound, or findViewHolderForAdapterPosition returns null and this
        // throws.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // Aims at the row's vertical middle in list coordinates, e.g. a row with top 120 and
        // height 100 gets y = 170; x = 50 stays inside the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // The UP comes 50 ms after the DOWN, short enough to count as a tap and not a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
        // Runs the click's posted work, such as the started activity and the list's refresh.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void list_marksUnread_deletes_pages() throws Exception {
        // Eleven copies of thread 502 with ids 600 to 610 join the two seeded threads, giving 13
        // in all, so the list needs more than one page of 10; deepCopy keeps thread 502 itself
        // unchanged.
        for (int i = 0; i < 11; i++) {
            JsonObject old = thread(502).deepCopy();
            old.addProperty("id", 600 + i);
            old.addProperty("content", "旧反馈" + i);
            server.store().list("feedback").add(old);
        }
        Activity list = Robolectric.buildActivity(FeedbackAactivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        final List<?> rows = ((FeedbackAactivity) list).datas;
        // Waiting for a bound holder at position 1 as well as the data, since text(rv, ...) reads
        // from the bound row views.
        await(() -> rows.size() == 10 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("打卡提醒的时间能不能自己设置？", text(rv, 0, R.id.feedback_title));
        // Position 0 is thread 501, which has an unread reply; its row shows the message view,
        // while row 1 has no unread dot.
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedback_msg).getVisibility());
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.feedback_point).getVisibility());

        // Clicking row 1's holder view deletes thread 502 from the server and the list, so the
        // rows drop to 9 and 旧反馈0 moves up into position 1.
        click(rv, 1, R.id.holder);
        await(() -> rows.size() == 9);
        assertNull(thread(502));
        assertEquals("旧反馈0", text(rv, 1, R.id.feedback_title));

        // Opening thread 501 from the list both starts the detail screen with its id and clears
        // the row's unread dot.
        tap(rv, 0);
        await(() -> rv.findViewHolderForAdapterPosition(0) != null
                && rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedback_point).getVisibility() == View.GONE);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501, detail.getIntExtra("feedback_id", 0));

        View pull = list.findViewById(R.id.pull_layout);
        // Of the 12 threads left, page one showed 9 after the delete, so page two brings 2 more
        // and the list reaches 11.
        pullUp(pull, rv);
        await(() -> rows.size() == 11);
        assertEquals("2", server.last("feedback/v2/query").params.get("page"));
        pullUp(pull, rv);
        // A third pull finds nothing further, so the list shows the end toast and keeps its 11
        // rows.
        await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows.size());
    }

    @Test
    public void write_refusesEmpty_sendsTextAndImages_showsInList() throws Exception {
        // The list is opened first and stays alive, so it can be checked afterwards for picking up
        // the sent feedback without being reopened.
        Activity list = Robolectric.buildActivity(FeedbackAactivity.class).setup().get();
        final List<?> rows = ((FeedbackAactivity) list).datas;
        await(() -> rows.size() == 2);

        final AddFeedbackAactivity add = Robolectric.buildActivity(AddFeedbackAactivity.class).setup().get();
        // A send with no text and no images must not reach the server, so no add request has been
        // recorded.
        add.findViewById(R.id.feedback_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(server.last("feedback/v2/add"));

        // pick three: the add tile goes away
        final RecyclerView grid = (RecyclerView) add.findViewById(R.id.feedback_images);
        // Position 0 is the add tile while no image is picked; tapping it opens the picker with a
        // limit of three.
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        click(grid, 0, 0);
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), pickIntent.getComponent().getClassName());
        assertEquals(3, pickIntent.getIntExtra("max", 0));
        pick(Robolectric.buildActivity(SelectImageActivity.class, pickIntent).setup().get(), 1, 3);
        // The result carries no data, yet the grid shows the picks, so the write screen reads them
        // from BitmapHelper.images; code 201 is the value the picker answers with here.
        shadowOf(add).receiveResult(pickIntent, 201, null);
        ShadowLooper.idleMainLooper();
        // Three images fill the grid, so the add tile is gone and the count is just the three
        // images.
        assertEquals(3, grid.getAdapter().getItemCount());

        // remove one with its delete mark, one from the viewer
        click(grid, 2, R.id.del);
        // The delete mark drops one image, and the count stays 3 because the add tile comes back
        // beside the two left.
        assertEquals(2, BitmapHelper.images.size());
        assertEquals(3, grid.getAdapter().getItemCount());
        // The second image is remembered so the test can show that the viewer removed the first
        // one and not the one after it.
        String kept = BitmapHelper.images.get(1);
        click(grid, 0, 0);
        Intent view = shadowOf(add).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), view.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, view).setup().get();
        ((tv.buka.theclass.base.BaseActivity) viewer).getToolbarWrapper().getTvRight().performClick();
        shadowOf(add).receiveResult(view, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(1, BitmapHelper.images.size());
        assertEquals(kept, BitmapHelper.images.get(0));

        Thread.sleep(2100); // the send button takes one tap in 2 s
        ((EditText) add.findViewById(R.id.feedback_content)).setText("上课 & 打卡");
        add.findViewById(R.id.feedback_commit).performClick();
        // The list reaching three rows shows it refreshed after the send, and the write screen
        // closes itself after a successful send.
        await(() -> rows.size() == 3);
        assertTrue(add.isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // New feedback goes to the head of the stored list; the "&" in the text checks that the
        // content is sent and stored intact.
        JsonObject posted = server.store().list("feedback").get(0);
        assertEquals("上课 & 打卡", posted.get("content").getAsString());
        assertEquals(1, posted.getAsJsonArray("images").size());
        new URL(posted.getAsJsonArray("images").get(0).getAsString()).openStream().close();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        await(() -> rv.findViewHolderForAdapterPosition(0) != null && "上课 & 打卡".equals(text(rv, 0, R.id.feedback_title)));
    }

    @Test
    public void thread_showsAndTakesReplies_closedTakesNone() throws Exception {
        Intent intent = new Intent(context, FeedbackDetailActivity.class).putExtra("feedback_id", 501);
        final FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, intent).setup().get();
        final RecyclerView rv = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // header + the staff's reply (before the reply: header + the empty row)
        await(() -> ((TextView) detail.findViewById(R.id.content)).getText().length() > 0
                && rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("打卡提醒的时间能不能自己设置？", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        assertEquals("客服小班", text(rv, 1, R.id.customer_name));
        // Opening the thread tells the server its reply has been read, which sets the stored
        // unread count to 0.
        assertEquals(0, thread(501).get("newReply").getAsInt());

        EditText input = (EditText) detail.findViewById(R.id.edit_data);
        input.setText("好的 & 谢谢");
        detail.findViewById(R.id.send).performClick();
        // A text reply adds one row, and the input is emptied for the next message.
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("", input.getText().toString());

        detail.findViewById(R.id.send_img).performClick();
        Intent pickIntent = shadowOf(detail).getNextStartedActivity();
        // The thread takes one image per send, so the picker is opened with a limit of 1.
        assertEquals(1, pickIntent.getIntExtra("max", 0));
        pick(Robolectric.buildActivity(SelectImageActivity.class, pickIntent).setup().get(), 1, 1);
        shadowOf(detail).receiveResult(pickIntent, 201, null);
        // The image reply is the fourth row: header, staff reply, text reply, image reply.
        await(() -> rv.getAdapter().getItemCount() == 4);

        // the thread keeps both replies
        FeedbackDetailActivity again = Robolectric.buildActivity(FeedbackDetailActivity.class, intent).setup().get();
        final RecyclerView rv2 = (RecyclerView) again.findViewById(R.id.recycler_view);
        await(() -> rv2.getAdapter().getItemCount() == 4 && rv2.findViewHolderForAdapterPosition(2) != null);
        assertEquals("好的 & 谢谢", text(rv2, 2, R.id.user_content));
        String image = thread(501).getAsJsonArray("chats").get(2).getAsJsonObject().get("image").getAsString();
        assertTrue(image, image.startsWith(server.url() + "files/"));

        FeedbackDetailActivity closed = Robolectric.buildActivity(FeedbackDetailActivity.class,
                new Intent(context, FeedbackDetailActivity.class).putExtra("feedback_id", 502)).setup().get();
        final View bar = closed.findViewById(R.id.linear_send);
        // Thread 502 is closed, so its screen hides the send bar once the thread has loaded.
        await(() -> bar.getVisibility() == View.GONE);
    }
}
