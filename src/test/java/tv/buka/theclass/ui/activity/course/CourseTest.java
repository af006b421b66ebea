/*
 * Robolectric tests for the my-course tabs, course detail with its lessons, the lesson list and
 * the video player, against a BackendServer where a user is logged in. The tall screen
 * configuration lets more list rows be laid out, so findText can reach them. openRunningCourse and
 * lessonUrl go through the screens as a user would, from the course list to the detail screen to
 * the play intent. As a result, the player test plays the lesson URL the app itself produces.
 */
package tv.buka.theclass.ui.activity.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.bean.CourseBean;
import tv.buka.theclass.ui.activity.PlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.findText;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.row;

/** My courses (three tabs), a course with its lessons and the lesson list, and the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CourseTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server with a user already logged in, since every screen here lists that
        // user's courses.
        server = StandIn.startAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the course list, waits for the running course and taps it, returning the intent the
     * tap started without building that screen.
     */
    private Intent openRunningCourse() throws Exception {
        final MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        await(() -> findText(activity.recyclerView1, "小学数学思维训练") != null);
        // Turned on after the list has loaded and before the tap, so the checked startActivity is
        // the one the tap makes.
        shadowOf(activity.getApplication()).checkActivities(true); // as a device: only declared screens open
        row(findText(activity.recyclerView1, "小学数学思维训练")).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void myCoursesInThreeTabs() throws Exception {
        final MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        // running: lesson 1 of 4 is over, lesson 2 is on now
        await(() -> findText(activity.recyclerView1, "小学数学思维训练") != null
                && activity.list2.size() == 2 && activity.list3.size() == 1);
        // "1/4" is the running course's progress: one lesson of four is over.
        assertNotNull(findText(activity.recyclerView1, "1/4"));
        assertNotNull(findText(activity.recyclerView1, "第02讲：巧算加减法"));
        assertEquals(View.VISIBLE, activity.recyclerView1.findViewById(R.id.running).getVisibility());
        // The running list is requested in pages of 20.
        assertEquals("20", server.last("course/start/list").params.get("pageSize"));

        // the finished tab
        ((ViewGroup) activity.tab.getChildAt(0)).getChildAt(2).performClick();
        await(() -> activity.pager.getCurrentItem() == 2 && findText(activity.recyclerView3, "书法入门") != null);

        // not started: a course with no lessons yet is greyed and does not open
        ((ViewGroup) activity.tab.getChildAt(0)).getChildAt(1).performClick();
        await(() -> findText(activity.recyclerView2, "科学小实验") != null);
        TextView empty = findText(activity.recyclerView2, "科学小实验");
        // Opaque grey, the colour a course with no lessons yet is drawn in.
        assertEquals(0xFF7F848A, empty.getCurrentTextColor());
        row(empty).performClick();
        // null means the tap started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(findText(activity.recyclerView2, "亲子阅读指导")).performClick();
        // The course travels to the detail screen as a serialized CourseBean under "data".
        assertEquals(2, ((CourseBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).courseId);

        // one short page: no more to load
        ReflectionHelpers.callInstanceMethod(activity, "loadTobegin");
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseLessonsListAndPlay() throws Exception {
        Intent detail = openRunningCourse();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        final CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, detail).setup().get();
        // opens on the lesson now on
        await(() -> activity.pager.getCurrentItem() == 1 && findText(activity.pager, "巧算加减法") != null);
        assertNotNull(findText(activity.pager, "第 2 讲"));

        // the lesson list; picking lesson 3 turns the course to its page
        findText(activity.getWindow().getDecorView(), "列表").performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        final ClassListActivity lessons = Robolectric.buildActivity(ClassListActivity.class, list).setup().get();
        await(() -> findText(lessons.recyclerView, "找规律") != null);
        assertNotNull(findText(lessons.recyclerView, "共4讲"));
        // Picking a lesson closes the list, and the detail screen built earlier turns to that
        // lesson's page, index 2, without being rebuilt.
        row(findText(lessons.recyclerView, "图形的拼组")).performClick();
        assertTrue(lessons.isFinishing());
        await(() -> activity.pager.getCurrentItem() == 2
                && findText(activity.pager, "北京市海淀区中关村大街1号 3楼") != null);

        // back to the live lesson and play it
        activity.pager.setCurrentItem(1, false);
        await(() -> findText(activity.pager, "巧算加减法") != null);
        // row2 gives the pager's direct child, the page that holds both the title and the video
        // control.
        View page = row2(findText(activity.pager, "巧算加减法"), activity.pager);
        page.findViewById(R.id.video).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").startsWith(server.url() + "files/"));
    }

    /**
     * Climbs from text until its parent is parent and returns that child. text must lie inside
     * parent, or the climb passes the root and fails.
     */
    private static View row2(View text, ViewGroup parent) {
        while (text.getParent() != parent) {
            text = (View) text.getParent();
        }
        return text;
    }

    @Test
    public void playerPlaysPausesSeeksAndReportsBadSources() throws Exception {
        // a lesson video the stand-in serves (95 s)
        String url = lessonUrl();
        // Built as CoursePlayActivity but held as PlayerActivity; the bad-source loop below builds
        // PlayerActivity itself.
        final PlayerActivity player = Robolectric.buildActivity(CoursePlayActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        final View controller = player.findViewById(R.id.ll_controller);
        final View video = player.findViewById(R.id.video_player);
        await(() -> controller.getVisibility() == View.VISIBLE);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().width);
        assertEquals(View.GONE, player.findViewById(R.id.rl_loading).getVisibility());
        final TextView time = (TextView) player.findViewById(R.id.tv_played_time);
        // 95 s shows as 01:35.
        await(() -> "00:00 / 01:35".equals(time.getText().toString()));
        ShadowVideoView shadow = shadowOf((VideoView) video);
        // START right after setup means the player starts playing without a tap.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        player.findViewById(R.id.ib_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        player.findViewById(R.id.ib_play).performClick();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // dragging to the middle seeks there
        SeekBar bar = (SeekBar) player.findViewById(R.id.sb_process);
        // The bar seems to count in thousandths of the video: 500 maps to 95000 ms × 500 / 1000 =
        // 47500 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        assertEquals(47500, ((VideoView) video).getCurrentPosition());
        // the progress refresh runs every 100 ms
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("00:47 / 01:35", time.getText().toString());
        assertEquals(500, bar.getProgress());

        // a file the stand-in does not have, and a scheme the player can't open
        for (String bad : new String[]{server.url() + "files/missing.mp4", "rtmp://127.0.0.1/live"}) {
            final PlayerActivity failed = Robolectric.buildActivity(PlayerActivity.class,
                    new Intent().putExtra("url", bad)).setup().get();
            // Each bad source ends in an error dialog, which may show only after the failure comes
            // back, so the test waits for it.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(findText(dialog.getWindow().getDecorView(), "频播放失败，请稍候重试"));
            // The positive button closes the failed player.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(failed.isFinishing());
            // Clears the recorded dialogs, so the next pass cannot see this pass's dialog as
            // already showing.
            ShadowDialog.reset();
        }
    }

    /**
     * Goes from the course list into the detail screen and taps the video control of the live
     * lesson, returning the url extra of the play intent.
     */
    private String lessonUrl() throws Exception {
        Intent detail = openRunningCourse();
        final CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, detail).setup().get();
        await(() -> findText(activity.pager, "巧算加减法") != null);
        row2(findText(activity.pager, "巧算加减法"), activity.pager).findViewById(R.id.video).performClick();
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }
}
