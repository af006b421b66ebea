/*
 * Runs the app from the splash screen against a local BackendServer and follows the activities it
 * starts, printing each screen's visible text and checking the chain of screen names. Each round
 * lets the current activity's main looper and background work run for about five seconds, collects
 * every intent it started, and builds them in order. All but the last are recorded at once, and
 * the last becomes the next round's activity. The run stops when an activity starts nothing.
 */
package tv.buka.theclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import tv.buka.theclass.receiver.SetHostReceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the backend stand-in, then the launcher activity, and each activity that the shown one starts, as Android's
 * activity manager would start them; each screen is printed with its visible text. `-Dport=N` puts the stand-in on
 * that port (the README's start command), otherwise on a free one.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // Without -Dport the default 0 is passed, and logging stays off.
        server = BackendServer.start(Integer.getInteger("port", 0));
        server.setLog(Integer.getInteger("port") != null);
        Context context = RuntimeEnvironment.getApplication();
        // An explicit broadcast to SetHostReceiver points the app at the local server; idling the
        // looper delivers it before the splash starts.
        context.sendBroadcast(new Intent().setClassName(context, SetHostReceiver.class.getName())
                .putExtra("type", 4).putExtra("host", server.url()));
        ShadowLooper.idleMainLooper();

        List<String> screens = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (activity != null) {
            screens.add(activity.getClass().getSimpleName());
            System.out.println("== " + activity.getClass().getName() + "\n" + visibleText(activity.getWindow().getDecorView()));
            List<Intent> started = new ArrayList<>();
            // Fifty rounds of 100 ms looper time plus a 5 ms real sleep give results posted from
            // other threads time to arrive.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(5);
                for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
                        next = shadowOf(activity).getNextStartedActivity()) {
                    started.add(next);
                }
            }
            activity = null;
            for (int i = 0; i < started.size(); i++) {
                Intent next = started.get(i);
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // Intermediate activities are printed but their own starts are not followed, e.g.
                // a splash starting Login then Lead records Login here and carries on with Lead.
                if (i < started.size() - 1) {
                    screens.add(activity.getClass().getSimpleName());
                    System.out.println("== " + activity.getClass().getName() + "\n"
                            + visibleText(activity.getWindow().getDecorView()));
                }
            }
        }
        assertEquals("[SplashActivity, LoginActivity, LeadActivity]", screens.toString());
    }

    static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        // A hidden or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons and other TextView subclasses count too; each non-empty text gets its own
        // indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
