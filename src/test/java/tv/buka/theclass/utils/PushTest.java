/*
 * Follows the JPush alias through the app's login flow against a local BackendServer.
 * SplashActivity must initialise JPush, a login through LoginActivity's form must set the alias to
 * "1001", and LoginUtil.loginOut must clear it again. setUp empties the saved token so the flow
 * starts logged out. It also resets JPushInterface's static inited and alias fields, so no earlier
 * test's state carries over into the assertions.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import tv.buka.theclass.Manifest;
import tv.buka.theclass.R;
import tv.buka.theclass.SplashActivity;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.ui.activity.user.LoginActivity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Push: the service started at the start, the user's alias set on login and cleared on logout. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        UserUtil.saveToken("");
        ReflectionHelpers.setStaticField(JPushInterface.class, "inited", false);
        ReflectionHelpers.setStaticField(JPushInterface.class, "alias", null);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp so the next test can start its own.
        server.stop();
    }

    @Test
    public void pushStarts_aliasFollowsLoginAndLogout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getPermissionInfo throws NameNotFoundException for an undeclared permission, so these
        // two calls check that the manifest declares both push permissions.
        app.getPackageManager().getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0);
        app.getPackageManager().getPermissionInfo(Manifest.permission.RECEIVE_MSG, 0);

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(JPushInterface.isInited());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login finishes off the test thread, so the check polls until the alias reads "1001"
        // instead of asserting at once.
        StandIn.await(() -> "1001".equals(JPushInterface.getAlias()));

        LoginUtil.loginOut(login);
        // The alias is read straight after the logout call, with no wait, so loginOut has to clear
        // it before it returns.
        assertNull(JPushInterface.getAlias());
    }
}
