/*
 * Checks both generic detail hosts in one test. JumpPageUtil.jump handles a deep link and starts
 * DetailFragmentActivity, which must hold a PostsDetailFrag under the tag "fragment".
 * UIUtil.gotoPagerActivity starts DetailPagerActivity with ClausePager. Each started intent is
 * read from a plain Activity's shadow and built into its host, and the host's title bar and
 * content text are checked.
 */
package tv.buka.theclass.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.ui.pager.ClausePager;
import tv.buka.theclass.utils.JumpPageUtil;
import tv.buka.theclass.utils.UIUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.text;

/**
 * The generic hosts: DetailFragmentActivity and DetailPagerActivity show the fragment or pager their ParamInfo names,
 * under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailHostsTest {

    /**
     * Started inside the test, so tearDown stops it only if the test got far enough to set it.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void fragmentHost_showsThePostUnderItsTitle_pagerHost_showsThePager() throws Exception {
        server = StandIn.startAs("13800000001", "123456");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The postId 12 in the link leads to a post whose text includes 班级动态12, which the loop
        // below waits for.
        JumpPageUtil.jump("theclass://app/post?postId=12", from);
        final DetailFragmentActivity host = Robolectric.buildActivity(DetailFragmentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("帖子详情", ((TextView) host.findViewById(R.id.tv_title_bar)).getText().toString());
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("fragment") instanceof PostsDetailFrag);
        // The loop waits up to 10 seconds, running the main looper on each pass; the assert after
        // it rechecks, so a timeout fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!text(host.getWindow().getDecorView()).contains("班级动态12") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(text(host.getWindow().getDecorView()).contains("班级动态12"));

        // The title passed here becomes the pager host's title bar text.
        UIUtil.gotoPagerActivity(from, null, ClausePager.class, "班级用户协议");
        DetailPagerActivity pagerHost = Robolectric.buildActivity(DetailPagerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // One looper run lets the pager fill fl_container_detail before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("班级用户协议", ((TextView) pagerHost.findViewById(R.id.tv_title_bar)).getText().toString());
        assertTrue(text(pagerHost.findViewById(R.id.fl_container_detail)).contains("一、服务内容"));
    }
}
