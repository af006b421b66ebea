/*
 * Tests the interest-group screens under Robolectric against a BackendServer that setUp starts and
 * tearDown stops. The screens covered are a single group's feed in InterestActivity, the
 * MainInterestFragment tab hosted by DetailFragmentActivity, and publishing to a group. Each test
 * opens a screen, polls with await until feed returns loaded data, then acts and checks the
 * request the server recorded last for an endpoint.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.bean.InterestLikeInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.ui.activity.DetailFragmentActivity;
import tv.buka.theclass.ui.activity.InterestActivity;
import tv.buka.theclass.ui.activity.PublishActivity;
import tv.buka.theclass.ui.fragment.MainInterestFragment;
import tv.buka.theclass.utils.image.BitmapHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;

/**
 * Interest groups (a group's feed, the older interest tab) and publishing to a group or a classroom.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
        // BitmapHelper.images is a static list that pickImage adds to, so it is emptied for every
        // test.
        BitmapHelper.images.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns null while the list or its adapter does not exist yet, so await conditions can poll
     * from the start.
     */
    static List<?> feed(View root) {
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.recycler_view);
        return rv == null || rv.getAdapter() == null ? null : ((BaseAdapter<?>) rv.getAdapter()).getData();
    }

    static List<?> feed(Activity activity) {
        return feed(activity.getWindow().getDecorView());
    }

    /**
     * The group's name and id go into an InterestLikeInfo under the "interest" extra, which sets
     * the title and filters the feed.
     */
    static Activity group(int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterestActivity.class)
                .putExtra("interest", new InterestLikeInfo(name, id, 301));
        return Robolectric.buildActivity(InterestActivity.class, intent).setup().get();
    }

    /**
     * Fills the text and taps tv_right to send, then returns at once; callers await isFinishing
     * for the reply.
     */
    static Activity publish(PublishInfo info, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("bundle", info);
        Activity activity = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.findViewById(R.id.tv_right).performClick();
        return activity;
    }

    void pickImage(Activity activity) throws Exception {
        File png = new File(activity.getCacheDir(), "pic.png");
        try (InputStream in = new URL(server.url() + "files/avatar1.png").openStream();
             FileOutputStream out = new FileOutputStream(png)) {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the copy; the bytes go into the
            // activity's cache dir.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        BitmapHelper.images.add(png.getPath());
    }

    @Test
    public void groupFeed_postWithImageShowsInIt() throws Exception {
        final Activity before = group(201, "舞蹈");
        assertEquals("舞蹈", ((TextView) before.findViewById(R.id.tv_title_bar)).getText().toString());
        await(() -> feed(before) != null && feed(before).size() == 1);
        assertEquals("舞蹈组练习视频", ((MomentInfo) feed(before).get(0)).posts_content);

        pickImage(before);
        // The third PublishInfo argument is the group id, which must come back as
        // interest_group_id.
        final Activity post = publish(new PublishInfo(PublishActivity.MODE_GROUP_INTEREST, 0, 201), "周末排练");
        await(post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        assertEquals("201", server.last("posts/add.do").params.get("interest_group_id"));
        String image = server.last("posts/add.do").params.get("image").replace("\\/", "/");
        assertTrue(image, image.contains(server.last("fileUpload/multiUploadImg").files.get(0)));

        final Activity after = group(201, "舞蹈");
        await(() -> feed(after) != null && feed(after).size() == 2);
        assertEquals("周末排练", ((MomentInfo) feed(after).get(0)).posts_content);
        // another group's feed does not have it
        final Activity other = group(202, "绘画");
        // Waits for the request for group 202 first, since a feed that has not loaded yet would
        // also pass the empty check below.
        await(() -> server.last("posts/select.do").params.get("interest_group_id").equals("202"));
        await(() -> feed(other) == null || feed(other).isEmpty());
    }

    @Test
    public void olderInterestTab_groupsPublishAndDelete() throws Exception {
        ParamInfo info = new ParamInfo();
        info.clazz = MainInterestFragment.class;
        info.title = "兴趣圈";
        AppCompatActivity activity = Robolectric.buildActivity(DetailFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailFragmentActivity.class).putExtra("paramInfo", info))
                .setup().get();
        // The hosted fragment is looked up by the tag it is added under, and its own view is
        // searched.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("fragment");
        final View root = fragment.getView();
        final TabLayout tabs = (TabLayout) root.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 1);
        assertEquals("舞蹈", String.valueOf(tabs.getTabAt(0).getText()));
        await(() -> feed(root) != null && feed(root).size() == 1);

        // Scoped to the fragment's title bar, whose right button starts publishing to the current
        // tab's group.
        root.findViewById(R.id.rl_titlebar).findViewById(R.id.tv_right).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), started.getComponent().getClassName());
        PublishInfo publish = (PublishInfo) started.getSerializableExtra("bundle");
        assertEquals(PublishActivity.MODE_GROUP_INTEREST, publish.mode);
        assertEquals(201, publish.interestId);

        root.findViewById(R.id.down_up).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(0, 0);
        content.layout(0, 0, 480, 800);
        RecyclerView grid = (RecyclerView) content.findViewById(R.id.grid);
        ((ViewGroup) grid.getChildAt(0)).findViewById(R.id.like_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        await(() -> tabs.getTabCount() == 0);
        assertEquals("201", server.last("user/delete/interest/group.do").params.get("interest_group_id"));
        // With no groups left, the empty placeholder is shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.none_layout).getVisibility());
    }
}
