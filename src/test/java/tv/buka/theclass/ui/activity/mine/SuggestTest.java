/*
 * Exercises two feedback forms against a BackendServer started for user 13800000001.
 * SuggestActivity must refuse a submit without content, then one without contact, and then store
 * the suggestion and finish. InfoSuggestPager is hosted by DetailPagerActivity through a ParamInfo
 * extra. It must keep unsent text across activity instances, offer it back in a dialog, refuse
 * text over 30 characters and post `user/feedback.do`.
 */
package tv.buka.theclass.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.ui.activity.DetailPagerActivity;
import tv.buka.theclass.ui.pager.InfoSuggestPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tv.buka.theclass.StandIn.await;

/** The older suggestion forms: SuggestActivity (feedback/add) and InfoSuggestPager (user/feedback.do, with a draft). */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
        // The application context is only used to build the DetailPagerActivity intent.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void suggestActivity_needsBothFields_thenSends() throws Exception {
        final Activity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        a.findViewById(R.id.commit).performClick();
        ShadowLooper.idleMainLooper(); // the button takes one tap per frame
        // With both fields empty, the content check is the one that fires.
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.content)).setText("希望增加夜间模式");
        a.findViewById(R.id.commit).performClick();
        ShadowLooper.idleMainLooper(); // the button takes one tap per frame
        // With content set but contact empty, the contact check fires instead.
        assertEquals("请输入联系方式！", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may have reached `feedback/add`.
        assertNull(server.last("feedback/add"));

        ((EditText) a.findViewById(R.id.infomation)).setText("13800000001");
        a.findViewById(R.id.commit).performClick();
        ShadowLooper.idleMainLooper(); // the button takes one tap per frame
        // A successful submit finishes the activity, so finishing is the signal that the request
        // completed.
        await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Reads the first suggestions record and checks content, contact and the sender's id.
        JsonObject kept = server.store().list("suggestions").get(0);
        assertEquals("希望增加夜间模式", kept.get("content").getAsString());
        assertEquals("13800000001", kept.get("contact").getAsString());
        // 1001 is the id that AccountTest also expects after logging in as 13800000001.
        assertEquals(1001, kept.get("userId").getAsInt());
    }

    @Test
    public void infoSuggestPager_keepsADraft_thenSends() throws Exception {
        // ParamInfo names the pager class DetailPagerActivity hosts and the title it shows; the
        // same intent is reused for both instances below.
        ParamInfo param = new ParamInfo();
        param.clazz = InfoSuggestPager.class;
        param.title = "意见反馈";
        Intent intent = new Intent(context, DetailPagerActivity.class).putExtra("paramInfo", param);

        // left unsent: the text is offered back next time
        ActivityController<DetailPagerActivity> first = Robolectric.buildActivity(DetailPagerActivity.class, intent).setup();
        // The pager view is inflated after setup, so the test waits for `et_suggest` before
        // typing.
        await(() -> first.get().findViewById(R.id.et_suggest) != null);
        ((EditText) first.get().findViewById(R.id.et_suggest)).setText("字太小");
        // Taking the first instance through pause, stop and destroy with text entered is what has
        // to preserve the draft for the second instance.
        first.pause().stop().destroy();

        final DetailPagerActivity second = Robolectric.buildActivity(DetailPagerActivity.class, intent).setup().get();
        // The second instance is expected to show an AlertDialog; its positive button accepts the
        // draft.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the accepted draft reach the text field before it is read.
        ShadowLooper.idleMainLooper();
        EditText suggest = (EditText) second.findViewById(R.id.et_suggest);
        assertEquals("字太小", suggest.getText().toString());

        // This text is 31 characters (a 9-character phrase three times plus 4 more), one over the
        // 30-character limit, so the submit is refused.
        suggest.setText("这条意见写得太长了这条意见写得太长了这条意见写得太长了这条意见");
        ((BaseActivity) second).getToolbarWrapper().getTvRight().performClick();
        assertEquals("意见不得超过30个字", ShadowToast.getTextOfLatestToast());
        suggest.setText("字太小");
        ((EditText) second.findViewById(R.id.et_connect_method)).setText("qq 12345");
        ((BaseActivity) second).getToolbarWrapper().getTvRight().performClick();
        await(second::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        BackendServer.Received sent = server.last("user/feedback.do");
        assertEquals("字太小", sent.params.get("content"));
        assertEquals("qq 12345", sent.params.get("contact"));
        // The request must carry type "1" and a non-empty token alongside the typed content and
        // contact.
        assertEquals("1", sent.params.get("type"));
        assertTrue(sent.params.get("token").length() > 0);
    }
}
