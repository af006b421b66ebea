package tv.buka.theclass.utils;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.buka.theclass.activity.FeedbackDetailActivity;
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.activity.PictureBookDetailActivity;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.mvp.activity.QuestionDetailActivity;
import tv.buka.theclass.ui.activity.ArticleActivity;
import tv.buka.theclass.ui.activity.DetailFragmentActivity;
import tv.buka.theclass.ui.activity.OfflineCourseDetailActivity;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.ui.activity.habit.HabitInfoActivity;
import tv.buka.theclass.ui.activity.habit.HabitMainActivity;
import tv.buka.theclass.ui.activity.mine.MessageActivity;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The link router: each path it knows opens its screen with the link's id; an unknown path asks for an update.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpPageUtilTest {

    /**
     * One plain Activity hosts every jump; getNextStartedActivity consumes the recorded intents in
     * order, so each open call sees only the intent of its own jump.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent open(String link, Class<?> screen) {
        JumpPageUtil.jump(link, activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The link is the assertion message, so a failure names the link that was routed to the
        // wrong screen.
        assertEquals(link, screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachKnownPathOpensItsScreen() {
        // Posts go through the generic DetailFragmentActivity, whose ParamInfo extra names the
        // fragment class and carries the post id as a string and the screen title.
        ParamInfo post = (ParamInfo) open("theclass://app/post?postId=12", DetailFragmentActivity.class)
                .getSerializableExtra("paramInfo");
        assertEquals(PostsDetailFrag.class, post.clazz);
        assertEquals("12", post.obj);
        assertEquals("帖子详情", post.title);
        assertEquals("http://h5.example/a.html",
                open("theclass://app/web?webUrl=http://h5.example/a.html", WebActivity.class).getStringExtra("url"));
        // A bare http URL with no app path also lands in WebActivity, with the whole link as its
        // url extra.
        assertEquals("http://h5.example/b.html", open("http://h5.example/b.html", WebActivity.class).getStringExtra("url"));
        // Each id keeps the type its screen's extra uses: classroomId=2 becomes the int 2 under
        // onlineclass_id, while questionId=3 stays the string "3".
        assertEquals(2, open("theclass://app/course?classroomId=2", OnlineClassDetailActivity.class)
                .getIntExtra("onlineclass_id", 0));
        assertEquals("3", open("theclass://app/question?questionId=3", QuestionDetailActivity.class)
                .getStringExtra("questionId"));
        assertEquals(4, open("theclass://app/feature?courseId=4", OfflineCourseDetailActivity.class).getIntExtra("id", 0));
        assertEquals("1", open("theclass://app/habit?habitId=1", HabitInfoActivity.class).getStringExtra("habitId"));
        // habitDetail carries two ids: userHabitId goes into the extra named id and habitId into
        // habitId.
        Intent habit = open("theclass://app/habitDetail?userHabitId=7&habitId=2", HabitMainActivity.class);
        assertEquals("7", habit.getStringExtra("id"));
        assertEquals("2", habit.getStringExtra("habitId"));
        Intent article = open("theclass://app/article?articleId=5", ArticleActivity.class);
        assertEquals("5", article.getStringExtra("id"));
        // The article screen gets both the id and a page URL built from it; the test fixes only
        // the tail artical/artical.html?id=5.
        assertTrue(article.getStringExtra("url"), article.getStringExtra("url").endsWith("artical/artical.html?id=5"));
        // message and notification open the same MessageActivity and differ only in the index
        // extra, 1 versus 0.
        assertEquals(1, open("theclass://app/message", MessageActivity.class).getIntExtra("index", 0));
        assertEquals(0, open("theclass://app/notification", MessageActivity.class).getIntExtra("index", 0));
        assertEquals(1, open("theclass://app/drawbook?id=1", PictureBookDetailActivity.class)
                .getIntExtra("picturebook_id", 0));
        assertEquals(501, open("theclass://app/feedback?id=501", FeedbackDetailActivity.class)
                .getIntExtra("feedback_id", 0));

        JumpPageUtil.jump("theclass://app/lottery?id=1", activity);
        // Idling the main looper runs the pending work, so the toast has been shown before it is
        // read.
        ShadowLooper.idleMainLooper();
        // An unknown path starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请更新客户端", ShadowToast.getTextOfLatestToast());
    }
}
