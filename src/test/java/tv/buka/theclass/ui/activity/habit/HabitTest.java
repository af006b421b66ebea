/*
 * Robolectric tests for the habit screens: my-habit list in HabitFragment, adding a habit, the
 * habit web pages and their JavaScript bridge, writing records, targets, and reminder settings.
 * Each runs against a BackendServer where a test user is logged in. Setup often goes through the
 * protocols directly and waits on an AtomicReference filled by into(...), so a screen opens with
 * its data already on the server. Assertions read the server's stored lists and the last request
 * per path. Page HTML is fetched from the URL the web view loaded, to check what the page would
 * show.
 */
package tv.buka.theclass.ui.activity.habit;

import android.app.Activity;
import org.robolectric.shadows.ShadowAlarmManager;
import android.app.NotificationManager;
import android.app.Notification;
import android.app.AlarmManager;
import tv.buka.theclass.prorocolencry.habit.HabitClockProtocol;
import tv.buka.theclass.ui.activity.SelectImageActivity;
import tv.buka.theclass.utils.image.BitmapHelper;
import java.io.FileOutputStream;
import java.io.File;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.JumpPageUtil;
import tv.buka.theclass.ui.activity.SimpleSelectActivity;
import tv.buka.theclass.prorocolencry.habit.HabitRecordProtocol;
import org.robolectric.shadows.ShadowToast;
import android.webkit.WebView;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.prorocolencry.habit.HabitAddProtocol;
import tv.buka.theclass.ui.fragment.HabitFragment;
import tv.buka.theclass.ui.widget.HabitClockItemView;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.fetch;
import static tv.buka.theclass.StandIn.into;

