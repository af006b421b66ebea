/*
 * Checks that a second SMS-code request for one phone, made after the cooldown, is refused until
 * the text of the captcha stored by the server is typed. `captchaText` reads that text from the
 * store's captchas list, and `captchas` counts the `user/getCaptcha` requests the server has
 * received. `awaitPicture` waits for a fetch beyond a given count and a drawable on screen, so
 * each step proves a new picture was loaded.
 */
package tv.buka.theclass.ui.activity.user;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.buka.theclass.StandIn.tap;

/** A second SMS code for the same phone needs the captcha picture the stand-in drew. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaTest {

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
     * Returns the text of the first captcha record for `phone`, or null when there is none.
     */
    private String captchaText(String phone) {
        for (JsonObject captcha : server.store().list("captchas")) {
            if (captcha.get("phoneNum").getAsString().equals(phone)) {
                return captcha.get("text").getAsString();
            }
        }
        return null;
    }

    @Test
    public void repeatedSmsRequest_needsTheCaptchaShown() throws Exception {
        final String phone = "13900000021";
        final Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_num)).setText(phone);
        tap(register, R.id.btn_ver_code);
        // The first request needs no captcha, and its code is kept so the test can confirm it is
        // not replaced later.
        StandIn.await(() -> server.lastSmsCode(phone) != null);
        final String first = server.lastSmsCode(phone);

        // after the minute's cooldown the user asks again: the stand-in wants the digits of the picture it shows
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // 61 seconds of main-looper time runs past the countdown, so the code button is clickable
        // again.
        assertTrue(register.findViewById(R.id.btn_ver_code).isClickable());
        // The fetch count is taken before the tap so `awaitPicture` can insist on a newer picture.
        int shown = captchas();
        tap(register, R.id.btn_ver_code);
        StandIn.await(() -> "请输入图形验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, register.findViewById(R.id.img_code_container).getVisibility());
        awaitPicture(register, shown);

        ((EditText) register.findViewById(R.id.img_code_input)).setText(captchaText(phone).equals("0000") ? "1111" : "0000");
        shown = captchas();
        tap(register, R.id.btn_ver_code);
        StandIn.await(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong captcha must not send a new SMS code, and it has to bring up a fresh picture.
        assertEquals(first, server.lastSmsCode(phone));
        awaitPicture(register, shown);

        ((EditText) register.findViewById(R.id.img_code_input)).setText(captchaText(phone));
        tap(register, R.id.btn_ver_code);
        // Success restarts the countdown and the send-code reply reports the code as sent.
        StandIn.await(() -> !register.findViewById(R.id.btn_ver_code).isClickable());
        StandIn.await(() -> String.valueOf(server.last("user/send/code").reply).contains("验证码已发送"));
    }

    private int captchas() {
        int n = 0;
        for (BackendServer.Received r : server.received()) {
            // Only requests to `user/getCaptcha` count toward the total.
            n += r.path.equals("user/getCaptcha") ? 1 : 0;
        }
        return n;
    }

    /** Waits until the screen shows a captcha picture fetched after the given count of fetches. */
    private void awaitPicture(Activity register, int before) throws Exception {
        ImageView picture = (ImageView) register.findViewById(R.id.img_code);
        StandIn.await(() -> captchas() > before && picture.getDrawable() != null);
    }
}
