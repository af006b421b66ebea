/*
 * Drives QuickOptionDialog under Robolectric in the setup its callers use: the first two option
 * rows hidden and only the third row labelled "删除". setUp builds a real Activity, sets the texts
 * and the visibility flags, registers a listener that records each clicked view's id, and shows
 * the dialog. Each test then clicks a row and checks both the recorded ids and whether the dialog
 * is still showing.
 */
package tv.buka.theclass.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The sheet as the habit screens set it up: only the third option, "删除".
 */
@RunWith(RobolectricTestRunner.class)
public class QuickOptionDialogTest {

    private QuickOptionDialog dialog;
    /**
     * Ids of the views handed to the listener, in click order; an empty list means no option
     * reached it.
     */
    private final List<Integer> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new QuickOptionDialog(activity);
        // The first two labels are empty strings because those rows are hidden and the tests read
        // only the third row's text.
        dialog.setOptionText("", "", "删除");
        dialog.setOptionHind(true);
        dialog.setOPtion2Hide(true);
        dialog.setOnQuickOptionformClickListener(new QuickOptionDialog.OnQuickOptionFormClick() {
            @Override
            public void onQuickOptionClick(View v) {
                clicked.add(v.getId());
            }
        });
        dialog.show();
    }

    @Test
    public void optionClickReachesTheListenerAndClosesTheSheet() {
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_option_first).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_photograph).getVisibility());
        TextView option = (TextView) dialog.findViewById(R.id.tv_select);
        assertEquals("删除", option.getText().toString());

        option.performClick();
        assertEquals(1, clicked.size());
        // tv_select is the third row, so the listener receives the clicked row view itself rather
        // than some wrapper.
        assertEquals(R.id.tv_select, (int) clicked.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesWithoutAnOption() {
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(clicked.isEmpty());
        assertFalse(dialog.isShowing());
    }
}
