/*
 * Collects article 2 from its article screen against a BackendServer started logged in, then
 * checks that the collections screen lists only that article. It also checks that tapping the
 * article starts ArticleActivity with matching id and url extras, and that uncollecting from the
 * reopened screen removes the article from the already open list.
 */
package tv.buka.theclass.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.ui.activity.ArticleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.findText;

/** My collections, articles tab: an article collected in its screen is listed and opens; uncollected it goes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CollectArticleTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server already logged in, and tearDown stops it.
        server = StandIn.startAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs ArticleActivity through setup with an id extra and a url built from the server; for id
     * "2" the url is server.url() + "artical/artical.html?id=2", which the list's click must
     * reproduce exactly.
     */
    private ArticleActivity article(String id) {
        return Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("id", id)
                .putExtra("url", server.url() + "artical/artical.html?id=" + id)).setup().get();
    }

    @Test
    public void collectedArticleListedAndOpened() throws Exception {
        final ArticleActivity first = article("2");
        first.findViewById(R.id.collect_container).performClick();
        // The collect request is asynchronous, so the test waits for the server to record
        // article/collect before building the list, which would otherwise load without it.
        StandIn.await(() -> server.last("article/collect") != null);

        final MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        final View tabs = activity.findViewById(R.id.container_collect);
        StandIn.await(() -> findText(tabs, "亲子共读的三个小方法") != null);
        // The other article's title must be absent, so only collected articles are listed.
        assertNull(findText(tabs, "培养孩子的时间观念"));

        StandIn.tapText(tabs, "亲子共读的三个小方法");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals(server.url() + "artical/artical.html?id=2", next.getStringExtra("url"));

        final ArticleActivity opened = Robolectric.buildActivity(ArticleActivity.class, next).setup().get();
        // The toggle is clicked only after the private articleBean field is filled, so it acts on
        // the loaded article.
        StandIn.await(() -> ReflectionHelpers.getField(opened, "articleBean") != null);
        opened.findViewById(R.id.collect_container).performClick();
        // The same tabs view from the list activity is polled, so the uncollect must reach the
        // open list without rebuilding it.
        StandIn.await(() -> findText(tabs, "亲子共读的三个小方法") == null);
    }
}
