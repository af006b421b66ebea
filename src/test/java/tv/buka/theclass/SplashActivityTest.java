/*
 * Checks SplashActivity against the server started by StandIn: the version label, where its
 * three-second wait leads on first and later starts and after login, and the splash ad that
 * ShowAdService fetches and saves, with its countdown, tap, skip and daily limit. settle lets
 * background work post to the main looper and then advances time. lastStarted drains the queue of
 * started activities, so each check sees only new starts.
 */
package tv.buka.theclass;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import tv.buka.theclass.service.ShowAdService;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.activity.user.LoginActivity;
import tv.buka.theclass.utils.SharedUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash screen's version, its 3 s wait and where it leads, and the cached splash ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Twenty short real sleeps, with the looper idled between them, let network threads post their
     * results; then the clock moves on by millis, e.g. 2900 to stop just short of the wait.
     */
    static void settle(long millis) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** the screen the splash (or anything) opened last, emptying the queue of started activities */
    private String lastStarted() {
        String last = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            last = next.getComponent().getClassName();
        }
        // Null when nothing was started since the last drain.
        return last;
    }

    @Test
    public void start_guideOnce_thenLoginOrMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("版本号:2.5.2", ((TextView) splash.findViewById(R.id.tv_versioncode)).getText().toString());
        // the login screen that user/user/info's code 2 (no user yet) opens
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), lastStarted());
        StandIn.await(() -> server.last("system/serverTime") != null);
        // The wait is timed from here: nothing has started at 2900 ms, and LeadActivity has
        // started by 3100 ms on this first run.
        settle(2900);
        assertNull(lastStarted());
        settle(200);
        assertEquals(LeadActivity.class.getName(), lastStarted());

        // A second splash no longer leads to LeadActivity; both starts it makes are the login
        // screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(3100);
        // the wait's login screen, and the one from user/user/info's code 2
        final int[] logins = {0};
        StandIn.await(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
                logins[0]++;
            }
            return logins[0] == 2;
        });

        StandIn.login("13800000001", "123456");
        // Once logged in, the wait leads to MainActivity and the splash finishes itself.
        SplashActivity toMain = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(3100);
        assertEquals(MainActivity.class.getName(), lastStarted());
        assertTrue("splash still open behind the main screen", toMain.isFinishing());
    }

    @Test
    public void splashAd_fetchedSavedShownWithCountdown_tapOpensItsLink() throws Exception {
        // External storage must count as mounted for the service to save the ad picture under
        // getAdDir(1).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharedUtil.putString("leaderPage", "2.3.3");
        StandIn.login("13800000001", "123456");
        Robolectric.buildService(ShowAdService.class).create().startCommand(0, 1);
        File pic = new File(ShowAdService.getAdDir(1));
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s of real time, idling the looper, until the service's download
        // lands.
        while (!pic.exists() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("8", server.last("ad/advertisement").params.get("type")); // the splash ads' type
        assertTrue(pic.exists());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.await(() -> splash.findViewById(R.id.ad_jump).getVisibility() == View.VISIBLE); // from its own thread
        TextView second = splash.findViewById(R.id.second);
        assertEquals("3", second.getText().toString());
        settle(1000);
        assertEquals("2", second.getText().toString());
        // Drains earlier starts so the next queued intent is the one the tap opens.
        lastStarted();
        splash.findViewById(R.id.iv_splash).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The ad's link travels to MainActivity in the json extra; the failure message prints that
        // extra.
        assertTrue(opened.getStringExtra("json"), opened.getStringExtra("json").contains("drawbook?id=1"));
        settle(3000);
        assertNull(lastStarted()); // the countdown was stopped

        // skip: straight on to the main screen
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // settle(0) only lets the ad appear, without advancing the three-second wait.
        settle(0);
        again.findViewById(R.id.ad_jump).performClick();
        settle(0);
        assertEquals(MainActivity.class.getName(), lastStarted());

        // shown at most perDay (3) times a day: once more, then no more, and the splash waits its 3 s
        assertEquals(1, ShowAdService.getShowAd().adId);
        assertNull(ShowAdService.getShowAd());
        // With the ad used up, this splash shows no skip button and falls back to the plain wait.
        SplashActivity plain = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(2900);
        assertEquals(View.GONE, plain.findViewById(R.id.ad_jump).getVisibility());
        assertNull(lastStarted());
        settle(200);
        assertEquals(MainActivity.class.getName(), lastStarted());
    }
}
