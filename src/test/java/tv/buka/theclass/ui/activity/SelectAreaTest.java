/*
 * Robolectric tests for the area pickers and the school search, hosted in SelectActivity or in
 * DetailFragmentActivity, against a logged-in BackendServer. Picked areas leave the pickers as
 * RxInfo events on the default EventBus. The Events subscriber registered in setUp collects them,
 * and tearDown unregisters it. recycler, rows and text read the visible RecyclerView and the shown
 * text of each row, so a test compares a whole list as strings. click taps a row and idles the
 * main looper so its handler has run before the next check.
 */
package tv.buka.theclass.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.ui.adapter.AreaPopupWindowAdapter;
import tv.buka.theclass.ui.fragment.SearchSchoolFrag;
import tv.buka.theclass.ui.fragment.SelectProvinceFrag;
import tv.buka.theclass.ui.pager.MomentsSchoolPager;
import tv.buka.theclass.utils.UIUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The area pickers (level by level, provinces by pinyin, the city/district popup) and the school search. */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaTest {

    /**
     * Records every RxInfo posted on the default bus, in order; the tests read the first one as
     * the picker's result.
     */
    public static class Events {
        final List<RxInfo> got = new ArrayList<>();

        @Subscribe
        public void onEvent(RxInfo info) {
            got.add(info);
        }
    }

    private BackendServer server;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        // Starts the server and logs in, so the pickers' requests carry a user.
        server = StandIn.startAs("13800000001", "123456");
        // Registered before any screen is built, so no event posted during a test is missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Unregistered first because the default bus outlives the test; a leftover subscriber
        // would keep collecting in later tests.
        EventBus.getDefault().unregister(events);
        server.stop();
    }

    /**
     * Depth-first search that returns the first shown RecyclerView. A hidden one yields null and
     * the search goes on in later siblings, so when a picker swaps one level's list for the next,
     * the list found is the one on screen.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return view.isShown() ? (RecyclerView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * One entry per adapter item: null where that position has no laid-out holder, else the row's
     * shown text trimmed. With rv null the loop never runs and the list is empty, so an await
     * condition just stays false instead of throwing.
     */
    private static List<String> rows(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; rv != null && i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            texts.add(holder == null ? null : text(holder.itemView).trim());
        }
        return texts;
    }

    /**
     * Joins the text of every shown TextView below view in tree order, each followed by a newline;
     * a row with two texts gives "a\nb\n", which rows trims to "a\nb".
     */
    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * Needs the holder to be laid out, or this throws a NullPointerException; idling runs what the
     * click posted, such as loading the next level.
     */
    private static void click(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens a fragment the way the app does: gotoFragmentActivity on a blank activity records the
     * intent, and DetailFragmentActivity is built from it, so the host gets the same extras.
     */
    private static Activity open(Class<?> fragment, String title) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.gotoFragmentActivity(from, null, fragment, title);
        return Robolectric.buildActivity(DetailFragmentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void selectActivity_goesDownLevelByLevel_andPostsTheDistrict() throws Exception {
        final SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        final View root = select.findViewById(R.id.fl_container_detail);
        // Index 2 of this province list is the third entry; then city 0 and district 1. Picking a
        // district finishes the screen and posts type 100 with that district's CommonInfo, id
        // 440106.
        StandIn.await(() -> rows(recycler(root)).equals(java.util.Arrays.asList("北京市", "上海市", "广东省", "安徽省")));
        click(recycler(root), 2);
        StandIn.await(() -> rows(recycler(root)).equals(java.util.Arrays.asList("广州市", "深圳市")));
        click(recycler(root), 0);
        StandIn.await(() -> rows(recycler(root)).equals(java.util.Arrays.asList("越秀区", "天河区")));
        click(recycler(root), 1);
        assertTrue(select.isFinishing());
        assertEquals(100, events.got.get(0).getType());
        assertEquals(440106, ((CommonInfo) events.got.get(0).getData()).id);
    }

    @Test
    public void provinces_groupedByPinyinInitial_pickOne() throws Exception {
        final Activity host = open(SelectProvinceFrag.class, "选择省份");
        // Waits until all 8 rows have holders, so no entry is null before the whole list is
        // compared.
        StandIn.await(() -> rows(recycler(host.getWindow().getDecorView())).size() == 8
                && !rows(recycler(host.getWindow().getDecorView())).contains(null));
        RecyclerView rv = recycler(host.getWindow().getDecorView());
        // Each province comes after a header row with its initial, so index 5 in the click below
        // is the third province, not the fifth.
        assertEquals(java.util.Arrays.asList("A", "安徽省", "B", "北京市", "G", "广东省", "S", "上海市"), rows(rv));
        click(rv, 5);
        assertTrue(host.isFinishing());
        assertEquals(107, events.got.get(0).getType());
        assertEquals("广东省", ((CommonInfo) events.got.get(0).getData()).name);
    }

    @Test
    public void searchSchool_byAreaFromThePopup_orByName() throws Exception {
        // The hosted fragment is registered under the tag "fragment".
        final BaseActivity host = (BaseActivity) open(SearchSchoolFrag.class, "选择学校");
        final SearchSchoolFrag frag = (SearchSchoolFrag) host.getSupportFragmentManager().findFragmentByTag("fragment");
        StandIn.await(() -> text(frag.getView()).contains("请搜索或选择地区"));

        // Built directly with area id 110000 rather than through the fragment's own control. Its
        // dismiss listener reports the picked name, and its item clicks go to the fragment's
        // setAreaIdAndNotifyData.
        AreaPopupWindowAdapter popup = new AreaPopupWindowAdapter(host, 110000);
        final AtomicReference<String> dismissed = new AtomicReference<>();
        popup.setOnDismissListener(dismissed::set);
        popup.setOnItemClickListener(frag::setAreaIdAndNotifyData);
        popup.show(host.findViewById(R.id.fl_container_detail));
        // The popup is not a field of the adapter, so it is taken as the latest popup the
        // application has shown.
        final PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView cities = (RecyclerView) window.getContentView().findViewById(R.id.rv_city);
        final RecyclerView districts = (RecyclerView) window.getContentView().findViewById(R.id.rv_district);
        StandIn.await(() -> rows(cities).equals(java.util.Arrays.asList("北京市辖区")));
        click(cities, 0);
        StandIn.await(() -> rows(districts).equals(java.util.Arrays.asList("东城区", "海淀区")));
        // the city's schools, those of its districts included
        StandIn.await(() -> rows(recycler(frag.getView())).equals(java.util.Arrays.asList("实验小学", "阳光幼儿园")));
        // Picking a district dismisses the popup with that district's name and narrows the schools
        // to it; here the narrowed list is empty.
        click(districts, 0);
        assertEquals("东城区", dismissed.get());
        StandIn.await(() -> text(frag.getView()).contains("此地区还没有学校"));

        // A name search replaces the area results; tapping the hit starts a screen whose ParamInfo
        // names MomentsSchoolPager, with the school id 103 as obj and its name as title.
        frag.search("中学");
        StandIn.await(() -> rows(recycler(frag.getView())).equals(java.util.Arrays.asList("第一中学")));
        click(recycler(frag.getView()), 0);
        ParamInfo param = (ParamInfo) shadowOf(host).getNextStartedActivity().getSerializableExtra("paramInfo");
        assertEquals(MomentsSchoolPager.class, param.clazz);
        assertEquals(103, param.obj);
        assertEquals("第一中学", param.title);
    }
}
