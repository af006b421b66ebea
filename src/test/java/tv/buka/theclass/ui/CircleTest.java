/*
 * Drives the class-circle screens under Robolectric against a BackendServer that setUp starts and
 * tearDown stops for every test. Each test builds an activity from an Intent made by detail or
 * publish, then polls with await until the list's adapter data has loaded. It clicks views found
 * through row, bar or findText and confirms dialogs with sure. Its assertions check both the UI
 * state and the last request the server recorded for an endpoint, through
 * server.last(path).params.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveto.pulllayout.base.BasePullLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.ui.activity.DetailFragmentActivity;
import tv.buka.theclass.ui.activity.DetailPagerActivity;
import tv.buka.theclass.ui.activity.PlayerActivity;
import tv.buka.theclass.ui.activity.PublishActivity;
import tv.buka.theclass.ui.dialog.ReportDialog;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.ui.pager.MomentsAllPager;
import tv.buka.theclass.ui.pager.MomentsHomeworkPager;
import tv.buka.theclass.ui.pager.MomentsSchoolPager;
import tv.buka.theclass.ui.adapter.MomentsHeaderAdapter;
import tv.buka.theclass.ui.pager.MyInterestPager;
import tv.buka.theclass.ui.pager.WorkFormPager;
import tv.buka.theclass.utils.image.BitmapHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.findText;

/**
 * The class circle against the backend stand-in: feeds, a post, publishing, interest groups, homework, reports.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * Recreated for every test, so server.last(endpoint) only sees requests made by the current
     * test.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so every request the screens make in this test
        // goes to this fresh server.
        server = StandIn.startAs("13800000001", "123456");
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the Intent that DetailPagerActivity and DetailFragmentActivity read: a ParamInfo
     * under the "paramInfo" extra naming the screen class to host, its argument (a post id, or
     * null for feeds) and the title.
     */
    static Intent detail(Class<?> activity, Class<?> screen, Serializable param, String title) {
        ParamInfo info = new ParamInfo();
        info.obj = param;
        info.clazz = screen;
        info.title = title;
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("paramInfo", info);
    }

    static RecyclerView recycler(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /**
     * Returns null instead of throwing while the list or its adapter has not been created yet, so
     * await conditions can poll it from the first moment; the cast holds only while every list
     * adapter here extends BaseAdapter.
     */
    static List<?> items(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? null : ((BaseAdapter<?>) rv.getAdapter()).getData();
    }

    /**
     * Reads the private mListener of the pull layout by reflection, so tests can call onLoad or
     * onRefresh directly instead of simulating a drag; it throws NoSuchFieldException if the
     * library renames the field.
     */
    static BasePullLayout.OnPullCallBackListener pullListener(Activity activity) throws Exception {
        Field f = BasePullLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (BasePullLayout.OnPullCallBackListener) f.get(activity.findViewById(R.id.pull_layout));
    }

    @Test
    public void classFeed_pagesAndOpensPost() throws Exception {
        final Activity activity = Robolectric.buildActivity(DetailPagerActivity.class,
                detail(DetailPagerActivity.class, MomentsAllPager.class, null, "班级圈")).setup().get();
        await(() -> items(recycler(activity)) != null && items(recycler(activity)).size() == 10);
        // This is the adapter's live list, so the later awaits on posts.size() see both the
        // appended page and the deletion.
        List<MomentInfo> posts = (List<MomentInfo>) items(recycler(activity));
        // newest first; the homework and the school's and groups' posts are not in the class feed
        assertEquals("班级动态12", posts.get(0).posts_content);
        // The first page's request must carry flag_posts "1".
        assertEquals("1", server.last("posts/select.do").params.get("flag_posts"));

        pullListener(activity).onLoad();
        await(() -> posts.size() == 12);
        // The next page is requested with the tenth post's id (index 9, the last one on the first
        // page) as its cursor, and it brings 2 more posts, giving 12.
        assertEquals(String.valueOf(posts.get(9).posts_id), server.last("posts/select.do").params.get("id"));
        pullListener(activity).onLoad();
        // A third load returns nothing new, which shows the have_no_more toast instead of growing
        // the list.
        await(() -> context.getString(R.string.have_no_more).equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView rv = recycler(activity);
        // measure(0, 0) uses UNSPECIFIED specs; the tall layout makes RecyclerView bind enough
        // rows for findText to reach the post.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        View item = findText(rv, "班级动态12");
        // Climbs from the matched text view to the row container that holds the click listener
        // that opens the post.
        while (item.getId() != R.id.ll_item_container) {
            item = (View) item.getParent();
        }
        assertTrue(item.performClick());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailFragmentActivity.class.getName(), started.getComponent().getClassName());
        ParamInfo info = (ParamInfo) started.getSerializableExtra("paramInfo");
        assertEquals(PostsDetailFrag.class, info.clazz);
        // The post id travels as the ParamInfo object, so 12 is compared boxed as an Integer.
        assertEquals(12, info.obj);

        // deleting one's own post in the feed under the ads row takes that post off the list
        await(() -> recycler(activity).getAdapter() instanceof MomentsHeaderAdapter);
        // ib_other on the row opens a confirmation dialog; sure(0) confirms it without picking any
        // option.
        row(recycler(activity), "班级动态11").findViewById(R.id.ib_other).performClick();
        sure(0);
        // Waits for both the request and the shrink, since the list is only updated after the
        // reply arrives.
        await(() -> server.last("posts/delete.do") != null && posts.size() == 11);
        assertEquals("11", server.last("posts/delete.do").params.get("posts_id"));
        assertNull(row(recycler(activity), "班级动态11"));
        // Post 12 stays at index 0, so once 11 is removed post 10 moves up to index 1.
        assertEquals("班级动态10", posts.get(1).posts_content);
    }

    @Test
    public void classFeed_parentPostShowsItsOwnLabel() throws Exception {
        // Edits the server's stored posts before the activity loads, so the first page already
        // carries the label on post 11.
        for (com.google.gson.JsonElement p : server.store().object("circle").getAsJsonArray("posts")) {
            if (p.getAsJsonObject().get("posts_id").getAsInt() == 11) {
                p.getAsJsonObject().addProperty("c_teacher_name", "家委会");
            }
        }
        final Activity activity = Robolectric.buildActivity(DetailPagerActivity.class,
                detail(DetailPagerActivity.class, MomentsAllPager.class, null, "班级圈")).setup().get();
        await(() -> items(recycler(activity)) != null && items(recycler(activity)).size() == 10);
        TextView label = (TextView) row(recycler(activity), "班级动态11").findViewById(R.id.tv_teacher_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("家委会", label.getText().toString());
    }

    @Test
    public void schoolFeed_headlineOpensPlayer() throws Exception {
        final Activity activity = Robolectric.buildActivity(DetailPagerActivity.class,
                detail(DetailPagerActivity.class, MomentsSchoolPager.class, null, "学校圈")).setup().get();
        await(() -> items(recycler(activity)) != null);
        List<MomentInfo> posts = (List<MomentInfo>) items(recycler(activity));
        // The school feed holds just 2 posts, and the row at position 0 contains the carousel.
        assertEquals(2, posts.size());
        assertEquals("学校通知：下周期中考试", posts.get(0).posts_content);

        RecyclerView rv = recycler(activity);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        ViewGroup pager = (ViewGroup) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vp_carousel);
        pager.measure(0, 0);
        pager.layout(0, 0, 480, 200);
        assertTrue(pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        // Either headline file is accepted, because which page sits at child 0 depends on where
        // the carousel starts.
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").endsWith("headline1.mp4")
                || started.getStringExtra("url").endsWith("headline2.mp4"));

        // advanced a page, the carousel keeps its three pages and the current one shows a picture
        ViewPager vp = (ViewPager) pager;
        // An EXACTLY spec gives the ViewPager a definite width, so its pages get distinct left
        // offsets that the scroll offset can be matched against.
        int size = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        Runnable lay = () -> { pager.measure(size, size); pager.layout(0, 0, 480, 480); };
        lay.run();
        // Passing false skips the smooth scroll, so getScrollX jumps to the new page at once.
        vp.setCurrentItem(vp.getCurrentItem() + 1, false);
        lay.run();
        assertEquals(3, pager.getChildCount());
        View current = null;
        // The shown page is the child whose left edge equals the pager's scroll offset; if several
        // matched, the last one wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            current = pager.getChildAt(i).getLeft() == vp.getScrollX() ? pager.getChildAt(i) : current;
        }
        assertTrue(current instanceof ImageView);
    }

    /**
     * Lays the list out tall, then climbs from the view holding the text to the list's direct
     * child, which is the whole row; if findText yields null the result is null, which is how
     * removed rows are asserted.
     */
    static View row(RecyclerView rv, String text) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 6000);
        View v = findText(rv, text);
        while (v != null && v.getParent() != rv) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** the view by id outside the lists (a post's row has its own like and comment buttons) */
    static View bar(View root, int id) {
        // Depth-first in child order, with the root checked before its children; the first match
        // wins.
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = bar(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts at the decor view, so the whole window is searched, including the fragment and title
     * bars.
     */
    static View bar(Activity activity, int id) {
        return bar(activity.getWindow().getDecorView(), id);
    }

    /**
     * Expects a dialog to be showing; option is a view id to click before confirming, and 0 means
     * no choice is made. Android resource ids are positive, so any real id passes the check.
     */
    static void sure(int option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (option > 0) {
            dialog.findViewById(option).performClick();
        }
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void post_likeCommentsScoreDelete() throws Exception {
        final Activity activity = Robolectric.buildActivity(DetailFragmentActivity.class,
                detail(DetailFragmentActivity.class, PostsDetailFrag.class, 12, "帖子详情")).setup().get();
        await(() -> items(recycler(activity)) != null && items(recycler(activity)).size() == 2);
        final Button like = (Button) bar(activity, R.id.btn_like);
        assertEquals("2", ((Button) bar(activity, R.id.btn_comment)).getText().toString());
        // Liking shows a count of "1"; unliking back to zero shows empty text rather than "0".
        like.performClick();
        await(() -> "1".equals(like.getText().toString()));
        assertEquals("12", server.last("posts/like.do").params.get("posts_id"));
        like.performClick();
        await(() -> "".equals(like.getText().toString()));
        assertTrue(server.last("posts/unlike.do") != null);

        final RecyclerView rv = recycler(activity);
        // The button is kept across the await because the row's text is updated in place when the
        // score is saved.
        final Button score = (Button) row(rv, "写得真好").findViewById(R.id.btn_score);
        score.performClick();
        // The second option maps to score "B", which the button shows as "得分: B" and the request
        // sends as score.
        sure(R.id.tv_option2);
        await(() -> "得分: B".equals(score.getText().toString()));
        assertEquals("B", server.last("posts/score/comment.do").params.get("score"));

        row(rv, "谢谢老师").findViewById(R.id.btn_delete).performClick();
        sure(0);
        await(() -> items(rv).size() == 1);
        // The deleted comment, "谢谢老师", has id 102 in the server's data.
        assertEquals("102", server.last("posts/delete/comment.do").params.get("posts_comment_id"));

        // bar skips the list, so this is the post's own comment button rather than a row's; it
        // only starts PublishActivity.
        bar(activity, R.id.btn_comment).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
    }

    @Test
    public void post_scoredRowTakenByANewCommentShowsNoScore() throws Exception {
        final Activity activity = Robolectric.buildActivity(DetailFragmentActivity.class,
                detail(DetailFragmentActivity.class, PostsDetailFrag.class, 12, "帖子详情")).setup().get();
        await(() -> items(recycler(activity)) != null && items(recycler(activity)).size() == 2);
        final RecyclerView rv = recycler(activity);
        final Button score = (Button) row(rv, "谢谢老师").findViewById(R.id.btn_score);
        score.performClick();
        // Gives the comment a score of B before deleting it, so that its list row has held a
        // score.
        sure(R.id.tv_option2);
        await(() -> "得分: B".equals(score.getText().toString()));
        row(rv, "谢谢老师").findViewById(R.id.btn_delete).performClick();
        sure(0);
        await(() -> items(rv).size() == 1);

        final Activity comment = publish(new PublishInfo(PublishActivity.MODE_COMMENT, 12));
        ((EditText) comment.findViewById(R.id.et_content)).setText("加油");
        findText(comment.getWindow().getDecorView(), comment.getString(R.string.publish)).performClick();
        await(() -> comment.isFinishing());
        // A refresh reloads the comments from the server; the new comment then takes the deleted
        // comment's row, which must not keep the old "得分: B".
        pullListener(activity).onRefresh();
        await(() -> items(rv).size() == 2);
        // the row of the deleted, scored comment now shows the new comment, which has no score
        assertEquals(activity.getString(R.string.circle_score),
                ((Button) row(rv, "加油").findViewById(R.id.btn_score)).getText().toString());
    }

    @Test
    public void post_ownPostDeleted() throws Exception {
        final Activity activity = Robolectric.buildActivity(DetailFragmentActivity.class,
                detail(DetailFragmentActivity.class, PostsDetailFrag.class, 11, "帖子详情")).setup().get();
        await(() -> items(recycler(activity)) != null);
        // Post 11 belongs to this account, so its menu in the bar offers a delete; confirming it
        // finishes the activity.
        bar(activity, R.id.ib_other).performClick();
        sure(0);
        await(() -> activity.isFinishing());
        // The raw reply is checked for errorcode 0, not only that the request was sent.
        assertTrue(server.last("posts/delete.do").reply.contains("\"errorcode\":0"));
    }

    /**
     * PublishActivity reads its PublishInfo from the "bundle" extra.
     */
    static Activity publish(PublishInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("bundle", info);
        return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    @Test
    public void publish_postWithImage_homeworkWithDeadline_comment() throws Exception {
        final Activity post = publish(new PublishInfo(PublishActivity.MODE_MOMENTING));
        // The avatar is copied from the server into the cache dir and its path pushed onto the
        // static BitmapHelper.images list, as if it had been picked from the gallery.
        File png = new File(post.getCacheDir(), "pic.png");
        try (InputStream in = new URL(server.url() + "files/avatar1.png").openStream();
             FileOutputStream out = new FileOutputStream(png)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        BitmapHelper.images.add(png.getPath());
        ((EditText) post.findViewById(R.id.et_content)).setText("今天去了博物馆");
        String send = post.getString(R.string.publish);
        findText(post.getWindow().getDecorView(), send).performClick();
        await(() -> post.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // The image field holds JSON with escaped slashes, so "\/" is undone before matching the
        // file name the upload returned.
        String image = server.last("posts/add.do").params.get("image").replace("\\/", "/");
        assertTrue(image, image.contains(server.last("fileUpload/multiUploadImg").files.get(0)));
        assertEquals("11", server.last("posts/add.do").params.get("class_id"));

        final Activity work = publish(new PublishInfo(PublishActivity.MODE_HOME_WORK));
        TextView endTime = (TextView) work.findViewById(R.id.tv_end_time);
        endTime.performClick();
        // Lets the delayed date picker dialog open before it is fetched as the latest dialog.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog picker = ShadowDialog.getLatestDialog();
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        // Confirming the picker writes a date into the text view, so it must contain a digit.
        assertTrue(endTime.getText().toString(), endTime.getText().toString().matches(".*\\d.*"));
        ((EditText) work.findViewById(R.id.et_content)).setText("背诵古诗");
        findText(work.getWindow().getDecorView(), send).performClick();
        await(() -> work.isFinishing());
        assertEquals("1", server.last("posts/add.do").params.get("flag_work"));
        assertTrue(Long.parseLong(server.last("posts/add.do").params.get("end_time")) > 0);

        final Activity comment = publish(new PublishInfo(PublishActivity.MODE_COMMENT, 12));
        ((EditText) comment.findViewById(R.id.et_content)).setText("加油");
        findText(comment.getWindow().getDecorView(), send).performClick();
        await(() -> comment.isFinishing());

        // the new items show in their lists
        final Activity feed = Robolectric.buildActivity(DetailPagerActivity.class,
                detail(DetailPagerActivity.class, MomentsHomeworkPager.class, null, "作业")).setup().get();
        // The new homework joins the 2 existing ones and comes first, newest first.
        await(() -> items(recycler(feed)) != null && items(recycler(feed)).size() == 3);
        assertEquals("背诵古诗", ((MomentInfo) items(recycler(feed)).get(0)).posts_content);
        final Activity detail = Robolectric.buildActivity(DetailFragmentActivity.class,
                detail(DetailFragmentActivity.class, PostsDetailFrag.class, 12, "帖子详情")).setup().get();
        // Post 12's comments grow from 2 to 3 with the comment published above.
        await(() -> items(recycler(detail)) != null && items(recycler(detail)).size() == 3);
    }

    @Test
    public void interestGroups_tabsFeedAndLeave() throws Exception {
        final Activity activity = Robolectric.buildActivity(DetailPagerActivity.class,
                detail(DetailPagerActivity.class, MyInterestPager.class, null, "兴趣圈")).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // One tab per joined interest group; this account has exactly one.
        await(() -> tabs.getTabCount() == 1);
        assertEquals("舞蹈", String.valueOf(tabs.getTabAt(0).getText()));
        await(() -> items(recycler(activity)) != null && items(recycler(activity)).size() == 1);
        assertEquals("舞蹈组练习视频", ((MomentInfo) items(recycler(activity)).get(0)).posts_content);

        activity.findViewById(R.id.down_up).performClick();
        // down_up opens a PopupWindow whose content must be laid out by hand before the grid can
        // bind its rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.measure(0, 0);
        content.layout(0, 0, 480, 800);
        RecyclerView grid = (RecyclerView) content.findViewById(R.id.grid);
        row(grid, "舞蹈").findViewById(R.id.like_item_delete).performClick();
        sure(0);
        await(() -> tabs.getTabCount() == 0);
        // Leaving the group empties the tabs and sends the group id, 201.
        assertEquals("201", server.last("user/delete/interest/group.do").params.get("interest_group_id"));
    }

    @Test
    public void homework_listOpensPost() throws Exception {
        final Activity activity = Robolectric.buildActivity(DetailPagerActivity.class,
                detail(DetailPagerActivity.class, WorkFormPager.class, null, "作业")).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.home_recy);
        // This screen uses its own list id, home_recy, rather than recycler_view.
        await(() -> items(rv).size() == 2);
        assertEquals(9, ((MomentInfo) items(rv).get(0)).posts_id);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(9, ((ParamInfo) started.getSerializableExtra("paramInfo")).obj);
        // Opening a homework post also finishes this list screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void report_oneReasonCheckedThenCommit() throws Exception {
        BaseActivity activity = (BaseActivity) publish(new PublishInfo(PublishActivity.MODE_MOMENTING));
        ReportDialog dialog = new ReportDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.item2).performClick();
        // Idling the main looper between clicks runs any posted UI updates before the next click.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.item3).performClick();
        ShadowLooper.idleMainLooper();
        ImageView icon2 = (ImageView) dialog.findViewById(R.id.icon2);
        ImageView icon3 = (ImageView) dialog.findViewById(R.id.icon3);
        assertEquals(R.drawable.icon_unchecked, shadowOf(icon2.getDrawable()).getCreatedFromResId());
        // Only the last tapped reason stays checked; the earlier one goes back to unchecked.
        assertEquals(R.drawable.icon_checked, shadowOf(icon3.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.commit).performClick();
        // Committing dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }
}
