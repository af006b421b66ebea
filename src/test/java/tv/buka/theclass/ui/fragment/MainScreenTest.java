/*
 * Drives `MainActivity` end to end against a local backend started for one user. The first test
 * grows the question fixture so the home feed pages through 10, 20 and 25 items. It clicks each
 * home shortcut and feed row to check the screen it opens, then pulls up until the server reports
 * nothing more. The second test starts the activity with a link in its `json` extra, then switches
 * each tab to check which fragment shows, then uses the Me tab. Fragments are found by the tags
 * "myFragmentTag0" to "myFragmentTag4", in tab order. `opened` reads and consumes the next started
 * intent, so each click must be checked before the next one.
 */
package tv.buka.theclass.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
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

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.activity.PictureBookAativity;
import tv.buka.theclass.activity.PictureBookDetailActivity;
import tv.buka.theclass.mvp.activity.QuestionDetailActivity;
import tv.buka.theclass.ui.activity.ArticleActivity;
import tv.buka.theclass.ui.activity.ArticleListActivity;
import tv.buka.theclass.ui.activity.FamilyQuestionActivity;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.activity.OfflineCourseListActivity;
import tv.buka.theclass.ui.activity.VideoActivity;
import tv.buka.theclass.ui.activity.mine.MessageActivity;
import tv.buka.theclass.ui.activity.mine.MyCollectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.pullUp;

/**
 * The main screen: its five tabs; the home tab's banner, shortcuts and paged feed; the Me tab's header and entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new backend with its own store, so editing the fixture in one test does
        // not carry over.
        server = StandIn.startAs("13800000001", "123456");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 10 seconds. Each pass idles the main looper so callbacks posted by network
     * replies run, then sleeps 10 ms so background work can finish. The final assert fails, with
     * no message, if the condition is still false after the timeout.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the class name of the next started activity, or null if none.
     * `getNextStartedActivity` removes the intent it returns, so a second call sees the next one.
     */
    private String opened(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void home_bannerShortcutsAndPagedFeed() throws Exception {
        // Appends five copies of the first question with ids 101 to 105 and new text. With pages
        // of ten, the feed then asserts 10, 20 and finally 25 items.
        JsonArray questions = server.store().object("question").getAsJsonArray("questions");
        for (int i = 101; i <= 105; i++) {
            JsonObject q = questions.get(0).getAsJsonObject().deepCopy();
            q.addProperty("id", i);
            q.addProperty("content", "新问题" + i);
            questions.add(q);
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MainHomeFrag home = (MainHomeFrag) main.getSupportFragmentManager().findFragmentByTag("myFragmentTag0");
        // Waiting on the header as well as the data means the banner and shortcut views exist
        // before they are used below.
        await(() -> home.datas.size() == 10 && home.mHeaderFrame.getVisibility() == View.VISIBLE);
        assertNotNull(home.vpCarousel.getAdapter());
        // The banner request's path ends with 3, taken from the last call to `ad/banner/3`.
        assertEquals("3", server.last("ad/banner/3").path.substring("ad/banner/".length()));

        // The two arrays run in parallel: shortcut i must open screen i.
        int[] shortcuts = {R.id.question_a, R.id.article, R.id.class_room, R.id.offline_course, R.id.draw_reading};
        Class<?>[] screens = {FamilyQuestionActivity.class, ArticleListActivity.class, VideoActivity.class,
                OfflineCourseListActivity.class, PictureBookAativity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            home.header.findViewById(shortcuts[i]).performClick();
            assertEquals(screens[i].getName(), opened(main));
        }

        // newest first, a video, a question and an article in turn
        RecyclerView rv = main.findViewById(R.id.recycler_view);
        // Measuring and laying out the list with a tall 6000 px bound creates view holders for the
        // first rows. Without this, `findViewHolderForAdapterPosition` would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 6000);
        // Position 0 is not clicked here. Positions 1 to 3 are the feed rows checked in turn.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineClassDetailActivity.class.getName(), video.getComponent().getClassName());
        // The video row passes its id, 22, under `onlineclass_id`.
        assertEquals(22, video.getIntExtra("onlineclass_id", 0));
        View question = rv.findViewHolderForAdapterPosition(2).itemView;
        // The question at position 2 is one of the copies added above, the one with id 105.
        assertEquals("新问题105", ((TextView) question.findViewById(R.id.title)).getText().toString());
        question.performClick();
        assertEquals(QuestionDetailActivity.class.getName(), opened(main));
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(ArticleActivity.class.getName(), opened(main));

        // Each pull-up asks for the next page: the second pull brings the count to 20 with `page`
        // set to 2, and the third brings it to 25.
        pullUp(main.findViewById(R.id.pull_layout), rv);
        await(() -> home.datas.size() == 20);
        assertEquals("2", server.last("home/list").params.get("page"));
        pullUp(main.findViewById(R.id.pull_layout), rv);
        await(() -> home.datas.size() == 25);
        pullUp(main.findViewById(R.id.pull_layout), rv);
        // A pull after the last page adds no items and shows a toast instead.
        await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tabs_circleHabitsDiscoverMe_andTheIntentsLink() throws Exception {
        // The `urlScheme` link in the `json` extra makes the activity open the picture book detail
        // for id 2 on startup.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("json", "{\"urlScheme\":\"theclass://app/drawbook?id=2\"}")).setup().get();
        Intent link = shadowOf(main).getNextStartedActivity();
        while (link.getComponent() == null) { // the storage permission request
            link = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(PictureBookDetailActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(2, link.getIntExtra("picturebook_id", 0));

        // Tab i must show a fragment of class `frags[i]`, tagged "myFragmentTag" plus i+1, because
        // tag 0 is the home tab.
        int[] tabs = {R.id.rb_circle, R.id.rb_habit, R.id.rb_discover, R.id.rb_mine};
        Class<?>[] frags = {MainMomentsFrag.class, HabitFragment.class, MainFindFrag.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling lets the fragment transaction started by the click run before the fragment is
            // looked up.
            ShadowLooper.idleMainLooper();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("myFragmentTag" + (i + 1));
            assertEquals(frags[i], shown.getClass());
            assertTrue(shown.isVisible());
        }
        MineFragment me = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("myFragmentTag4");
        // Waits for the unread-count request, then idles, so the Me header has been filled from
        // the server before it is read.
        await(() -> server.last("user/news/unread/count") != null);
        ShadowLooper.idleMainLooper();
        assertEquals("王芳", ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Lv.1", ((TextView) me.getView().findViewById(R.id.level)).getText().toString());
        me.getView().findViewById(R.id.level).performClick();
        // Fetches the page whose URL the level click passes. The page must contain the user's name
        // and "Lv.1".
        String level = StandIn.fetch(shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        assertTrue(level, level.contains("王芳 Lv.1"));
        ShadowLooper.idleMainLooper();
        me.getView().findViewById(R.id.notice).performClick();
        assertEquals(MessageActivity.class.getName(), opened(main));
        ShadowLooper.idleMainLooper(); // butterknife takes one click per frame
        me.getView().findViewById(R.id.my_collect).performClick();
        assertEquals(MyCollectActivity.class.getName(), opened(main));
    }
}
