package tv.buka.theclass.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveto.pulllayout.PullLayout;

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
import backend.Fail;
import tv.buka.theclass.Fragment.OnlineClassCommentFragment;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.widget.CommetPop;

import static org.junit.Assert.assertEquals;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.findText;
import static tv.buka.theclass.StandIn.row;

/** An online class (Retrofit): the class, recommendations, comments posted, liked and deleted, collecting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OnlineClassDetailTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void classCommentsVotesAndCollect() throws Exception {
        final OnlineClassDetailActivity activity = Robolectric.buildActivity(OnlineClassDetailActivity.class,
                new Intent().putExtra("onlineclass_id", 1)).setup().get();
        final RecyclerView list = ReflectionHelpers.getField(activity, "recyclerView");
        // Both recommended titles being shown means the class and its recommendations have loaded
        // and the list is laid out.
        await(() -> findText(list, "亲子沟通的五个技巧") != null && findText(list, "培养专注力的小游戏") != null);

        list.findViewById(R.id.leaveMessage).performClick();
        CommetPop pop = ReflectionHelpers.getField(activity, "pop");
        // The comment popup is taken from its field after the click, and the looper runs so it is
        // shown before typing into it.
        ShadowLooper.idleMainLooper();
        ((EditText) pop.getContentView().findViewById(R.id.edit)).setText("很实用");
        pop.getContentView().findViewById(R.id.submit).performClick();
        await(() -> findText(list, "很实用") != null);
        // A comment on the class itself, not a reply, is sent with replyId 0.
        assertEquals("0", server.last("online/course/comment/insert").params.get("replyId"));

        row(findText(list, "很实用")).findViewById(R.id.iv_favorite).performClick();
        await(() -> "1".equals(((TextView) row(findText(list, "很实用")).findViewById(R.id.tv_favorite_num)).getText().toString()));
        assertEquals(1, server.store().list("coursesVotes").size());

        // A long press on the comment opens a confirm dialog, and confirming deletes the comment
        // from the server and the list.
        row(findText(list, "很实用")).findViewById(R.id.ll_comment).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        await(() -> findText(list, "很实用") == null);

        activity.findViewById(R.id.attention).performClick();
        await(() -> server.store().list("coursesCollects").size() == 1
                && !(Boolean) ReflectionHelpers.getField(activity, "isCollect"));
        activity.findViewById(R.id.attention).performClick();
        await(() -> server.store().list("coursesCollects").isEmpty());

        // a further comment page that fails ends the pull
        server.rf("online/course/comment", call -> {
            throw new Fail(Fail.SERVER_ERROR, "服务器异常");
        });
        OnlineClassCommentFragment comments = ReflectionHelpers.getField(activity, "onlineClassFragment");
        PullLayout pull = ReflectionHelpers.getField(comments, "pull_layout");
        StandIn.pullUp(pull, (RecyclerView) ReflectionHelpers.getField(comments, "recycler_view"));
        await(() -> "2".equals(server.last("online/course/comment").params.get("page")));
        // A pull layout state of 0 shows the failed page still ended the loading state.
        await(() -> (int) ReflectionHelpers.getField(pull, "mState") == 0); // no longer loading
    }
}
