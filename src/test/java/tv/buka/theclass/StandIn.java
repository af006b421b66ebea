package tv.buka.theclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import com.example.playersdk.CCPlayer;
import rx.functions.Action1;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.prorocolencry.LoginProrocol;
import tv.buka.theclass.receiver.SetHostReceiver;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup shared by the job tests: the backend stand-in with the app pointed at it through its own host setting,
 * a user logged in the way LoginUtil stores one, and waiting on the main looper for what the rx requests bring.
 */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in and sends the host setting broadcast that points the app at it. */
    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent().setClassName(context, SetHostReceiver.class.getName())
                .putExtra("type", 4).putExtra("host", server.url()));
        ShadowLooper.idleMainLooper();
        // butterknife's debounce re-enables clicks from a posted runnable, which a looper reset between tests drops
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        return server;
    }

    /** Starts the stand-in and logs the given seed user in. */
    public static BackendServer startAs(String phone, String password) throws Exception {
        BackendServer server = start();
        login(phone, password);
        return server;
    }

    /** Logs the user in on the new host and stores the user the way LoginUtil does. */
    public static void login(String phone, String password) throws Exception {
        AtomicReference<Object> login = new AtomicReference<>();
        new LoginProrocol(phone, password).execute(StandIn.<BaseBean<List<UserBean>>>into(login), StandIn.<Throwable>into(login));
        UserUtil.saveUserBean2Local(((BaseBean<List<UserBean>>) await(login)).data.get(0));
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.call());
    }

    /** An rx callback that keeps what it is given. */
    public static <T> Action1<T> into(final AtomicReference<? super T> ref) {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                ref.set(t);
            }
        };
    }

    /** Runs the main looper until the reference holds a value, and returns it. */
    public static <T> T await(AtomicReference<T> ref) throws Exception {
        await(() -> ref.get() != null);
        return ref.get();
    }

    /** Runs the main looper until a shown text view has that text, and returns it. */
    public static TextView awaitText(View root, String text) throws Exception {
        await(() -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The shown text view with that text, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the view's text views, a line each. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The text of a view in the row at that adapter position. */
    public static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the view that takes clicks for the shown text (the text itself or the row around it). */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes taps again once the looper ran
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The page at that URL as the stand-in serves it. */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Whether the video the screen's player was given prepares (the CCPlayer stand-in opens it as a player does). */
    public static boolean prepares(Activity activity) throws Exception {
        VideoView view = (VideoView) activity.findViewById(R.id.surface_view);
        await(() -> shadowOf(view).getVideoURIString() != null);
        AtomicReference<Boolean> prepared = new AtomicReference<>();
        CCPlayer player = new CCPlayer(activity);
        player.setOnPreparedListener(mp -> prepared.set(true));
        player.setOnErrorListener((mp, what, extra) -> prepared.compareAndSet(null, false));
        player.setVideoPath(shadowOf(view).getVideoURIString());
        return await(prepared);
    }

    /** Scrolls the list to its end and drags the pull layout up, as a user asks for the next page. */
    public static void pullUp(View pull, RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 0, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 0, 0));
        ShadowLooper.idleMainLooper();
    }
}
