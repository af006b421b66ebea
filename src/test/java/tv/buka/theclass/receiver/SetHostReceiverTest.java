/*
 * Sends explicit broadcasts to SetHostReceiver and reads back the hosts the app uses. Type 4 with
 * a host points the new, old, H5 and version hosts, and RxHttpUtils' base URL, at that one
 * address. Type 1 then switches to the test hosts: the version host returns to the VERSION_URL
 * constant and the Retrofit base URL is cleared to an empty string.
 */
package tv.buka.theclass.receiver;

import android.content.Context;
import android.content.Intent;

import com.lansaza.rxhttp.http.RxHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import tv.buka.theclass.utils.constant.ConstantNetUtil;

import static org.junit.Assert.assertEquals;

/** The host setting: a broadcast with type and host switches the app's hosts. */
@RunWith(RobolectricTestRunner.class)
public class SetHostReceiverTest {

    private static void send(Intent extras) {
        Context context = RuntimeEnvironment.getApplication();
        // setClassName makes the intent explicit, so it reaches SetHostReceiver directly, and
        // idling the looper runs its onReceive before send returns.
        context.sendBroadcast(extras.setClassName(context, SetHostReceiver.class.getName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void localHost_thenTestHosts() {
        send(new Intent().putExtra("type", 4).putExtra("host", "http://127.0.0.1:8000/"));
        assertEquals("http://127.0.0.1:8000/", ConstantNetUtil.getHost());
        assertEquals("http://127.0.0.1:8000/", ConstantNetUtil.getOldHost());
        assertEquals("http://127.0.0.1:8000/", ConstantNetUtil.getH5Host());
        assertEquals("http://127.0.0.1:8000/", ConstantNetUtil.getVersionHost());
        // mBaseUrl is a private static field of RxHttpUtils, so it is read by reflection.
        assertEquals("http://127.0.0.1:8000/", ReflectionHelpers.getStaticField(RxHttpUtils.class, "mBaseUrl"));

        // No host extra is given; type 1 alone selects the test hosts.
        send(new Intent().putExtra("type", 1));
        assertEquals("http://test.app.example/app/", ConstantNetUtil.getHost());
        assertEquals(ConstantNetUtil.VERSION_URL, ConstantNetUtil.getVersionHost());
        assertEquals("", ReflectionHelpers.getStaticField(RxHttpUtils.class, "mBaseUrl"));
    }
}
