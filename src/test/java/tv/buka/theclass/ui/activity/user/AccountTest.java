/*
 * Covers the guide, login, registration, password reset, profile completion and logout screens
 * against a BackendServer started with no one logged in. `setUp` also clears the saved token, so
 * each test begins logged out. `awaitStarted` and `awaitToast` poll because server replies arrive
 * asynchronously. `login` fills a fresh LoginActivity and taps the button, returning it so later
 * checks can read what it started. The store's user 13800000001 lands on MainActivity after login,
 * while 13800000002 lands on CompleteInfoActivity until its profile is filled.
 */
package tv.buka.theclass.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import backend.Store;
import tv.buka.theclass.LeadActivity;
import tv.buka.theclass.R;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.prorocolencry.LoginProrocol;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.utils.LoginUtil;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.ui.activity.ImagePickTest.click;
import static tv.buka.theclass.StandIn.tap;
import static tv.buka.theclass.StandIn.type;

/** The account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // An empty token makes every test start logged out, whatever an earlier test saved.
        UserUtil.saveToken("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * On every poll, takes the next started intent from the activity's shadow and keeps it only if
     * it targets `target`. Because `getNextStartedActivity` removes each intent it returns,
     * intents for other screens are skipped rather than blocking the match.
     */
    private static Intent awaitStarted(final Activity activity, final Class<?> target) throws Exception {
        final AtomicReference<Intent> started = new AtomicReference<>();
        await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(target.getName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        return started.get();
    }

    private static void awaitToast(final String text) throws Exception {
        // Polls for up to 10 seconds, idling the main looper every 10 ms so posted callbacks can
        // raise the toast; the final assert reports the actual toast text on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a new LoginActivity on every call, so fields typed in an earlier attempt are not
     * carried over.
     */
    private Activity login(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_num, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
        return login;
    }

    @Test
    public void guide_leadsToLoginOrMain() throws Exception {
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        ((ViewPager) lead.findViewById(R.id.vp_lead)).setCurrentItem(2);
        assertEquals(View.VISIBLE, lead.findViewById(R.id.btn_start).getVisibility());
        tap(lead, R.id.btn_start);
        // With no user saved locally, start leads to LoginActivity and the guide finishes itself.
        awaitStarted(lead, LoginActivity.class);
        assertTrue(lead.isFinishing());

        AtomicReference<Object> reply = new AtomicReference<>();
        // Logs in through LoginProrocol directly. Both callbacks set `reply`, so the wait ends on
        // success or failure. The first user in the reply is then saved so that a new guide goes
        // to MainActivity.
        new LoginProrocol("13800000001", "123456").execute(reply::set, reply::set);
        await(() -> reply.get() != null);
        UserUtil.saveUserBean2Local(((BaseBean<List<UserBean>>) reply.get()).data.get(0));
        lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        tap(lead, R.id.btn_start);
        awaitStarted(lead, MainActivity.class);
    }

    @Test
    public void login_checksFieldsAndGoesOnByPerfect() throws Exception {
        // An empty phone and then an empty password each raise their own toast, and neither
        // attempt sends `user/login`.
        Activity login = login("", "123456");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_correct_phone_num),
                ShadowToast.getTextOfLatestToast());
        login = login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.last("user/login"));

        // A wrong password gets the server's error toast, and the login screen stays open.
        login = login("13800000001", "wrong1");
        awaitToast("手机号或密码错误");
        assertFalse(login.isFinishing());

        login = login("13800000001", "123456");
        awaitStarted(login, MainActivity.class);
        // 1001 is the stored id of user 13800000001, saved locally after a successful login.
        assertEquals(1001, UserUtil.getUserId());
        login = login("13800000002", "123456");
        awaitStarted(login, CompleteInfoActivity.class);

        // The register and forgot-password links are tapped on the last LoginActivity instance
        // built.
        tap(login, R.id.tv_register);
        awaitStarted(login, RegisterActivity.class);
        tap(login, R.id.tv_forget_pwd);
        awaitStarted(login, ForgetPwdActivity.class);
    }

    @Test
    public void register_withTheSentCode() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone_num, "13800000001");
        tap(register, R.id.btn_ver_code);
        awaitToast("该手机号已注册");

        // A phone that is not yet in the store, so the code request is accepted.
        String phone = "13900000009";
        type(register, R.id.et_phone_num, phone);
        tap(register, R.id.btn_ver_code);
        await(() -> server.lastSmsCode(phone) != null);
        // The code button turns unclickable once the countdown starts.
        await(() -> !register.findViewById(R.id.btn_ver_code).isClickable());
        type(register, R.id.et_password, "abcdef");
        // Types a code certain to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(register, R.id.et_ver_code, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
        tap(register, R.id.btn_register);
        awaitToast("验证码错误");

        type(register, R.id.et_ver_code, server.lastSmsCode(phone));
        tap(register, R.id.btn_register);
        awaitStarted(register, CompleteInfoActivity.class);
        Store.User user = server.store().userByPhone(phone);
        assertEquals("abcdef", user.password);
        assertEquals(user.userId, UserUtil.getUserId());
        // A new account has no completed profile, so `canToMain` stays false.
        assertFalse(UserUtil.canToMain());
    }

    @Test
    public void forgetPassword_resetsIt() throws Exception {
        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        String phone = "13800000002";
        type(forget, R.id.et_phone_num, phone);
        tap(forget, R.id.btn_ver_code);
        await(() -> server.lastSmsCode(phone) != null);
        type(forget, R.id.et_ver_code, server.lastSmsCode(phone));
        // Submit is enabled as soon as phone and code are filled.
        assertTrue(forget.findViewById(R.id.btn_submit).isEnabled());
        type(forget, R.id.pass_word, "654321");
        tap(forget, R.id.btn_submit);
        awaitStarted(forget, LoginActivity.class);

        // After the reset, the old password is refused and the new one is accepted; this user
        // still lands on CompleteInfoActivity.
        login(phone, "123456");
        awaitToast("手机号或密码错误");
        Activity login = login(phone, "654321");
        awaitStarted(login, CompleteInfoActivity.class);
    }

    @Test
    public void completeInfo_thenLogout() throws Exception {
        Activity login = login("13800000002", "123456");
        awaitStarted(login, CompleteInfoActivity.class);
        // The relatives list is loaded and awaited before the relation picker is used.
        RelativeUtil.refresh();
        await(() -> RelativeUtil.getParentRelatives() != null);

        Activity info = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        type(info, R.id.child_name, "李小明");
        type(info, R.id.parent_name, "李强");
        // Each picker tap starts SelectDataActivity. The test builds it from that intent and
        // clicks a row, and the choice is expected to appear back on the form.
        tap(info, R.id.parent_relation);
        Activity select = Robolectric.buildActivity(SelectDataActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        click((RecyclerView) select.findViewById(R.id.rv_data), 0, 0);
        tap(info, R.id.school_type);
        select = Robolectric.buildActivity(SelectDataActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        click((RecyclerView) select.findViewById(R.id.rv_data), 1, 0);
        assertEquals("小学", ((TextView) info.findViewById(R.id.school_type_result)).getText().toString());
        tap(info, R.id.gradle);
        select = Robolectric.buildActivity(SelectDataActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        click((RecyclerView) select.findViewById(R.id.rv_data), 0, 0);
        // With grade and school type set but no school chosen, next is refused with a toast.
        tap(info, R.id.next);
        assertEquals("请选择学校！", ShadowToast.getTextOfLatestToast());

        tap(info, R.id.school_name);
        Activity search = Robolectric.buildActivity(SearchSchoolActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView schools = (RecyclerView) search.findViewById(R.id.rv_school);
        // The school search must return exactly one row, already bound at position 0, before it is
        // clicked.
        await(() -> schools.getAdapter().getItemCount() == 1 && schools.findViewHolderForAdapterPosition(0) != null);
        click(schools, 0, 0);
        assertEquals("实验小学", ((TextView) info.findViewById(R.id.school_name_result)).getText().toString());
        tap(info, R.id.next);
        awaitStarted(info, MainActivity.class);
        assertTrue(info.isFinishing()); // back from the main screen does not return to the form
        Store.User user = server.store().userByPhone("13800000002");
        // The store must hold the submitted profile: perfect set to 1, the child's name, school id
        // 101 and learnRangeCode "21".
        assertEquals(1, user.perfect);
        assertEquals("李小明", user.userChildName);
        assertEquals(101, user.schoolId);
        assertEquals("21", user.learnRangeCode);
        assertTrue(UserUtil.canToMain());

        // Logout goes back to LoginActivity, clears the token to "" and makes `canToMain` false
        // again.
        LoginUtil.loginOut(info);
        awaitStarted(info, LoginActivity.class);
        assertFalse(UserUtil.canToMain());
        assertEquals("", UserUtil.getToken());
    }
}
