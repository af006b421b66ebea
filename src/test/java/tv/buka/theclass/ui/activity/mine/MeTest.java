/*
 * Drives the Me screens (profile, child, messages and settings) under Robolectric against a
 * BackendServer logged in as one user. Each test clicks a view, takes the intent the click
 * started, builds the next activity from that intent, then polls with await until asynchronous
 * replies reach both the server's Store record and the app's UserUtil. setUp fetches that user's
 * record and waits for the relatives list before any screen opens. tearDown stops the server and
 * clears picked images so they do not carry into the next test.
 */
package tv.buka.theclass.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import backend.Store;
import tv.buka.theclass.R;
import tv.buka.theclass.ui.activity.DetailPagerActivity;
import tv.buka.theclass.ui.activity.user.LoginActivity;
import tv.buka.theclass.ui.activity.SelectImageActivity;
import tv.buka.theclass.ui.activity.habit.HabitInfoActivity;
import tv.buka.theclass.ui.activity.user.SearchSchoolActivity;
import tv.buka.theclass.ui.activity.user.SelectDataActivity;
import tv.buka.theclass.ui.activity.user.SingleEditActivity;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.image.BitmapHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.ui.activity.ImagePickTest.click;

/** The Me screens against the backend stand-in, logged in as 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    private BackendServer server;
    private Context context;
    /**
     * The server's live record for the logged-in user; tests read its fields to see what each
     * request changed.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
        context = RuntimeEnvironment.getApplication();
        user = server.store().userByPhone("13800000001");
        RelativeUtil.refresh(); // as the start does
        // RelativeUtil.refresh is asynchronous, so setUp blocks until the parent relatives are
        // loaded.
        await(() -> RelativeUtil.getParentRelatives() != null);
    }

    @After
    public void tearDown() {
        server.stop();
        // Paths added to BitmapHelper.images by the avatar test would otherwise stay for later
        // tests.
        BitmapHelper.clearImagesAndTempImgs();
    }

    /**
     * Assumes the id names a TextView on that activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profile_editsNameRelationAndAvatar() throws Exception {
        Activity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Name and relation come from the info reply, so they are read only after that request is
        // recorded.
        await(() -> server.last("user/user/info") != null);
        assertEquals("王芳", text(info, R.id.name));
        assertEquals("母亲", text(info, R.id.parent));

        File png = new File(context.getCacheDir(), "me.png");
        // A four-byte file starting like a PNG header is enough to serve as the picked image path.
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Storage permissions are granted before the click so the picker path runs instead of a
        // permission request.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.head_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(SelectImageActivity.class.getName(), pick.getComponent().getClassName());
        // This simulates the picker: the path goes into the shared image list, and the result
        // carries no data, so the screen has to read the path from BitmapHelper.images.
        BitmapHelper.images.add(png.getPath());
        shadowOf(info).receiveResult(pick, SelectImageActivity.RESULT_SELECT_IMG, null);
        // Done once the avatar url points at the server and no longer ends with the starting
        // avatar1.png, meaning the upload reply replaced it.
        await(() -> UserUtil.getAvatarUrl().startsWith(server.url()) && !UserUtil.getAvatarUrl().endsWith("avatar1.png"));
        assertTrue(server.last("fileUpload/multiUploadImg") != null);
        String avatarUrl = UserUtil.getAvatarUrl();

        info.findViewById(R.id.name_container).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(SingleEditActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(SingleEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.input)).setText("王小芳");
        editor.findViewById(R.id.tv_right).performClick();
        // The editor finishes at once, while the rename goes out asynchronously and is awaited
        // below on both the server and UserUtil.
        assertTrue(editor.isFinishing());
        await(() -> "王小芳".equals(user.userName) && "王小芳".equals(UserUtil.getUserName()));
        assertEquals("王小芳", text(info, R.id.name));
        assertEquals(avatarUrl, UserUtil.getAvatarUrl()); // the reply keeps the new avatar

        info.findViewById(R.id.parent_container).performClick();
        Activity select = Robolectric.buildActivity(SelectDataActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView rv = (RecyclerView) select.findViewById(R.id.rv_data);
        click(rv, 0, 0);
        // Choosing the first relation row stores parent type 2 on the server, which the screen
        // then shows as "父亲".
        await(() -> user.userParentTypeId == 2);
        assertEquals("父亲", text(info, R.id.parent));

    }

    @Test
    public void myChild_editsNameRangeGradeSchool() throws Exception {
        // The controller is kept so the same activity can be paused and resumed at the end.
        org.robolectric.android.controller.ActivityController<MyBabyActivity> baby =
                Robolectric.buildActivity(MyBabyActivity.class).setup();
        Activity shown = baby.get();
        assertEquals("小明", text(shown, R.id.name));
        assertEquals("实验小学", text(shown, R.id.school));
        shown.findViewById(R.id.tv_right).performClick();
        Activity edit = Robolectric.buildActivity(MyBabyEditActivity.class,
                shadowOf(shown).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.child_name_container).performClick();
        Intent name = shadowOf(edit).getNextStartedActivity();
        // The child-name editor is started with type 101.
        assertEquals(101, name.getIntExtra("type", 0));
        Activity editor = Robolectric.buildActivity(SingleEditActivity.class, name).setup().get();
        ((EditText) editor.findViewById(R.id.input)).setText("小红");
        editor.findViewById(R.id.tv_right).performClick();
        assertEquals("小红", text(edit, R.id.child_name));

        edit.findViewById(R.id.range_container).performClick();
        Activity ranges = Robolectric.buildActivity(SelectDataActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // Row 2 of the range list sets the range to "初中", which is saved as learnRangeCode "22".
        click((RecyclerView) ranges.findViewById(R.id.rv_data), 2, 0);
        assertEquals("初中", text(edit, R.id.range));
        edit.findViewById(R.id.tv_right).performClick();
        // Saving is refused with this toast while no school is chosen.
        assertEquals("请选择学校！", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.grade_container).performClick();
        Activity grades = Robolectric.buildActivity(SelectDataActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        click((RecyclerView) grades.findViewById(R.id.rv_data), 1, 0);
        assertEquals("初中二年级", text(edit, R.id.grade));
        edit.findViewById(R.id.school_container).performClick();
        Intent search = shadowOf(edit).getNextStartedActivity();
        assertEquals(SearchSchoolActivity.class.getName(), search.getComponent().getClassName());
        // The "other" choice closes the search and sets the school text, and it is saved as
        // schoolId -1.
        Robolectric.buildActivity(SearchSchoolActivity.class, search).setup().get()
                .findViewById(R.id.tv_other).performClick();
        assertEquals("其它", text(edit, R.id.school));

        edit.findViewById(R.id.tv_right).performClick();
        // Grade row 1 under range "22" saves gradeId "58", and the test waits for both the server
        // and UserUtil to have it.
        await(() -> "58".equals(user.gradeId) && "58".equals(UserUtil.getGradeId()));
        assertEquals("小红", user.userChildName);
        assertEquals("22", user.learnRangeCode);
        assertEquals(-1, user.schoolId);

        // Pausing and resuming re-runs onResume, so the child screen must refresh from saved data
        // without being rebuilt.
        baby.pause().resume();
        assertEquals("小红", text(shown, R.id.name));
        assertEquals("初中", text(shown, R.id.range));
        assertEquals("初中二年级", text(shown, R.id.grade));
        assertEquals("其它", text(shown, R.id.school));
    }

    /**
     * Counts items in the named Store list whose userId is this user's; for example, after two of
     * three notices are deleted, "meNotices" gives 1.
     */
    private int mine(String list) {
        int n = 0;
        for (com.google.gson.JsonObject item : server.store().list(list)) {
            n += item.get("userId").getAsInt() == user.userId ? 1 : 0;
        }
        return n;
    }

    @Test
    public void messages_noticesDeleteOne_messagesPageOpenAndClear() throws Exception {
        final MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view);
        // Waits for three notices, the visible unread point and a bound first row.
        await(() -> a.noticeData.size() == 3 && a.pointMessage.getVisibility() == View.VISIBLE
                && rv.findViewHolderForAdapterPosition(0) != null);
        // Notices are listed newest first.
        assertEquals("公告3", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.operation)).getText());
        // Clicking the holder of row 0 deletes that notice.
        click(rv, 0, R.id.holder);
        await(() -> a.noticeData.size() == 2);
        // the row that moved up takes its own notice
        await(() -> rv.findViewHolderForAdapterPosition(0) != null && "公告2".equals(
                ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.operation)).getText()));
        click(rv, 0, R.id.holder);
        await(() -> a.noticeData.size() == 1);
        // The second delete removed "公告2", sent as noticeId 702, leaving "公告1".
        assertEquals("702", server.last("user/notice/delete").params.get("noticeId"));
        assertEquals("公告1", a.noticeData.get(0).title);
        assertEquals(1, mine("meNotices"));

        a.findViewById(R.id.container_message).performClick();
        // The messages tab loads a first page of 10 and hides the unread point.
        await(() -> a.messageData.size() == 10 && a.pointMessage.getVisibility() != View.VISIBLE);
        // a chat: the newest at the bottom, older pages go on top
        assertEquals("消息12", a.messageData.get(9).title);
        // A pull-down prepends the older page: 12 messages with the oldest at index 0 and the
        // newest at index 11.
        a.pullLayout.autoRefresh();
        await(() -> a.messageData.size() == 12);
        assertEquals("消息1", a.messageData.get(0).title);
        rv.scrollToPosition(11);
        await(() -> rv.findViewHolderForAdapterPosition(11) != null && "消息12".equals(
                ((TextView) rv.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.title)).getText().toString()));
        // Tapping a message row starts HabitInfoActivity.
        click(rv, 11, 0);
        assertEquals(HabitInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // pulling up reloads the newest page; pulling down again still brings the older messages
        StandIn.pullUp(a.pullLayout, rv);
        // The pull-up drops the list back to the newest page of 10.
        await(() -> a.messageData.size() == 10);
        a.pullLayout.autoRefresh();
        await(() -> a.messageData.size() == 12);
        assertEquals("消息1", a.messageData.get(0).title);

        a.findViewById(R.id.tv_right).performClick();
        // Confirming the clear empties the list and removes every message of this user from
        // "meNews".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        await(() -> a.messageData.isEmpty());
        assertEquals(0, mine("meNews"));
    }

    @Test
    public void messages_offlineMessagesLeaveEmptiedNoticesOnTheirEmptyView() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The saved network info is restored later; with none active, the messages tab, opened
        // first through index 1, shows the network error.
        shadowOf(cm).setActiveNetworkInfo(null);
        final MessageActivity a = Robolectric.buildActivity(MessageActivity.class,
                new Intent(context, MessageActivity.class).putExtra("index", 1)).setup().get();
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view);
        StandIn.awaitText(rv, "网络连接失败，请检查网络");

        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.container_notice).performClick();
        await(() -> a.noticeData.size() == 3 && rv.findViewHolderForAdapterPosition(0) != null);
        // Deletes the three notices one at a time, waiting each round for size n and a rebound row
        // 0, so a click never lands on an unbound row.
        for (int left = 2; left >= 0; left--) {
            final int n = left;
            click(rv, 0, R.id.holder);
            await(() -> a.noticeData.size() == n && rv.findViewHolderForAdapterPosition(0) != null);
        }
        // the emptied notices show their own empty view, not the messages' error
        StandIn.awaitText(rv, "暂无通知");
    }

    /**
     * Clicks a settings row, checks it started DetailPagerActivity, and builds that activity from
     * the intent.
     */
    private Activity open(Activity from, int rowId) throws Exception {
        from.findViewById(rowId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(DetailPagerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailPagerActivity.class, intent).setup().get();
    }

    @Test
    public void settings_cacheSuggestPasswordAboutFaqLogout() throws Exception {
        // A 4096-byte cache file makes the shown cache size differ once cleaning deletes it.
        File cached = new File(context.getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        final Activity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits until the size text is no longer the loading placeholder.
        await(() -> s.findViewById(R.id.tv_clean_cache) != null && !"获取中...".equals(text(s, R.id.tv_clean_cache)));
        String before = text(s, R.id.tv_clean_cache);
        s.findViewById(R.id.cv_clean_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertTrue(!cached.exists());
        // The size is computed again after cleaning and must differ from the earlier value.
        await(() -> !"获取中...".equals(text(s, R.id.tv_clean_cache)) && !before.equals(text(s, R.id.tv_clean_cache)));

        final Activity faq = open(s, R.id.cv_common_question);
        await(() -> faq.findViewById(R.id.tv_question) != null);
        assertEquals("如何发言?", text(faq, R.id.tv_question));

        final Activity about = open(s, R.id.cv_about_us);
        await(() -> about.findViewById(R.id.tv_version_name) != null);
        assertTrue(text(about, R.id.tv_version_name).startsWith("版本号："));

        final Activity suggest = open(s, R.id.cv_suggest);
        await(() -> suggest.findViewById(R.id.et_suggest) != null);
        ((EditText) suggest.findViewById(R.id.et_suggest)).setText("希望增加夜间模式");
        suggest.findViewById(R.id.tv_right).performClick();
        await(suggest::isFinishing);
        // Feedback goes to user/feedback.do with the entered text as the content parameter.
        assertEquals("希望增加夜间模式", server.last("user/feedback.do").params.get("content"));

        final Activity pwd = open(s, R.id.cv_modify_pwd);
        await(() -> pwd.findViewById(R.id.et_origin_pwd) != null);
        ((EditText) pwd.findViewById(R.id.et_origin_pwd)).setText("123456");
        ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("654321");
        ((EditText) pwd.findViewById(R.id.et_new_pwd_again)).setText("654321");
        pwd.findViewById(R.id.tv_right).performClick();
        await(pwd::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server record now holds the new password.
        assertEquals("654321", user.password);

        s.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Logout clears the token to an empty string, starts LoginActivity and finishes the
        // settings screen.
        assertEquals("", UserUtil.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }
}
