/*
 * Exercises sharing from OnlineClassDetailActivity with a logged-in account on a local
 * BackendServer. Once the class detail has loaded, the share button opens ShareUtil's PopupWindow.
 * Choosing WeChat closes the panel and produces a ShareAction whose web media carries the class
 * page URL, title, description and cover image. A second test checks that the WeChat callback
 * activity is declared exported in the manifest, because it is started from outside the app.
 */
package tv.buka.theclass.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.mitabex.student.wxapi.WXEntryActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.activity.OnlineClassDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sharing an online class through the share panel, and the WeChat callback screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the backend with this phone and password already logged in.
        server = StandIn.startAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shareAClass_toWeixin() throws Exception {
        final OnlineClassDetailActivity activity = Robolectric.buildActivity(OnlineClassDetailActivity.class,
                new Intent().putExtra("onlineclass_id", 1)).setup().get();
        // The title arrives asynchronously from the backend; waiting for readTitle means the share
        // data is filled in before the button is pressed.
        StandIn.await(() -> "亲子沟通的五个技巧".equals(ReflectionHelpers.getField(activity, "readTitle")));

        activity.findViewById(R.id.share).performClick();
        ShareUtil shareUtil = ReflectionHelpers.getField(activity, "shareUtil");
        // The panel is private state of ShareUtil, so it is reached by reflection through the
        // activity's shareUtil field.
        PopupWindow panel = ReflectionHelpers.getField(shareUtil, "popupWindow");
        assertTrue(panel.isShowing());
        assertTrue((Boolean) ReflectionHelpers.getField(activity, "isPlay")); // the listener paused the video

        panel.getContentView().findViewById(R.id.weixin).performClick();
        assertFalse(panel.isShowing());
        assertFalse((Boolean) ReflectionHelpers.getField(activity, "isPlay"));
        // The most recent ShareAction is the one the WeChat click just produced.
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        UMWeb web = share.getMedia();
        assertTrue(web.getUrl(), web.getUrl().endsWith("classroom/classroom.html?id=1"));
        assertEquals("亲子沟通的五个技巧", web.getTitle());
        assertEquals("学会倾听，让孩子愿意说。", web.getDescription());
        // The thumbnail is served by the test server, so its URL is the server's base URL followed
        // by files/course1.png.
        assertEquals(server.url() + "files/course1.png", web.getThumb().getUrl());
        // The success toast appears some time after the click, so it is polled for.
        StandIn.await(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weixinCallbackScreen_isDeclared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // exported comes from the manifest entry; getActivityInfo throws if the activity is not
        // declared at all.
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).exported);
    }
}
