/*
 * Runs flows that start on MainActivity under Robolectric, each test with its own server from
 * StandIn.start and a login chosen by the test. A test clicks a bottom tab, finds that tab's
 * fragment by tag, waits for its view and clicks into it. It then reads the started intent,
 * skipping entries that have no component. The local await runs the main looper in 100 ms slices
 * for up to 10 seconds and asserts the condition at the end, so a timeout fails the test.
 */
package tv.buka.theclass.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.service.CheckVersionService;
import tv.buka.theclass.ui.activity.user.InputTeacherPhoneActivity;
import tv.buka.theclass.ui.pager.WorkFormPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.text;

/**
 * The jobs of earlier issues whose screens hang off the main screen: the homework list from Discover, joining a class
 * from the circle tab, and the update dialog the version check raises over the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each pass advances the main looper by 100 ms and sleeps 10 ms of real time so work on other
     * threads can post back; the final assert rechecks, so a condition that turns true at the
     * deadline still passes.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void homeworkList_updateDialog_fromTheMainScreen() throws Exception {
        // Logging in comes before building MainActivity, so the main screen starts with this user.
        StandIn.login("13800000001", "123456");
        // The version entry in the server's store is filled before the version check runs, so that
        // check's request is answered with a suggested update, this download URL and the version
        // text 2.6.0.
        server.store().object("version").addProperty("updateType", "suggest");
        server.store().object("version").addProperty("versionUrl", server.url() + "files/app.apk");
        server.store().object("version").addProperty("versionDisc", "2.6.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.rb_discover).performClick();
        // Running the looper lets the tab switch add its fragment, so the tag lookup below finds
        // it.
        ShadowLooper.idleMainLooper();
        // the loading page puts the discover view in place from its own thread
        final View discover = main.getSupportFragmentManager().findFragmentByTag("myFragmentTag3").getView();
        await(() -> discover.findViewById(R.id.home_work_list) != null);
        discover.findViewById(R.id.home_work_list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Started intents without a component are skipped; if the queue runs out, intent becomes
        // null and the loop fails on getComponent.
        while (intent.getComponent() == null) { // the storage permission request
            intent = shadowOf(main).getNextStartedActivity();
        }
        // The homework list opens a pager host whose ParamInfo names WorkFormPager; that intent is
        // then built into DetailPagerActivity.
        assertEquals(WorkFormPager.class, ((ParamInfo) intent.getSerializableExtra("paramInfo")).clazz);
        final DetailPagerActivity works = Robolectric.buildActivity(DetailPagerActivity.class, intent).setup().get();
        await(() -> text(works.getWindow().getDecorView()).contains("作业9：朗读课文"));

        // The service is created and given a single start command directly, with flags 0 and start
        // id 1, instead of being started by the app.
        Robolectric.buildService(CheckVersionService.class).create().startCommand(0, 1);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = text(dialog.getWindow().getDecorView());
        // The full dialog text is the failure message, so a failing run shows what the dialog
        // held.
        assertTrue(shown, shown.contains("发现新版本") && shown.contains("2.6.0") && shown.contains("下载"));
    }

    @Test
    public void joinClass_fromTheCircleTab_whenTheUserHasNone() throws Exception {
        // A different user logs in here; the circle tab's title then reads 没有加入班级.
        StandIn.login("13800000002", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_circle).performClick();
        ShadowLooper.idleMainLooper();
        final View circle = main.getSupportFragmentManager().findFragmentByTag("myFragmentTag1").getView();
        await(() -> circle.findViewById(R.id.tv_title_bar) != null);
        assertEquals("没有加入班级", ((TextView) circle.findViewById(R.id.tv_title_bar)).getText().toString());
        // The title bar's left button opens InputTeacherPhoneActivity with isAdd set to true.
        circle.findViewById(R.id.tv_left).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(InputTeacherPhoneActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isAdd", false));
    }
}
