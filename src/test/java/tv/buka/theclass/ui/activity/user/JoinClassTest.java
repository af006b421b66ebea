/*
 * Checks that a parent can join one of a teacher's classes through two screens that reach the same
 * server state. `joinListedClass` holds the shared part: it waits for the teacher's single class
 * to be listed, presses join, and checks that the screen finishes, that `MainActivity` is opened
 * next, and that both the store and `UserUtil` report class 11. `joinsTeachersClass` enters the
 * phone number on `InputTeacherPhoneActivity` first and checks that the join reaches
 * `user/join/class`. `joinsTeachersClassOnOldApi` opens `SelectClassGroupPager` inside
 * `DetailPagerActivity` directly and checks that the join reaches `class/add.do`.
 */
package tv.buka.theclass.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.annotation.Config;

import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.ui.activity.DetailPagerActivity;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.pager.SelectClassGroupPager;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a class by the teacher's phone: the teacher's classes are listed and the one chosen is joined. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class JoinClassTest {

    /**
     * The teacher's phone. Tests type it in or pass it to the pager, and the list page must show
     * it in its title line.
     */
    private static final String TEACHER = "13900000501";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Starts a fresh backend for each test. Its store is later asked for this same phone's
        // class, so this user is the one doing the join.
        server = StandIn.startAs("13800000002", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the teacher's one class (chosen by itself), joins it and checks the user is now in it. */
    private void joinListedClass(Activity activity) throws Exception {
        // The null check comes before the cast because the list may not be inflated yet. Waiting
        // for exactly one row also makes sure the row is bound before its title is read.
        StandIn.await(() -> activity.findViewById(R.id.rv_select_class) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_select_class)).getChildCount() == 1);
        RecyclerView classes = (RecyclerView) activity.findViewById(R.id.rv_select_class);
        // the page's line under the toolbar (whose title has the same id)
        View page = (View) classes.getParent();
        // The page's title line must contain the teacher's phone, so the list belongs to the
        // number that was typed or passed.
        assertTrue(((TextView) page.findViewById(R.id.tv_title_bar)).getText().toString().contains(TEACHER));
        assertEquals("实验小学", ((TextView) classes.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The join button is already clickable with no tap on a row, so the single listed class
        // counts as chosen.
        assertTrue(activity.findViewById(R.id.btn_join_now).isClickable());

        activity.findViewById(R.id.btn_join_now).performClick();
        // The join is asynchronous. The screen finishes only after the server answers, so the
        // state checks below must wait for it.
        StandIn.await(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Class 11 must be recorded in two places: on the server for this user, and in the app's
        // local `UserUtil`.
        assertEquals(11, server.store().userByPhone("13800000002").classId);
        assertEquals(11, UserUtil.getClassId());
    }

    @Test
    public void joinsTeachersClass() throws Exception {
        InputTeacherPhoneActivity input = Robolectric.buildActivity(InputTeacherPhoneActivity.class,
                new Intent().putExtra("isAdd", true)).setup().get();
        ((EditText) input.findViewById(R.id.teacher_phone)).setText(TEACHER);
        input.findViewById(R.id.add_class).performClick();
        // Clicking add only records the started intent. That same intent, with the extras it
        // carries, builds the selection screen below.
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(SelectClassActivity.class.getName(), next.getComponent().getClassName());

        joinListedClass(Robolectric.buildActivity(SelectClassActivity.class, next).setup().get());
        // The new screen sends the class id under the `classId` key.
        assertEquals("11", server.last("user/join/class").params.get("classId"));
    }

    @Test
    public void joinsTeachersClassOnOldApi() throws Exception {
        // The `ParamInfo` tells `DetailPagerActivity` which pager to host, under which title, with
        // the teacher's phone in `obj`.
        ParamInfo param = new ParamInfo();
        param.clazz = SelectClassGroupPager.class;
        param.obj = TEACHER;
        param.title = "选择班级";
        joinListedClass(Robolectric.buildActivity(DetailPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailPagerActivity.class)
                        .putExtra("paramInfo", param)).setup().get());
        // The old endpoint takes the same id, but under the `class_id` key.
        assertEquals("11", server.last("class/add.do").params.get("class_id"));
    }
}
