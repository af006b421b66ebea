/*
 * Drives the classroom screens under Robolectric against a BackendServer that StandIn.startAs
 * starts with a user already logged in. Each test gets its own server and stops it afterwards. A
 * test builds an activity, polls with await until the network-filled views appear, and then clicks
 * onward. The intent each click starts is read from the activity's shadow and built into the next
 * activity, so the screens are chained by their real intents. onlineClassId checks that such an
 * intent opens OnlineClassDetailActivity. server.last returns the latest request made to a path,
 * which lets a test assert the parameters a screen sent.
 */
package tv.buka.theclass.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.bean.CassVideoInfo;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.ui.fragment.ClassRoomFrag;
import tv.buka.theclass.utils.image.BitmapHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.findText;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.row;

/** Online videos by category and a category's videos, offline courses (enrol, cancel), the older classroom screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ClassroomTest {

    /**
     * Assigned in setUp and stopped in tearDown, so server.last only ever sees requests from the
     * running test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so every click that
     * starts a screen needs exactly one read; a later read gets the intent after it. If nothing
     * was started, started is null and the test fails on getComponent. The id extra defaults to 0,
     * so a missing extra fails the numeric checks the callers make.
     */
    private static int onlineClassId(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(OnlineClassDetailActivity.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra("onlineclass_id", 0);
    }

    @Test
    public void onlineVideosByCategoryAndMore() throws Exception {
        final VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Two children are expected in mClassRoomLin; the first is the category read below as
        // family.
        await(() -> activity.mClassRoomLin.getChildCount() == 2);
        View family = activity.mClassRoomLin.getChildAt(0);
        assertEquals("家庭教育", ((TextView) family.findViewById(R.id.cideo_title_out)).getText().toString());
        assertEquals("亲子沟通的五个技巧", ((TextView) family.findViewById(R.id.video_title1)).getText().toString());
        assertEquals("培养专注力的小游戏", ((TextView) family.findViewById(R.id.video_title2)).getText().toString());
        // The second slot of the first category opens online class 2, tying container2 to the
        // second title checked above.
        family.findViewById(R.id.container2).performClick();
        assertEquals(2, onlineClassId(activity));

        family.findViewById(R.id.more).performClick();
        // This intent is passed unchanged into MoreMediaActivity, so its categoryId extra (1 here)
        // decides which category that screen lists.
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, more.getIntExtra("categoryId", 0));
        final MoreMediaActivity media = Robolectric.buildActivity(MoreMediaActivity.class, more).setup().get();
        assertNotNull(findText(media.getWindow().getDecorView(), "家庭教育"));
        // The first load must fill exactly 10 items, and the first title must also be bound in the
        // RecyclerView, not just present in list.
        await(() -> media.list.size() == 10 && findText(media.recyclerView, "亲子沟通的五个技巧") != null);
        // loadMore is invoked by reflection instead of scrolling; the list grows from 10 to 12 and
        // the request carries page "2".
        ReflectionHelpers.callInstanceMethod(media, "loadMore");
        await(() -> media.list.size() == 12);
        assertEquals("2", server.last("classroom/category/list").params.get("page"));
        // A second loadMore adds no items; the screen only raises the "没有更多了" toast, which await
        // waits for because it follows the server's reply.
        ReflectionHelpers.callInstanceMethod(media, "loadMore");
        await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        // The click goes to the view that row returns for the matched title, and that view opens
        // online class 1 from this screen.
        row(findText(media.recyclerView, "亲子沟通的五个技巧")).performClick();
        assertEquals(1, onlineClassId(media));

        // a third video opens its online class, and its video plays
        row(findText(media.recyclerView, "如何面对孩子发脾气")).performClick();
        // Here the intent is kept rather than passed to onlineClassId, because the detail screen
        // is built from it.
        Intent third = shadowOf(media).getNextStartedActivity();
        assertEquals(3, third.getIntExtra("onlineclass_id", 0));
        OnlineClassDetailActivity detail = Robolectric.buildActivity(OnlineClassDetailActivity.class, third).setup().get();
        // recyclerView is a private field of the detail screen, read by reflection; both the
        // opened video's title and another video's title must be bound in it.
        RecyclerView brief = ReflectionHelpers.getField(detail, "recyclerView");
        await(() -> findText(brief, "如何面对孩子发脾气") != null && findText(brief, "培养专注力的小游戏") != null);
        assertTrue(StandIn.prepares(detail));
    }

    @Test
    public void offlineCourseEnrolAndCancel() throws Exception {
        // The wait needs all six courses in list and the first one's name bound in the
        // RecyclerView before the states are compared.
        final OfflineCourseListActivity list = Robolectric.buildActivity(OfflineCourseListActivity.class).setup().get();
        await(() -> list.list.size() == 6 && findText(list.recyclerView, "亲子手工坊") != null);
        // the state each course is in follows from its times and counts
        String[][] states = {{"亲子手工坊", "报名中"}, {"周末自然观察", "已报满"}, {"绘本故事会", "即将报名"},
                {"科学小课堂", "报名截止"}, {"书法体验课", "进行中"}, {"春季运动会", "已结束"}};
        // Index i of states must match index i of list, so the expected order is the order the
        // server returns; getStatusStr yields the text shown for each course's state.
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i][0], list.list.get(i).courseName);
            assertEquals(states[i][1], list.list.get(i).getStatusStr());
        }
        // The status text must appear inside the same row as the course name.
        final View workshop = row(findText(list.recyclerView, "亲子手工坊"));
        assertNotNull(findText(workshop, "报名中"));
        workshop.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The first course opens its detail with id extra 1, the id that the detail later requests
        // as classroom/activity/details/1.
        assertEquals(1, open.getIntExtra("id", 0));
        // Opening a course also leaves a bitmap in BitmapHelper's cache; only its presence is
        // checked.
        assertNotNull(BitmapHelper.getCacheBmp());

        final OfflineCourseDetailActivity detail = Robolectric.buildActivity(OfflineCourseDetailActivity.class, open)
                .setup().get();
        // Both conditions are needed: the details request has reached the server and the button
        // shows the sign-up text.
        await(() -> server.last("classroom/activity/details/1") != null && "我要报名".equals(detail.sign.getText().toString()));
        assertEquals("已报名12人", detail.signNum.getText().toString());

        // Signing up flips the button to cancel, raises the success toast and moves the count from
        // 12 to 13 in one round trip.
        detail.sign.performClick();
        await(() -> "取消报名".equals(detail.sign.getText().toString()));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已报名13人", detail.signNum.getText().toString());
        // the list follows the detail
        await(() -> findText(list.recyclerView, "已报名13人") != null && findText(list.recyclerView, "已报名") != null);

        // The second click cancels and brings the count back from 13 to 12.
        detail.sign.performClick();
        await(() -> "我要报名".equals(detail.sign.getText().toString()));
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
        assertEquals("已报名12人", detail.signNum.getText().toString());

        // a full course cannot be enrolled in
        final OfflineCourseDetailActivity full = Robolectric.buildActivity(OfflineCourseDetailActivity.class,
                new Intent().putExtra("id", 2)).setup().get();
        await(() -> "已报满".equals(full.sign.getText().toString()));
        assertFalse(full.sign.isClickable());
    }

    @Test
    public void olderClassroomScreens() throws Exception {
        // DetailFragmentActivity reads this ParamInfo from the paramInfo extra and adds an
        // instance of clazz under the tag "fragment", which is looked up just below.
        ParamInfo info = new ParamInfo();
        info.clazz = ClassRoomFrag.class;
        info.title = "课堂";
        AppCompatActivity host = Robolectric.buildActivity(DetailFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailFragmentActivity.class).putExtra("paramInfo", info))
                .setup().get();
        Fragment fragment = host.getSupportFragmentManager().findFragmentByTag("fragment");
        final ClassRoomFrag room = (ClassRoomFrag) fragment;
        // the banner (ads of type 3) and the videos by category
        await(() -> field(room, "mClassRoomLin") != null && ((ViewGroup) field(room, "mClassRoomLin")).getChildCount() == 2
                && field(room, "mHeaderFrame").getVisibility() == View.VISIBLE);
        // Once loaded, the progress view and the player image are both hidden.
        assertEquals(View.GONE, field(room, "mPro").getVisibility());
        assertEquals(View.GONE, field(room, "mPlayerImage").getVisibility());
        View family = ((ViewGroup) field(room, "mClassRoomLin")).getChildAt(0);
        assertEquals("家庭教育", ((TextView) family.findViewById(R.id.cideo_title_out)).getText().toString());
        // The fragment starts the activity through its host, so onlineClassId reads the host's
        // shadow; container1 maps to online class 1.
        family.findViewById(R.id.container1).performClick();
        assertEquals(1, onlineClassId(host));

        // a classroom video post: like, unlike, comment through PublishActivity
        CassVideoInfo video = new CassVideoInfo();
        video.classroom_id = 1;
        video.classroom_content = "亲子沟通的五个技巧";
        video.organization_name = "成长学堂";
        video.classroom_video_url = server.url() + "files/missing.mp4";
        final ClassMediaActivity media = Robolectric.buildActivity(ClassMediaActivity.class,
                new Intent().putExtra("data", video)).setup().get();
        final TextView like = (TextView) media.findViewById(R.id.btn_like);
        // The count only reads "0" after classroom/info.do has been answered, so the like below
        // acts on the loaded state.
        await(() -> server.last("classroom/info.do") != null && "0".equals(like.getText().toString()));
        like.performClick();
        await(() -> "1".equals(like.getText().toString()));
        // assertLikes opens a second screen on the same data, so the new count must come from the
        // server, not only from the first button's text.
        assertLikes(video, "1");
        like.performClick();
        // The unlike wait also needs classroom/unlike.do to have been received before a new screen
        // reads the count back.
        await(() -> "0".equals(like.getText().toString()) && server.last("classroom/unlike.do") != null);
        assertLikes(video, "0");

        media.findViewById(R.id.btn_comment).performClick();
        // The comment button starts PublishActivity for a result; its "bundle" extra is a
        // PublishInfo that must be in room-comment mode.
        Intent publish = shadowOf(media).getNextStartedActivityForResult().intent;
        PublishInfo publishInfo = (PublishInfo) publish.getSerializableExtra("bundle");
        assertEquals(PublishActivity.MODE_ROOM_COMMENT, publishInfo.mode);
        final Activity writer = Robolectric.buildActivity(PublishActivity.class, publish).setup().get();
        ((EditText) writer.findViewById(R.id.et_content)).setText("讲得真好，学到了");
        writer.findViewById(R.id.tv_right).performClick();
        // tv_right sends the text; isFinishing turns true once the writer is done.
        await(writer::isFinishing);
        // Robolectric does not hand the finished writer's result back on its own, so RESULT_OK is
        // delivered to media by hand before the comment list is checked.
        shadowOf(media).receiveResult(publish, Activity.RESULT_OK, null);
        final ListView comments = (ListView) media.findViewById(R.id.comment_list);
        await(() -> comments.getAdapter().getCount() == 1);
        // getView builds row 0 from the adapter directly, without laying out the ListView.
        View item = comments.getAdapter().getView(0, null, comments);
        assertNotNull(findText(item, "讲得真好，学到了"));
        assertNotNull(findText(item, "评论1"));
    }

    /**
     * ReflectionHelpers casts the field's value to the View return type; an unset field gives
     * null.
     */
    private static View field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    /** A newly opened post shows the like count the stand-in now holds. */
    private void assertLikes(CassVideoInfo video, final String count) throws Exception {
        final ClassMediaActivity again = Robolectric.buildActivity(ClassMediaActivity.class,
                new Intent().putExtra("data", video)).setup().get();
        // A fresh ClassMediaActivity on the same CassVideoInfo must show the expected count; await
        // fails the test if it never does.
        await(() -> count.equals(again.mBtnLike.getText().toString()));
    }
}
