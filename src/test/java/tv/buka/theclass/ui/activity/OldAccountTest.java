package tv.buka.theclass.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.Store;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.protocol.LoginProtocol;
import tv.buka.theclass.protocol.LogoutProtocol;
import tv.buka.theclass.ui.activity.user.InputTeacherPhoneActivity;
import tv.buka.theclass.ui.activity.user.LoginActivity;
import tv.buka.theclass.ui.activity.user.SelectClassActivity;
import tv.buka.theclass.ui.activity.user.SetPasswordActivity;
import tv.buka.theclass.ui.pager.CompleteInformationPager;
import tv.buka.theclass.ui.pager.WaitingForVerifyPager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.text;
import static tv.buka.theclass.StandIn.tap;
import static tv.buka.theclass.StandIn.type;

/** The older account screens against the stand-in's old ".do" endpoints. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls until the latest toast has exactly this text; if the wait gives up with an
     * AssertionError, assertEquals is run again so the failure reports the expected text against
     * the actual latest toast.
     */
    private static void awaitToast(String text) throws Exception {
        try {
            StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * getNextStartedActivity pops the shadow's queue, so every poll consumes one Intent; intents
     * for other classes are dropped and the first one naming target is kept and returned.
     */
    private static Intent awaitStarted(Activity from, Class<?> target) throws Exception {
        AtomicReference<Intent> started = new AtomicReference<>();
        StandIn.await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(target.getName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        return started.get();
    }

    /** The pager host started from the activity, once its pager has shown the view with the id. */
    private static DetailPagerActivity pager(Activity from, int id) throws Exception {
        // The host is built from the matched Intent; an id of 0 skips the wait for any view, for
        // callers that only need the host itself.
        DetailPagerActivity host = Robolectric.buildActivity(DetailPagerActivity.class,
                awaitStarted(from, DetailPagerActivity.class)).setup().get();
        if (id != 0) {
            StandIn.await(() -> host.findViewById(id) != null);
        }
        return host;
    }

    /**
     * The same setter is passed as both the success and the failure callback, so whichever arrives
     * first fills reply; a Throwable becomes null, so a rejected call such as a wrong password
     * makes this return null.
     */
    private static <T> T result(tv.buka.theclass.base.BaseProtocol<T> protocol) throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        protocol.execute(reply::set, reply::set);
        StandIn.await(() -> reply.get() != null);
        return reply.get() instanceof Throwable ? null : (T) reply.get();
    }

    @Test
    public void register_thenJoinClassStep_andLoginOnBothHosts() throws Exception {
        server = StandIn.start();
        String phone = "13900000031";
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone_num, phone);
        tap(register, R.id.btn_ver_code);
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.has_already_send_vercode));
        String code = server.lastSmsCode(phone);
        type(register, R.id.et_password, "abc123");
        // Picks a code that is surely wrong: if the real SMS code is 000000 it sends 111111,
        // otherwise 000000, so the error toast cannot be missed by chance.
        type(register, R.id.et_ver_code, "000000".equals(code) ? "111111" : "000000");
        tap(register, R.id.btn_register);
        awaitToast("验证码错误");

        type(register, R.id.et_ver_code, code);
        tap(register, R.id.btn_register);
        // A correct code registers the user and starts the pager host; register must finish at the
        // same time.
        DetailPagerActivity join = pager(register, 0);
        assertTrue(register.isFinishing());
        Store.User user = server.store().userByPhone(phone);
        assertEquals("abc123", user.password);
        assertEquals("", UserUtil.getPassword()); // the phone keeps no password
        // The token saved on the device must resolve on the server to the user just created.
        assertEquals(user, server.store().userOf(UserUtil.getToken()));

        // the join-class step is the teacher's phone screen
        Activity teacher = Robolectric.buildActivity(InputTeacherPhoneActivity.class,
                awaitStarted(join, InputTeacherPhoneActivity.class)).setup().get();
        assertTrue(join.isFinishing());
        // A seven-digit number is rejected on the spot, so the toast is read at once without
        // awaiting.
        type(teacher, R.id.teacher_phone, "1380000");
        tap(teacher, R.id.add_class);
        assertEquals("手机号码输入有误！", ShadowToast.getTextOfLatestToast());
        type(teacher, R.id.teacher_phone, "13700000001");
        tap(teacher, R.id.add_class);
        // A valid number starts SelectClassActivity and hands the typed phone on as the
        // "phoneNumber" extra.
        assertEquals("13700000001", awaitStarted(teacher, SelectClassActivity.class).getStringExtra("phoneNumber"));

        // the old login knows the new user
        assertNull(result(new LoginProtocol(phone, "abc124")));
        UserInfo info = result(new LoginProtocol(phone, "abc123"));
        assertEquals(user.userId, info.user_id);
        assertEquals(user, server.store().userOf(UserUtil.getToken()));
    }

    @Test
    public void forgetPassword_resetPager_changesIt() throws Exception {
        server = StandIn.start();
        String phone = "13800000002";
        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_phone_num, phone);
        tap(forget, R.id.btn_ver_code);
        // The code is only typed once the server has recorded one for this phone.
        StandIn.await(() -> server.lastSmsCode(phone) != null);
        type(forget, R.id.et_ver_code, server.lastSmsCode(phone));
        tap(forget, R.id.btn_submit);

        // Waits until the reset pager has shown its new-password field before typing into it.
        DetailPagerActivity reset = pager(forget, R.id.et_new_pwd);
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.tv_title_bar)).getText().toString());
        type(reset, R.id.et_new_pwd, "654321");
        type(reset, R.id.et_new_pwd_again, "654321");
        // The reset button is only asserted clickable after both password fields are filled.
        assertTrue(reset.findViewById(R.id.btn_reset).isClickable());
        tap(reset, R.id.btn_reset);
        awaitStarted(reset, LoginActivity.class);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.store().userByPhone(phone).password);
        // The old password no longer logs in once the reset is stored.
        assertNull(result(new LoginProtocol(phone, "123456")));
    }

    @Test
    public void completeInformation_withRelation_thenLogout() throws Exception {
        server = StandIn.startAs("13800000002", "123456");
        // A bare Activity serves only as the launcher that gotoPagerActivity starts the pager host
        // from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.gotoPagerActivity(from, null, CompleteInformationPager.class, "完善信息");
        DetailPagerActivity info = pager(from, R.id.et_child_name);
        type(info, R.id.et_child_name, "李小明");
        type(info, R.id.et_parent_name, "李强");
        tap(info, R.id.tv_relation);

        DetailPagerActivity relations = pager(info, 0);
        StandIn.await(() -> relations.findViewById(R.id.tv_name) != null);
        // The list is reached as the grandparent of the first row's name view, since the pager
        // exposes no id for the RecyclerView itself.
        RecyclerView list = (RecyclerView) relations.findViewById(R.id.tv_name).getParent().getParent();
        assertEquals(3, list.getAdapter().getItemCount());
        // Clicking row 1 of the three relations picks the one that the Store later records as
        // parent type id 3.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(relations.isFinishing());
        assertEquals("母亲", ((TextView) info.findViewById(R.id.tv_relation)).getText().toString());

        tap(info, R.id.btn_create);
        // With no class yet, creating the profile moves on to another pager host; id 0 means no
        // view is awaited.
        pager(info, 0); // no class yet: the join-class step
        Store.User user = server.store().userByPhone("13800000002");
        assertEquals("李小明", user.userChildName);
        assertEquals("李强", user.userName);
        assertEquals(3, user.userParentTypeId);

        String token = UserUtil.getToken();
        assertEquals(Boolean.TRUE, result(new LogoutProtocol()));
        // After logout the old token no longer resolves to any user on the server.
        assertNull(server.store().userOf(token));
    }

    @Test
    public void waitingForVerify_leadsToLogin_setPassword_checksTheTwoMatch() throws Exception {
        server = StandIn.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.gotoPagerActivity(from, null, WaitingForVerifyPager.class, "等待审核");
        DetailPagerActivity waiting = pager(from, 0);
        StandIn.await(() -> text(waiting.findViewById(R.id.fl_container_detail)).contains("资料已提交，等待审核中..."));
        // Backing out of the waiting pager opens the login screen and finishes the pager host.
        waiting.onBackPressed();
        awaitStarted(waiting, LoginActivity.class);
        assertTrue(waiting.isFinishing());

        Activity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        type(set, R.id.et_new_pwd, "123456");
        // With only one field filled the button is disabled; it enables once both have text, even
        // when they differ, and the mismatch is only caught on tap.
        assertTrue(!set.findViewById(R.id.btn_reset).isEnabled());
        type(set, R.id.et_new_pwd_again, "123457");
        assertTrue(set.findViewById(R.id.btn_reset).isEnabled());
        tap(set, R.id.btn_reset);
        assertEquals("两次输入不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
    }
}
