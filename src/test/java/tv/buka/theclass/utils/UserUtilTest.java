/*
 * Checks the login state UserUtil keeps in shared storage. saveUserBean2Local stores a UserBean's
 * fields, and canToMain turns true in these cases only when a user saved with perfect 1 is
 * present. Each Robolectric test starts with a fresh application, so storage is empty at the start
 * of every test.
 */
package tv.buka.theclass.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.buka.theclass.bean.UserBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The login state SplashActivity decides on (canToMain), stored through SharedUtil the way
 * LoginUtil stores a logged-in user and clears it again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

    /**
     * Builds a full user whose only varying field is perfect, which the tests switch to turn
     * canToMain on or off.
     */
    private static UserBean user(int perfect) {
        UserBean bean = new UserBean();
        bean.userId = 42;
        bean.accessToken = "token-42";
        bean.phoneNum = "13800000000";
        bean.userChildName = "王小明";
        bean.perfect = perfect;
        bean.isJoinClass = true;
        return bean;
    }

    @Test
    public void nothingSaved_cannotGoToMain() {
        // With nothing saved the user id reads 0, the same value that the logout steps store.
        assertEquals(0, UserUtil.getUserId());
        assertFalse(UserUtil.canToMain());
    }

    @Test
    public void savedUserWithCompleteInfo_goesToMain() {
        UserUtil.saveUserBean2Local(user(1));

        assertTrue(UserUtil.canToMain());
        assertEquals(42, UserUtil.getUserId());
        assertEquals("token-42", UserUtil.getToken());
        assertEquals("13800000000", UserUtil.getPhoneNum());
        assertEquals("王小明", UserUtil.getStudentName());
        assertTrue(UserUtil.hasJoinClass());
    }

    @Test
    public void savedUserWithIncompleteInfo_doesNotGoToMain() {
        UserUtil.saveUserBean2Local(user(0));

        assertEquals(42, UserUtil.getUserId());
        // A stored id of 42 is not enough on its own: perfect 0 keeps canToMain false.
        assertFalse(UserUtil.canToMain());
    }

    @Test
    public void loggedOutUser_cannotGoToMain() {
        UserUtil.saveUserBean2Local(user(1));
        assertTrue(UserUtil.canToMain());

        // what LoginUtil.loginOut clears
        UserUtil.saveToken("");
        // After these three resets canToMain reports false, and the token reads back as the empty
        // string rather than null.
        UserUtil.saveUserId(0);
        UserUtil.savePerfect(0);

        assertFalse(UserUtil.canToMain());
        assertEquals("", UserUtil.getToken());
    }

    @Test
    public void userUtilLoginOut_clearsTheUser() {
        UserUtil.saveUserBean2Local(user(1));

        UserUtil.loginOut();

        assertFalse(UserUtil.canToMain());
        assertEquals(0, UserUtil.getUserId());
        // After UserUtil.loginOut the child name comes back as the empty string, not null.
        assertEquals("", UserUtil.getStudentName());
    }
}
