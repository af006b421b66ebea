package tv.buka.theclass.service;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.ui.activity.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer version on the version host: the update dialog over the main screen, the APK's download and install. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

    private BackendServer server;
    private Application app;
    private ApkUpdateService service;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
        app = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted before any download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // what the system does when NetUtil.loadAPK binds the update service
        service = Robolectric.buildService(ApkUpdateService.class).create().get();
        // Registering the binder makes bindService with this intent connect to the instance built
        // here, whose progressDialog the test later inspects.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ApkUpdateService.class),
                new ComponentName(app, ApkUpdateService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Publishes the release on the stand-in, opens the main screen and runs the version check to its dialog. */
    private AlertDialog updateDialog(String updateType) throws Exception {
        JsonObject version = server.store().object("version");
        version.addProperty("versionDisc", "2.6.0");
        version.addProperty("updateType", updateType);
        version.addProperty("description", "修复了一些问题");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Starts the version check with flags 0 and start id 1, after the main screen is up to
        // host the dialog.
        Robolectric.buildService(CheckVersionService.class).create().startCommand(0, 1);
        StandIn.await(() -> {
            // Each poll idles the main looper 200 ms, moving past the check's delay and the
            // dialog's until the dialog shows.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the check's delay and the dialog's
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void optionalUpdate_downloadsAndInstalls() throws Exception {
        AlertDialog dialog = updateDialog("suggest");
        assertEquals("下载", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may have been started before it, so started services are skipped until
        // ApkUpdateService's intent comes up.
        while (!started.getComponent().getClassName().equals(ApkUpdateService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }

        StandIn.await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        ProgressDialog progress = ReflectionHelpers.getField(service, "progressDialog");
        // When the download has finished, progress stands at 100 and the progress dialog has been
        // hidden.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        // The regex pulls versionUrl out of the recorded reply; its last path segment, e.g.
        // "app.apk" from ".../files/app.apk", is the file's name in the store.
        String apkUrl = server.last("app/version").reply.replaceAll(".*\"versionUrl\":\"([^\"]+)\".*", "$1");
        File apk = new File(install.getData().getPath());
        assertArrayEquals(server.store().fileData(apkUrl.substring(apkUrl.lastIndexOf('/') + 1)),
                java.nio.file.Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void forcedUpdate_cannotBeDismissed_andAFailedDownloadSaysSo() throws Exception {
        server.store().object("version").addProperty("versionUrl", server.url() + "files/missing.apk");
        AlertDialog dialog = updateDialog("force");
        // A forced update's dialog is not cancelable, and its negative button reads "退出" instead
        // of "取消".
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((ProgressDialog) ReflectionHelpers.getField(service, "progressDialog")).isShowing());
    }
}