/** The habit screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HabitTest {

    /** A plain screen to host HabitFragment, as MainActivity does. */
    public static class Host extends BaseActivity {
    }

    /**
     * Started and logged in by setUp, stopped by tearDown.
     */
    private BackendServer server;
    /**
     * The application context, used to build intents and reach system services.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** ButterKnife's click listeners take one click per main-looper turn. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Passes the same into(added) for both callbacks, so await returns the first reply of either
     * kind. An error reply makes the cast fail rather than return a habit; the first HabitBean in
     * data is the joined habit.
     */
    private HabitBean enroll(int habitId) throws Exception {
        AtomicReference<Object> added = new AtomicReference<>();
        new HabitAddProtocol("" + habitId).execute(into(added), into(added));
        return ((BaseBean<List<HabitBean>>) await(added)).data.get(0);
    }

    /**
     * These are the store's own objects, so a JsonObject read earlier shows later updates, which
     * target_setThenChange relies on.
     */
    private List<JsonObject> userHabits() {
        return server.store().list("userHabits");
    }

    /**
     * The holder exists only after the list is laid out; call layout first, or
     * findViewHolderForAdapterPosition gives null.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title))
                .getText().toString();
    }

    /**
     * Measures and lays out at a fixed 480 × 1600 px so RecyclerView creates holders for its
     * visible rows, which Robolectric does not do by itself here.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    @Test
    public void myHabits_listClockReorderDelete() throws Exception {
        // Joined in this order: 1 first, then 2.
        HabitBean early = enroll(1);
        HabitBean reading = enroll(2);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HabitFragment fragment = new HabitFragment();
        // commitNow makes the fragment's view exist as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The list is a private field, reached by reflection.
        Field listField = HabitFragment.class.getDeclaredField("recyclerView");
        listField.setAccessible(true);
        final RecyclerView list = (RecyclerView) listField.get(fragment);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(fragment.getView());
        assertEquals("每天阅读半小时", title(list, 0)); // the habit joined last comes first

        // pull a row open: it clocks in
        HabitClockItemView row = (HabitClockItemView) list.findViewHolderForAdapterPosition(0).itemView;
        // A drag from x 5 to x 400 at the same height, fed through onRequireTouchEvent, opens the
        // row far enough to clock in.
        row.onRequireTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 10, 0));
        row.onRequireTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 400, 10, 0));
        row.onRequireTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 400, 10, 0));
        StandIn.await(() -> server.last("habitClock/save") != null);
        assertEquals("" + reading.habitId, server.last("habitClock/save").params.get("habitId"));
        // Each poll moves the clock on by 600 ms, so the row's animation can finish and the mark
        // can show.
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return row.findViewById(R.id.sign).getVisibility() == View.VISIBLE;
        });

        // edit: drag the second row above the first, then 完成 sends the order
        fragment.getView().findViewById(R.id.tv_left).performClick();
        layout(fragment.getView());
        // mCallback and helper are private, so they are read by reflection to drive a drag without
        // real touch events.
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        Field helperField = HabitFragment.class.getDeclaredField("helper");
        helperField.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) callbackField.get(helperField.get(fragment));
        // With the header at position 0 the two habits sit at 1 and 2; moving 2 onto 1 puts the
        // habit joined first on top.
        callback.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));
        TextView done = (TextView) fragment.getView().findViewById(R.id.tv_right);
        assertEquals("完成", done.getText().toString());
        done.performClick();
        StandIn.await(() -> server.last("userHabit/updateOrderNum") != null);
        // The new order goes out as comma-separated user-habit ids, top first.
        assertEquals(early.id + "," + reading.id, server.last("userHabit/updateOrderNum").params.get("userHabitIds"));

        // delete the first row in edit mode, after the confirmation
        fragment.getView().findViewById(R.id.tv_left).performClick();
        layout(fragment.getView());
        // Position 1 is the first habit row after the header; its holder view is the delete
        // control in edit mode.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.holder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        StandIn.await(() -> userHabits().size() == 1);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2); // the header and the one left
        assertEquals(reading.id, userHabits().get(0).get("id").getAsInt());
        // The habit left keeps the one clock day from the drag earlier.
        assertEquals(1, userHabits().get(0).getAsJsonArray("clockDays").size());
    }
    /**
     * The object registered as "native" on the page's web view, cast by each caller to its screen
     * class.
     */
    private static Object bridge(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getJavascriptInterface("native");
    }

    /**
     * Fetches from the server the HTML of the URL the web view loaded last.
     */
    private static String page(Activity activity) throws Exception {
        return fetch(shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void addHabit_listThenJoinFromItsPage() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HabitFragment fragment = new HabitFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits for the first list request, so the click below does not race the initial load.
        StandIn.await(() -> server.last("userHabit/list") != null);
        fragment.getView().findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HabitAddActivity.class.getName(), next.getComponent().getClassName());

        HabitAddActivity add = Robolectric.buildActivity(HabitAddActivity.class, next).setup().get();
        // the list is in place once the loading page has the reply
        StandIn.await(() -> add.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) add.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        final RecyclerView list = (RecyclerView) add.findViewById(R.id.recycler_view);
        // The decor view is laid out so the rows get holders.
        layout(add.getWindow().getDecorView());
        assertEquals("早睡早起", title(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(add).getNextStartedActivity();
        assertEquals(HabitInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("habitId"));

        HabitInfoActivity info = Robolectric.buildActivity(HabitInfoActivity.class, next).setup().get();
        String html = page(info);
        assertTrue(html, html.contains("早睡早起") && html.contains("native.joinHabit("));
        ((HabitInfoActivity) bridge(info)).joinHabit(null);
        StandIn.await(() -> info.isFinishing());
        assertEquals(1, userHabits().size());
        next = shadowOf(info).getNextStartedActivity();
        assertEquals(HabitSettingActivity.class.getName(), next.getComponent().getClassName());
        // The settings screen receives the id of the user-habit just created.
        assertEquals(userHabits().get(0).get("id").getAsString(), next.getStringExtra("id"));
        assertTrue(add.isFinishing()); // 801 closes the list too
        Field listField = HabitFragment.class.getDeclaredField("recyclerView");
        listField.setAccessible(true);
        // One row only, because the edit-mode header is absent here.
        assertEquals(1, ((RecyclerView) listField.get(fragment)).getAdapter().getItemCount());
        assertTrue(page(info).contains("查看我的习惯"));
    }

    /**
     * Saves a public record through the protocol and returns the id of the first stored record,
     * which is the only one in these tests.
     */
    private String record(HabitBean habit, String content) throws Exception {
        AtomicReference<Object> saved = new AtomicReference<>();
        new HabitRecordProtocol().setHabitId("" + habit.habitId).setContent(content).setImageUrl("").setIsOpen("1")
                .setClockTime("2026-12-17").execute(into(saved), into(saved));
        // code 1 is the success reply.
        assertEquals(1, ((BaseBean) await(saved)).code);
        return server.store().list("habitRecords").get(0).get("id").getAsString();
    }

    @Test
    public void habitPage_bridgeMethods() throws Exception {
        HabitBean habit = enroll(1);
        String mine = record(habit, "今天七点起床");
        Intent intent = new Intent(context, HabitMainActivity.class).putExtra("data", habit);
        HabitMainActivity activity = Robolectric.buildActivity(HabitMainActivity.class, intent).setup().get();
        String pageUrl = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        String html = fetch(pageUrl);
        assertTrue(html, html.contains("早睡早起") && html.contains("今天七点起床") && html.contains("native.habitCheck("));
        HabitMainActivity bridge = (HabitMainActivity) bridge(activity);

        // The record screen receives the clockTime from the JSON argument as an extra.
        bridge.takeRecord("{\"clockTime\":\"2026-12-17\",\"msg\":\"\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HabitRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026-12-17", next.getStringExtra("clockTime"));
        bridge.toLeaderboard("" + habit.id);
        assertEquals(HabitRankActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge.toHabitIntroduce("1");
        assertEquals(HabitInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge.toHistory("" + habit.id);
        assertEquals(HabitHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge.toDetail(mine);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HabitDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mine, next.getStringExtra("recordId"));
        // The target screen gets the extra isAdd with the value "isAdd", the same string
        // HabitTargetActivity is opened with in target_setThenChange.
        bridge.setHabitTarget("1");
        assertEquals("isAdd", shadowOf(activity).getNextStartedActivity().getStringExtra("isAdd"));
        bridge.toClockRecord("1");
        assertEquals(HabitClockRecoedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a comment on the record
        bridge.leaveComment("{\"recordId\":\"" + mine + "\",\"userName\":\"张妈妈\",\"replyId\":\"\"}");
        activity.input.setText("坚持得真好");
        activity.commentPop.getContentView().findViewById(R.id.submit).performClick();
        // Waits for both the publish request and the input being cleared.
        StandIn.await(() -> server.last("habit/record/comment/publish") != null && "".equals(activity.input.getText().toString()));
        assertTrue(fetch(pageUrl).contains("坚持得真好"));

        // report another parent's record: the reason comes back from SimpleSelectActivity over RxBus 600
        server.store().list("habitRecords").get(0).addProperty("userId", 999);
        assertEquals(4, RelativeUtil.getReports().size()); // the built-in reasons, before any refresh
        RelativeUtil.refresh(); // as the start does: the report reasons come from baseInfo
        // refresh completes asynchronously, so the wait lets the reasons arrive before the dialog
        // needs them.
        StandIn.await(() -> RelativeUtil.getReports() != null);
        // Report opens a dialog; tv_select then starts SimpleSelectActivity, and picking reason 1
        // sends the report as contentId 201.
        bridge.reportRecord(mine);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleSelectActivity.class.getName(), next.getComponent().getClassName());
        SimpleSelectActivity select = Robolectric.buildActivity(SimpleSelectActivity.class, next).setup().get();
        RecyclerView reasons = (RecyclerView) select.findViewById(R.id.recycler_view);
        layout(select.getWindow().getDecorView());
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        StandIn.await(() -> server.last("habit/record/report") != null);
        assertEquals("201", server.last("habit/record/report").params.get("contentId"));
        server.store().list("habitRecords").get(0).addProperty("userId", UserUtil.getUserId());

        // delete the record, after the confirmation
        bridge.deleteRecord(mine);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().list("habitRecords").isEmpty());
    }
    @Test
    public void habitPage_openedByLinkLoadsItsHabit() throws Exception {
        HabitBean habit = enroll(1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // An app link carrying userHabitId and habitId starts HabitMainActivity; the screen then
        // fetches its HabitBean by the userHabitId.
        JumpPageUtil.jump("theclass://app/habitDetail?userHabitId=" + habit.id + "&habitId=" + habit.habitId, from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        HabitMainActivity activity = Robolectric.buildActivity(HabitMainActivity.class, intent).setup().get();
        StandIn.await(() -> activity.habitBean != null);
        assertEquals("" + habit.id, server.last("userHabit/detail").params.get("userHabitId"));
        assertEquals("早睡早起", activity.habitBean.name);
    }

    @Test
    public void writeRecord_textAndOneUploadedImage() throws Exception {
        HabitBean habit = enroll(2);
        Intent intent = new Intent(context, HabitRecordActivity.class).putExtra("id", "" + habit.id)
                .putExtra("habitId", "" + habit.habitId).putExtra("isSecret", "0").putExtra("clockTime", "2026-12-16");
        ActivityController<HabitRecordActivity> screen = Robolectric.buildActivity(HabitRecordActivity.class, intent).setup();
        HabitRecordActivity activity = screen.get();
        // The image button starts the picture picker.
        activity.findViewById(R.id.ib_image).performClick();
        assertEquals(SelectImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File picture = new File(context.getCacheDir(), "habit.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        BitmapHelper.images.add(picture.getPath()); // what the picker leaves behind
        // Sends the screen a result for the picker intent with no data; the picture itself comes
        // from BitmapHelper.images.
        shadowOf(activity).receiveResult(new Intent(activity, SelectImageActivity.class),
                HabitRecordActivity.REQUEST_SELECT_IMG, null);

        ((TextView) activity.findViewById(R.id.et_content)).setText("读了西游记第三回");
        activity.findViewById(R.id.tv_right).performClick();
        StandIn.await(() -> activity.isFinishing());
        // The picture is uploaded as a multipart form with type "3", and the record stores the
        // file name the upload returned as imageUrl.
        assertEquals("3", server.last("fileUpload/multiUploadImg").form.get("type"));
        JsonObject record = server.store().list("habitRecords").get(0);
        assertEquals("读了西游记第三回", record.get("content").getAsString());
        assertEquals("2026-12-16", record.get("clockTime").getAsString());
        assertEquals(server.last("fileUpload/multiUploadImg").files.get(0), record.get("imageUrl").getAsString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Destroys the first screen before a second one is built from the same intent.
        screen.destroy();

        // a second record with 本条记录私密 ticked: another parent's habit page shows the first and not this one
        HabitRecordActivity secret = Robolectric.buildActivity(HabitRecordActivity.class, intent).setup().get();
        // is_push_class is the private-record box.
        secret.findViewById(R.id.is_push_class).performClick();
        ((TextView) secret.findViewById(R.id.et_content)).setText("不想让别人看到");
        secret.findViewById(R.id.tv_right).performClick();
        StandIn.await(() -> secret.isFinishing());
        // As a second user who joins the same habit, the page shows the first record and leaves
        // out the private one.
        StandIn.login("13800000002", "123456");
        intent = new Intent(context, HabitMainActivity.class).putExtra("data", enroll(2));
        String html = page(Robolectric.buildActivity(HabitMainActivity.class, intent).setup().get());
        assertTrue(html, html.contains("读了西游记第三回") && !html.contains("不想让别人看到"));
    }
    @Test
    public void historyDetailRankClockRecord_pages() throws Exception {
        HabitBean habit = enroll(1);
        String mine = record(habit, "今天七点起床");
        AtomicReference<Object> clocked = new AtomicReference<>();
        // Clocks habit 1 in for today, so the rank page shows one day and the clock page shows
        // today's date.
        new HabitClockProtocol("1").execute(into(clocked), into(clocked));
        await(clocked);
        // Same pattern as the clock page uses, so the date text can be matched.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());

        Intent intent = new Intent(context, HabitHistoryActivity.class).putExtra("habitId", "1")
                .putExtra("id", "" + habit.id);
        HabitHistoryActivity history = Robolectric.buildActivity(HabitHistoryActivity.class, intent).setup().get();
        String pageUrl = shadowOf((WebView) history.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(fetch(pageUrl).contains("今天七点起床"));
        HabitHistoryActivity historyBridge = (HabitHistoryActivity) bridge(history);
        // Empty userName and replyId make a plain comment on the record, not a reply.
        historyBridge.leaveComment("{\"recordId\":\"" + mine + "\",\"userName\":\"\",\"replyId\":\"\"}");
        history.input.setText("加油");
        history.commentPop.getContentView().findViewById(R.id.submit).performClick();
        StandIn.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the first id in the reply's data array from the raw JSON; for
        // {"code":1,"data":[{"id":12,...}]} this gives "12". If the pattern does not match,
        // replaceAll leaves the whole reply unchanged.
        String commentId = server.last("habit/record/comment/publish").reply.replaceAll(".*\"data\":\\[\\{\"id\":(\\d+).*", "$1");
        // Cleared so the next await waits for the second success toast rather than matching the
        // first.
        ShadowToast.reset();
        historyBridge.leaveComment("{\"recordId\":\"" + mine + "\",\"userName\":\"张妈妈\",\"replyId\":\"" + commentId + "\"}");
        history.input.setText("谢谢");
        history.commentPop.getContentView().findViewById(R.id.submit).performClick();
        StandIn.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject reply = server.store().list("habitRecords").get(0).getAsJsonArray("comments").get(1).getAsJsonObject();
        assertEquals(commentId, reply.get("replyId").getAsString());
        // The page shows a reply as " 回复 " followed by the stored replyUserName, a full-width
        // colon and the text.
        assertTrue(fetch(pageUrl).contains(" 回复 " + reply.get("replyUserName").getAsString() + "：谢谢"));

        intent = new Intent(context, HabitDetailActivity.class).putExtra("recordId", mine).putExtra("habitId", "1")
                .putExtra("id", "" + habit.id);
        HabitDetailActivity detail = Robolectric.buildActivity(HabitDetailActivity.class, intent).setup().get();
        assertTrue(page(detail).contains("加油"));
        ((HabitDetailActivity) bridge(detail)).deleteRecord(mine);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        StandIn.await(() -> server.store().list("habitRecords").isEmpty());

        intent = new Intent(context, HabitRankActivity.class).putExtra("habitId", "1").putExtra("id", "" + habit.id);
        String rank = page(Robolectric.buildActivity(HabitRankActivity.class, intent).setup().get());
        assertTrue(rank, rank.contains("1 天"));
        intent = new Intent(context, HabitClockRecoedActivity.class).putExtra("habitId", "1");
        String clocks = page(Robolectric.buildActivity(HabitClockRecoedActivity.class, intent).setup().get());
        assertTrue(clocks, clocks.contains(today + " 已打卡"));
    }
    @Test
    public void target_setThenChange() throws Exception {
        HabitBean habit = enroll(1);
        Intent intent = new Intent(context, HabitTargetActivity.class).putExtra("habitId", "1").putExtra("isAdd", "isAdd");
        HabitTargetActivity add = Robolectric.buildActivity(HabitTargetActivity.class, intent).setup().get();
        StandIn.await(() -> add.findViewById(R.id.commit) != null && add.findViewById(R.id.commit).isShown());
        // The second choice offers 14 days for 25 points.
        assertEquals("14", ((TextView) add.findViewById(R.id.target2)).getText().toString());
        assertEquals("25积分", ((TextView) add.findViewById(R.id.bouns2)).getText().toString());
        // click idles the looper after each tap, so the pick is registered before the commit.
        click(add.findViewById(R.id.target2));
        click(add.findViewById(R.id.commit));
        StandIn.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject uh = userHabits().get(0);
        // A new target is stored as type 1 with 14 days.
        assertEquals(1, uh.get("habitTargetType").getAsInt());
        assertEquals(14, uh.get("dayNum").getAsInt());
        // After a new target the screen offers to set a reminder; tv_sure opens the settings
        // screen for this user habit.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick(); // 是否去设置提醒？
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(HabitSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + habit.id, next.getStringExtra("id"));

        ShadowToast.reset();
        intent = new Intent(context, HabitTargetActivity.class).putExtra("habitId", "1");
        // Without isAdd the screen changes the existing target and first shows the current one.
        HabitTargetActivity change = Robolectric.buildActivity(HabitTargetActivity.class, intent).setup().get();
        StandIn.await(() -> change.findViewById(R.id.commit) != null && change.findViewById(R.id.commit).isShown());
        assertEquals("连续14天", ((TextView) change.findViewById(R.id.goal)).getText().toString());
        // total switches the type, and target3 then picks 30 days; the change needs a confirmation
        // before it is saved.
        click(change.findViewById(R.id.total));
        click(change.findViewById(R.id.target3));
        click(change.findViewById(R.id.commit));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick(); // 修改计划会重新计算打卡天数
        StandIn.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // uh was read before the change and still shows the new values, since it is the store's
        // own object.
        assertEquals(2, uh.get("habitTargetType").getAsInt());
        assertEquals(30, uh.get("dayNum").getAsInt());
        assertEquals(String.valueOf(uh.get("habitTargetId").getAsInt()),
                server.last("habitTarget/save").params.get("habitTargetId"));

        // reopened, the 累计 target shows 累计's days, the chosen 30 marked
        HabitTargetActivity again = Robolectric.buildActivity(HabitTargetActivity.class, intent).setup().get();
        StandIn.await(() -> again.findViewById(R.id.commit) != null && again.findViewById(R.id.commit).isShown());
        assertEquals("累计30天", ((TextView) again.findViewById(R.id.goal)).getText().toString());
        TextView chosen = (TextView) again.findViewById(R.id.target3);
        assertEquals("30", chosen.getText().toString());
        // The chosen option is drawn in white.
        assertEquals(android.graphics.Color.WHITE, chosen.getCurrentTextColor());
    }
    @Test
    public void settings_reminderSavedAlarmFiresNotification_thenDelete() throws Exception {
        HabitBean habit = enroll(1);
        Intent intent = new Intent(context, HabitSettingActivity.class).putExtra("id", "" + habit.id);
        HabitSettingActivity setting = Robolectric.buildActivity(HabitSettingActivity.class, intent).setup().get();
        // The wait ends only once the settings have loaded and the visibility status is filled in.
        StandIn.await(() -> setting.findViewById(R.id.statue) != null
                && "公开".equals(((TextView) setting.findViewById(R.id.statue)).getText().toString()));
        // Turning the switch on shows the reminder fields; both dialogs are closed with their
        // defaults, which for the days gives all seven.
        click(setting.findViewById(R.id.swi_push));
        assertTrue(setting.findViewById(R.id.alarm_container).isShown());
        click(setting.findViewById(R.id.weekflag_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.complete));
        click(setting.findViewById(R.id.time_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.complete));
        // Read back from the screen, so the check does not depend on which default time the dialog
        // offers.
        String time = ((TextView) setting.findViewById(R.id.time)).getText().toString();
        click(setting.findViewById(R.id.tv_right));
        StandIn.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject uh = userHabits().get(0);
        assertEquals(1, uh.get("isRemind").getAsInt());
        assertEquals(time, uh.get("remindTime").getAsString());
        assertEquals(7, uh.getAsJsonArray("remindFrequency").size());

        // HabitBean.save set the alarm; when it fires, the habit's notification shows
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Saving with a reminder on schedules an alarm whose PendingIntent carries an int id
        // extra.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(1, fired.getIntExtra("id", 0));
        alarm.operation.send(); // the alarm going off: the declared receiver takes it
        // Runs the receiver the broadcast started before the notifications are read.
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("早睡早起", shown.extras.getString(Notification.EXTRA_TITLE));

        // A second screen for the same habit deletes it; the delete finishes the screen and
        // empties the store.
        HabitSettingActivity second = Robolectric.buildActivity(HabitSettingActivity.class, intent).setup().get();
        StandIn.await(() -> second.findViewById(R.id.delete) != null && second.findViewById(R.id.delete).isShown());
        click(second.findViewById(R.id.delete));
        StandIn.await(() -> second.isFinishing());
        assertTrue(userHabits().isEmpty());

        // the deleted habit's settings fail to load: 保存 on the error view does nothing
        HabitSettingActivity gone = Robolectric.buildActivity(HabitSettingActivity.class, intent).setup().get();
        // Loading a deleted habit shows the re_load error view.
        StandIn.await(() -> gone.findViewById(R.id.re_load) != null);
        click(gone.findViewById(R.id.tv_right));
        assertTrue(gone.findViewById(R.id.re_load).isShown() && !gone.isFinishing());
    }
}
