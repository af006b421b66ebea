package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.ui.fragment.ShopListFrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.findText;

/** Discover, organisations: the list opens an organisation, which shows its teachers, documents and interest groups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrganizationTest {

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
     * An unset adapter counts as 0, so a poll can safely run before the list is bound.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void listOpensOrganisationAndJoinsItsGroup() throws Exception {
        ParamInfo param = new ParamInfo();
        param.clazz = ShopListFrag.class;
        param.title = "发现机构";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailFragmentActivity.class)
                .putExtra("paramInfo", param);
        DetailFragmentActivity list = Robolectric.buildActivity(DetailFragmentActivity.class, intent).setup().get();
        View content = list.findViewById(R.id.fl_container_detail);
        // Waits for one organisation's name to show the list has loaded, then taps a different
        // one.
        StandIn.await(() -> findText(content, "小树阅读") != null);
        StandIn.tapText(content, "成长学堂");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopContentActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is read as spelled; the tapped organisation carries id 301.
        assertEquals(301, next.getIntExtra("origanization_id", 0));

        ShopContentActivity shop = Robolectric.buildActivity(ShopContentActivity.class, next).setup().get();
        StandIn.await(() -> shop.findViewById(R.id.rv_org_interest) != null); // the loading page has the reply
        RecyclerView groups = (RecyclerView) shop.findViewById(R.id.rv_org_interest);
        RecyclerView teachers = (RecyclerView) shop.findViewById(R.id.rv_org_teacher);
        RecyclerView documents = (RecyclerView) shop.findViewById(R.id.rv_org_data);
        // Polls until groups, teachers and documents hold 3, 2 and 1 rows.
        StandIn.await(() -> count(groups) == 3 && count(teachers) == 2 && count(documents) == 1);
        assertEquals("成长学堂", ((TextView) shop.findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.iv_org_play).getVisibility());
        assertNotNull(findText(teachers, "张教授"));
        assertNotNull(findText(documents, "家长课堂课程体系"));

        // 舞蹈 (201) is joined already; 绘画 (202) is joined here
        View dance = (View) findText(groups, "舞蹈").getParent();
        assertEquals("查看", ((TextView) dance.findViewById(R.id.add_interest)).getText().toString());
        TextView join = (TextView) ((View) findText(groups, "绘画").getParent()).findViewById(R.id.add_interest);
        assertEquals("加入", join.getText().toString());
        join.performClick();
        // The button label changes only after the server replies, so it is awaited rather than
        // read at once.
        StandIn.await(() -> "查看".equals(join.getText().toString()));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        // The recorded request to the join endpoint carries group id 202.
        assertEquals("202", server.last("user/add/interest/group.do").params.get("interest_group_id"));
        assertEquals(InterestActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        // organisation 1 opens the new host's organisation page, without groups
        StandIn.tapText(content, "家长学校");
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(OriganizationActivity.class.getName(), next.getComponent().getClassName());
        OriganizationActivity org = Robolectric.buildActivity(OriganizationActivity.class, next).setup().get();
        // The views are null until loading ends, so the wait checks that they exist before
        // counting rows: one teacher and one document.
        StandIn.await(() -> org.findViewById(R.id.rv_org_teacher) != null
                && count((RecyclerView) org.findViewById(R.id.rv_org_teacher)) == 1
                && count((RecyclerView) org.findViewById(R.id.rv_org_data)) == 1);
        assertEquals("家长学校", ((TextView) org.findViewById(R.id.tv_org_name)).getText().toString());
        assertNotNull(findText(org.findViewById(R.id.rv_org_teacher), "孙校长"));
        // This page hides the whole interest-group section.
        assertEquals(View.GONE, org.findViewById(R.id.ll_org_interest).getVisibility());
    }
}
