/*
 * Robolectric tests that drive the family question list, the ask screen, my questions, the local
 * question list, articles and plain web pages against a BackendServer that setUp starts and
 * tearDown stops for each test. Each test logs in where it needs a user and builds the screens
 * with Robolectric. It then waits with await or awaitText until the asynchronous replies reach the
 * views. It checks three things: the views, the intents the screens start, and either the last
 * request the server got for a path or the server's stored data. The question helper reads the
 * store directly, so a test can see what a request changed and not only what the screen shows.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import rx.functions.Action1;
import tv.buka.theclass.R;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.mvp.activity.QuestionDetailActivity;
import tv.buka.theclass.protocol.FllowAddProrocol;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.rx.RxBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.awaitText;
import static tv.buka.theclass.StandIn.row;

/**
 * Family questions, asking, my questions, the local question list, articles and web pages, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionAreaTest {

    /**
     * Assigned in setUp before each test and stopped in tearDown after it; the tests read its
     * store, its base url() and the last request per path.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks the stored question array and returns the first object whose content matches exactly,
     * or null when none does. Callers read fields straight off the result, so a mistyped content
     * string fails with a NullPointerException rather than an assertion message.
     */
    private JsonObject question(String content) {
        for (JsonElement q : server.store().object("question").getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("content").getAsString().equals(content)) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void familyQuestions_listOpenAndAsk() throws Exception {
        // Logs in before the screen is built, so the list it loads during setup is requested with
        // this user's session.
        StandIn.login("13800000001", "123456");
        FamilyQuestionActivity activity = Robolectric.buildActivity(FamilyQuestionActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // awaitText returns only once the text is rendered, which means the list reply has
        // arrived; row(...) gives the view holding that text, on which the elite marker and the
        // name are then looked up.
        View elite = row(awaitText(root, "孩子写作业总是拖拉怎么办？"));
        View other = row(awaitText(root, "一年级的孩子需要上兴趣班吗？"));
        assertEquals(View.VISIBLE, elite.findViewById(R.id.elite).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.elite).getVisibility());
        // The name view shows the name with a trailing colon, so the expected text includes it.
        assertEquals("陈老师：", ((TextView) elite.findViewById(R.id.name)).getText());
        // Three entries in the adapter's list, although only two of them are checked by text.
        assertEquals(3, activity.list.size());

        // Tapping a row starts the detail screen and passes the question's id as a String extra,
        // here "3" for the second question.
        other.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("questionId"));

        // The title bar's right-hand action on the list opens the ask screen.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(PublishQuestionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // asking: empty text is refused; the question with its image shows after the selected ones
        PublishQuestionActivity ask = Robolectric.buildActivity(PublishQuestionActivity.class).setup().get();
        // An empty submit only shows a toast; server.last gives null because the addquestion path
        // received no request.
        ask.findViewById(R.id.tv_right).performClick();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("question/addquestion.do"));

        // A three-byte file in the cache dir is enough to upload. Adding its path to
        // BitmapHelper.images is what makes the later pic_url check find exactly one picture.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "q.jpg");
        FileOutputStream out = new FileOutputStream(pic);
        out.write(new byte[]{1, 2, 3});
        out.close();
        BitmapHelper.images.add(pic.getAbsolutePath());
        ((TextView) ask.findViewById(R.id.et_content)).setText("孩子挑食怎么办？");
        ((android.widget.CheckBox) ask.findViewById(R.id.is_push_class)).setChecked(true);
        ask.findViewById(R.id.tv_right).performClick();
        // The wait is on the root of the list screen built earlier, not on the ask screen: the new
        // question reaches the already open list without it being rebuilt.
        awaitText(root, "孩子挑食怎么办？");
        assertEquals("提问成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
        // Position 1, not 0: the new question goes in below the first entry rather than at the top
        // of the list.
        assertEquals("孩子挑食怎么办？", activity.list.get(1).content);
        JsonObject asked = question("孩子挑食怎么办？");
        // The ticked is_push_class box is saved on the question as is_anonymous = 1.
        assertEquals(1, asked.get("is_anonymous").getAsInt());
        assertEquals(1, asked.getAsJsonArray("pic_url").size());
        // The picture is stored as a URL under the server's files/ path, so the upload finished
        // before the question was saved.
        assertTrue(asked.getAsJsonArray("pic_url").get(0).getAsString().startsWith(server.url() + "files/"));
    }

    @Test
    public void myQuestions_threeListsDeleteAndUnfollow() throws Exception {
        StandIn.login("13800000002", "123456");
        // Follows question 2 through the protocol before the screen exists, so the followed tab
        // already has one entry when it first loads. The AtomicReference carries the callback's
        // reply to the polling await.
        final AtomicReference<String> followed = new AtomicReference<>();
        new FllowAddProrocol().id("2").execute(new Action1<String>() {
            @Override
            public void call(String s) {
                followed.set(s);
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return followed.get() != null;
            }
        });

        // A copy of an existing question keeps every field the list rows need; only the id (900)
        // and the content change. list1 then holds three entries, and the checks at indices 1 and
        // 2 leave index 0 to the copy.
        JsonObject newest = question("孩子写作业总是拖拉怎么办？").deepCopy();
        newest.addProperty("id", 900);
        newest.addProperty("content", "孩子不爱喝水怎么办？");
        server.store().object("question").getAsJsonArray("questions").add(newest);
        MyQuestionActivity activity = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        // Waits for all three tabs, because they load independently and any of them could still be
        // empty.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.list1.size() == 3 && activity.list2.size() == 1 && activity.list3.size() == 1;
            }
        });
        assertEquals("一年级的孩子需要上兴趣班吗？", activity.list1.get(1).content);
        assertEquals("孩子写作业总是拖拉怎么办？", activity.list1.get(2).content);
        // Entries in the second tab carry a comment object whose content is checked.
        assertEquals("睡前半小时关掉电视，一起读绘本。", activity.list2.get(0).comment.content);
        // The third tab holds the question followed above, id 2.
        assertEquals(2, activity.list3.get(0).id);
        // pages holds one view per pager page; searching inside a single page keeps matching text
        // on other pages out of the lookup.
        View page0 = activity.pages[0];
        View page2 = activity.pages[2];

        // a long press deletes my question; then the row that moved up goes with its own question
        row(awaitText(page0, "孩子不爱喝水怎么办？")).performLongClick();
        // The delete runs only after the dialog's tv_sure; waiting for the size to drop before the
        // next long press keeps that press off a row that is still being removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        await(() -> activity.list1.size() == 2);
        // Looked up again by text after the first delete, so the press lands on the row that now
        // shows this question.
        row(awaitText(page0, "一年级的孩子需要上兴趣班吗？")).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        await(() -> activity.list1.size() == 1);
        // The delete is soft: the store keeps the question and sets is_delete to 1.
        assertEquals(1, question("一年级的孩子需要上兴趣班吗？").get("is_delete").getAsInt());
        awaitText(page0, "孩子写作业总是拖拉怎么办？");
        assertNull(StandIn.findText(page0, "一年级的孩子需要上兴趣班吗？"));

        // a question deleted on its detail screen (RxBus 301) leaves the list
        RxInfo deleted = new RxInfo();
        deleted.setType(RxInfo.EVENT_301);
        deleted.setData(1);
        RxBus.post(deleted);
        // Lets the RxBus subscriber run on the main looper before the size is read.
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.list1.size());

        // a long press on a followed question unfollows it
        activity.pager.setCurrentItem(2);
        row(awaitText(page2, "孩子晚上不肯早睡，家长可以怎么做？")).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.list3.size() == 0;
            }
        });
        // cancelFollow sends the question id "2", the one followed at the start of the test.
        assertEquals("2", server.last("question/cancelFollow.do").params.get("questionId"));
    }

    @Test
    public void localQuestionList_opensAnswer() throws Exception {
        // Built with no login, unlike the other tests in this class.
        AnswerQuestionActivity activity = Robolectric.buildActivity(AnswerQuestionActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        row(awaitText(root, "孩子写作业总是拖拉怎么办？")).performClick();
        assertEquals(4, activity.list.size());
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), open.getComponent().getClassName());
        // The answer screen receives the question text and an instance string as extras rather
        // than an id.
        assertEquals("孩子写作业总是拖拉怎么办？", open.getStringExtra("question"));
        assertTrue(open.getStringExtra("instance").contains("小明"));
    }

    @Test
    public void articles_listPageBridgeCollectAndComment() throws Exception {
        StandIn.login("13800000001", "123456");
        // The articles need a logged-in user because the page URL carries the user's token.
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        row(awaitText(list.getWindow().getDecorView(), "培养孩子的时间观念")).performClick();
        assertEquals(3, list.list.size());
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
        // The article's id travels as a String extra; "3" is the id of the row that was tapped.
        assertEquals("3", open.getStringExtra("id"));

        // Built from the intent the list started, so ArticleActivity reads the same extras as it
        // would on a device.
        final ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, open).setup().get();
        View root = article.getWindow().getDecorView();
        WebView web = (WebView) article.findViewById(R.id.web_view);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // startsWith allows more query parameters after the token; the loaded URL is passed as the
        // failure message.
        assertTrue(loaded, loaded.startsWith(server.url() + "artical/artical.html?id=3&accessToken=" + UserUtil.getToken()));
        // Waits for a view to show 31, once the article details have loaded into the screen.
        awaitText(root, "31");

        // the page the app loads calls the bridge
        String html = StandIn.fetch(loaded);
        assertTrue(html, html.contains("培养孩子的时间观念") && html.contains("native.showImg("));

        // collect, then cancel
        article.findViewById(R.id.collect_container).performClick();
        // Collect raises the count to 2 and sends type 1; the second tap cancels, sends type 2 and
        // the count goes back to 1.
        awaitText(root, "2");
        assertEquals("1", server.last("article/collect").params.get("type"));
        article.findViewById(R.id.collect_container).performClick();
        awaitText(root, "1");
        assertEquals("2", server.last("article/collect").params.get("type"));

        // leave a comment, then reply to one through the bridge as the page does
        article.findViewById(R.id.input).performClick();
        article.popInput.setText("写得真好");
        article.commentPop.getContentView().findViewById(R.id.submit).performClick();
        TextView comments = (TextView) article.findViewById(R.id.comment_num);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(comments.getText().toString());
            }
        });
        assertEquals("写得真好", server.last("article/comment/add").params.get("content"));
        // After a comment succeeds, the screen loads a javascript: URL into the web view so the
        // page can refresh its comments.
        assertEquals("javascript:commentSuccess();", shadowOf(web).getLastLoadedUrl());

        // The object registered under "native" is the activity itself, so the test calls the
        // bridge methods the page would call.
        ArticleActivity bridge = (ArticleActivity) shadowOf(web).getJavascriptInterface("native");
        // A reply request in the page's JSON form sets the popup hint to the user's name, and the
        // next submit sends replyId "7".
        bridge.leaveComment("{\"replyId\":\"7\",\"userName\":\"王芳\"}");
        // The bridge call posts its work to the main thread, so the looper is idled before the
        // hint is read.
        ShadowLooper.idleMainLooper();
        assertEquals("回复王芳:", article.popInput.getHint().toString());
        article.popInput.setText("同意");
        article.commentPop.getContentView().findViewById(R.id.submit).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(comments.getText().toString());
            }
        });
        assertEquals("7", server.last("article/comment/add").params.get("replyId"));

        bridge.showImg(server.url() + "files/habit1.png");
        ShadowLooper.idleMainLooper();
        Intent image = shadowOf(article).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), image.getComponent().getClassName());

        // a link marked newpage opens a web page
        String link = server.url() + "artical/artical.html?id=3&newpage=1";
        // true means the client takes over the link: a URL with newpage is not loaded in place but
        // opened in WebActivity with the URL as an extra.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent page = shadowOf(article).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("url"));
    }

    @Test
    public void webPage_titleShareAndBack() throws Exception {
        String url = server.url() + "artical/artical.html?id=1";
        // canShare "1" shows the share action on tv_right; back then finishes the screen.
        WebActivity shared = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("url", url).putExtra("title", "活动").putExtra("canShare", "1")).setup().get();
        assertEquals(url, shadowOf((WebView) shared.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("活动", ((TextView) shared.findViewById(R.id.tv_title_bar)).getText().toString());
        assertEquals(View.VISIBLE, shared.findViewById(R.id.tv_right).getVisibility());
        shared.onBackPressed();
        assertTrue(shared.isFinishing());

        // Without canShare, tv_right gets no click listener at all.
        WebActivity plain = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url))
                .setup().get();
        assertFalse(plain.findViewById(R.id.tv_right).hasOnClickListeners());
    }
}
