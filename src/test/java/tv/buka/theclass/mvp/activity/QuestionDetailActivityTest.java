package tv.buka.theclass.mvp.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.ui.activity.PublishQuestionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.awaitText;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {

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
     * Collects RxBus events; last is volatile because the bus may set it on another thread while
     * the test thread polls it.
     */
    public static class Events {
        volatile String last;

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(tv.buka.theclass.bean.RxInfo info) {
            // Stores type and data as "type:data", so a type of 301 with data 3 is kept as
            // "301:3".
            last = info.getType() + ":" + info.getData();
        }
    }

    private JsonObject comment(int id) {
        for (com.google.gson.JsonElement c : server.store().object("question").getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void question_answers_follow_praise_answer() throws Exception {
        final QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("questionId", "1")).setup().get();
        // Waiting for the answer's text ensures that both the question header and the answers have
        // loaded.
        awaitText(activity.getWindow().getDecorView(), "先和孩子一起定好时间表，做完一项就打个勾。");
        assertEquals("孩子写作业总是拖拉怎么办？", ((TextView) activity.header.findViewById(R.id.content)).getText());
        assertEquals("李强", ((TextView) activity.header.findViewById(R.id.name)).getText());
        assertEquals("1回答", ((TextView) activity.header.findViewById(R.id.answer_cnt)).getText());

        // follow, then unfollow
        final TextView follow = (TextView) activity.header.findViewById(R.id.follow);
        assertEquals("+关注", follow.getText());
        follow.performClick();
        awaitText(activity.getWindow().getDecorView(), "已关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following raises the header's follower count to 1.
        assertEquals("1关注", ((TextView) activity.header.findViewById(R.id.attention_cnt)).getText());
        assertEquals("1", server.last("question/follow.do").params.get("questionId"));
        follow.performClick();
        awaitText(activity.getWindow().getDecorView(), "+关注");
        assertEquals("1", server.last("question/cancelFollow.do").params.get("questionId"));

        // praise the answer
        RecyclerView recycler = activity.recyclerView;
        // Adapter position 1 maps to list index 0, one past the header, so this is the only
        // answer's row.
        View row = recycler.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.zan_container).performClick();
        awaitText(activity.getWindow().getDecorView(), "4");
        assertEquals(4, comment(1).get("praise_num").getAsInt());

        // the next page of answers: there are no more
        activity.presenter.onLoad("1", "" + activity.list.get(activity.list.size() - 1).id);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.have_no_more).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(activity.getString(R.string.have_no_more), ShadowToast.getTextOfLatestToast());
        // No rows were added by the empty page.
        assertEquals(1, activity.list.size());

        // answer it
        activity.findViewById(R.id.to_answer).performClick();
        // The answer button starts PublishQuestionActivity with the question's id and text as
        // extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("questionId"));
        assertEquals("孩子写作业总是拖拉怎么办？", next.getStringExtra("question"));
    }

    @Test
    public void myAnswerShowsOnTopAndCanBeDeleted() throws Exception {
        final QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("questionId", "1")).setup().get();
        awaitText(activity.getWindow().getDecorView(), "1回答");

        // Built directly, with the same extras the answer button passes, while the detail activity
        // stays open to receive the new answer.
        PublishQuestionActivity publish = Robolectric.buildActivity(PublishQuestionActivity.class,
                new Intent().putExtra("questionId", "1").putExtra("question", "孩子写作业总是拖拉怎么办？"))
                .setup().get();
        ((TextView) publish.findViewById(R.id.et_content)).setText("陪他一起做，做完再玩。");
        publish.findViewById(R.id.tv_right).performClick();
        // The new answer appears in the still-open detail screen without a reload by the test, and
        // the publish screen finishes itself.
        awaitText(activity.getWindow().getDecorView(), "陪他一起做，做完再玩。");
        assertEquals("回答成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
        assertEquals("2回答", ((TextView) activity.header.findViewById(R.id.answer_cnt)).getText());
        // One's own new answer goes to list index 0, on top of the existing one.
        final int answerId = activity.list.get(0).id;

        // a long press on one's own answer deletes it
        ShadowLooper.idleMainLooper();
        // After idling lays out the rows, position 1 is list index 0, the new answer, and a long
        // press on it opens the delete confirmation.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        awaitText(activity.getWindow().getDecorView(), "1回答");
        assertEquals("" + answerId, server.last("question/deleteQuestionComment.do").params.get("id"));
        assertNull(comment(answerId));
        assertEquals(1, activity.list.size());
    }

    @Test
    public void askerDeletesTheQuestion() throws Exception {
        // Logs in as the second user, the asker of question 3, whose detail screen offers the
        // delete button.
        StandIn.login("13800000002", "123456");
        final Events listener = new Events();
        // Registered before the delete so the removal event cannot be missed.
        tv.buka.theclass.utils.rx.RxBus.register(listener);

        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("questionId", "3").putExtra("question", "一年级的孩子需要上兴趣班吗？")).setup().get();
        awaitText(activity.getWindow().getDecorView(), "匿名用户");
        TextView delete = (TextView) activity.findViewById(R.id.tv_right);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listener.last != null;
            }
        });
        // Unregistered before the assertions, so a failing assertion cannot leave the listener on
        // the bus for later tests.
        tv.buka.theclass.utils.rx.RxBus.unregister(listener);
        // The event carries type 301 with the deleted question's id, 3.
        assertEquals("301:3", listener.last);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("3", server.last("question/delete.do").params.get("questionId"));
    }
}
