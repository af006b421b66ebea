/*
 * Checks CommonTabLayout's selection bookkeeping with three text-only tabs. setUp feeds the tab
 * data and a listener that logs every callback as "select n" or "reselect n" into events. Clicks
 * go through the tab views found under the layout's first child, so they take the same path a
 * touch would. setCurrentTab is the programmatic route, and the tests check that it changes the
 * selection without logging anything.
 */
package tv.buka.theclass.ui.widget.tablayout;

import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonTabLayoutTest {

    private CommonTabLayout tabLayout;
    /**
     * Log of callbacks; comparing its toString pins both the order and the kind of every callback.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        tabLayout = new CommonTabLayout(RuntimeEnvironment.getApplication(), null);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("我的提问"));
        tabs.add(new TabEntity("我的回答"));
        tabs.add(new TabEntity("我关注的"));
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                events.add("select " + position);
            }

            @Override
            public void onTabReselect(int position) {
                events.add("reselect " + position);
            }
        });
    }

    /**
     * The tab views sit inside the container that is the layout's child 0, and index i follows the
     * order given to setTabData.
     */
    private ViewGroup tab(int i) {
        return (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
    }

    @Test
    public void clickingATabSelectsItAndReportsItsIndex() {
        assertTrue(tab(0).isSelected());

        tab(2).performClick();
        assertTrue(tab(2).isSelected());
        assertFalse(tab(0).isSelected());

        tab(2).performClick();
        // The first click on tab 2 selects it and the second click on the same tab reports a
        // reselect, not a second select.
        assertEquals("[select 2, reselect 2]", events.toString());
    }

    @Test
    public void setCurrentTabFollowsThePagerWithoutReporting() {
        tabLayout.setCurrentTab(1);
        assertTrue(tab(1).isSelected());
        assertFalse(tab(0).isSelected());

        tab(1).performClick();
        // Only the click is logged, and as a reselect, because setCurrentTab had already made tab
        // 1 current without a callback.
        assertEquals("[reselect 1]", events.toString());
    }
}
