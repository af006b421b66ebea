package tv.buka.theclass.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.widget.CommetPop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.findText;
import static tv.buka.theclass.StandIn.row;

/** One picture book: the book, recommendations, comments, votes, collecting, the official account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PictureBookDetailTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens nothing itself; it fills and submits the comment popup the preceding click brought up,
     * running the looper first so the popup is shown.
     */
    private static void write(PictureBookDetailActivity activity, String text) {
        CommetPop pop = ReflectionHelpers.getField(activity, "pop");
        ShadowLooper.idleMainLooper();
        ((EditText) pop.getContentView().findViewById(R.id.edit)).setText(text);
        pop.getContentView().findViewById(R.id.submit).performClick();
    }

    @Test
    public void bookCommentsVotesAndCollect() throws Exception {
        // A top-level comment (replyId 0) on book 1 by the second seed user, a minute old; its id
        // 500 is what a reply to it must name.
        JsonObject other = new JsonObject();
        other.addProperty("id", 500);
        other.addProperty("itemId", 1);
        other.addProperty("userId", server.store().userByPhone("13800000002").userId);
        other.addProperty("content", "孩子很喜欢");
        other.addProperty("createTime", System.currentTimeMillis() - 60000);
        other.addProperty("replyId", 0);
        other.addProperty("deleted", false);
        server.store().list("booksComments").add(other);

        final PictureBookDetailActivity activity = Robolectric.buildActivity(PictureBookDetailActivity.class,
                new Intent().putExtra("picturebook_id", 1)).setup().get();
        final RecyclerView list = ReflectionHelpers.getField(activity, "recyclerView");
        // All four texts shown means the book, its recommendations, the official account line and
        // the comments have all loaded.
        await(() -> findText(list, "好饿的毛毛虫") != null && findText(list, "猜猜我有多爱你") != null
                && findText(list, "班集公众号：banjixiaozhushou") != null && findText(list, "孩子很喜欢") != null);
        assertEquals("37", ((TextView) activity.findViewById(R.id.reading_amount)).getText().toString());
        assertTrue(StandIn.prepares(activity));

        // a new comment
        row(findText(list, "孩子很喜欢")).findViewById(R.id.leaveMessage).performClick();
        write(activity, "颜色真漂亮");
        await(() -> findText(list, "颜色真漂亮") != null);
        // With the other parent's comment and this new one, the comment count reads 2.
        assertNotNull(findText(list, "2条"));

        // a reply to the other parent's comment
        row(findText(list, "孩子很喜欢")).findViewById(R.id.ll_comment).performClick();
        write(activity, "我家也是");
        await(() -> findText(list, "我家也是") != null);
        // The reply is sent with the id of the comment it answers, and its row quotes that comment
        // as "name:content".
        assertEquals("500", server.last("classroom/drawbookread/comment/insert").params.get("replyId"));
        String otherName = server.store().userByPhone("13800000002").userName;
        assertNotNull(findText(row(findText(list, "我家也是")), otherName + ":孩子很喜欢"));

        // like, then withdraw
        row(findText(list, "我家也是")).findViewById(R.id.iv_favorite).performClick();
        await(() -> "1".equals(((TextView) row(findText(list, "我家也是")).findViewById(R.id.tv_favorite_num)).getText().toString()));
        // The vote request carries status 0 to like and 1 to withdraw, and the count in the row
        // follows each one.
        assertEquals("0", server.last("classroom/drawbookread/comment/vote").params.get("status"));
        row(findText(list, "我家也是")).findViewById(R.id.iv_favorite).performClick();
        await(() -> "0".equals(((TextView) row(findText(list, "我家也是")).findViewById(R.id.tv_favorite_num)).getText().toString()));
        assertEquals("1", server.last("classroom/drawbookread/comment/vote").params.get("status"));
        // After the withdrawal no vote is left stored for book comments.
        assertEquals(0, server.store().list("booksVotes").size());

        // delete my reply
        row(findText(list, "我家也是")).findViewById(R.id.ll_comment).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        await(() -> findText(list, "我家也是") == null);
        // The count still reads 2 after the reply is deleted, as it only counts the two top-level
        // comments.
        assertNotNull(findText(list, "2条"));

        // collect and uncollect
        activity.findViewById(R.id.attention).performClick();
        await(() -> server.store().list("booksCollects").size() == 1
                && !(Boolean) ReflectionHelpers.getField(activity, "isCollect"));
        activity.findViewById(R.id.attention).performClick();
        await(() -> server.store().list("booksCollects").isEmpty());
    }
}
