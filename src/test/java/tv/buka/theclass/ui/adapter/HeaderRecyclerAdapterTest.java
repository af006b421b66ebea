/*
 * Checks how `HeaderRecyclerAdapter` shifts positions around a header view and how it handles an
 * empty list. An anonymous subclass writes "position:data" into each row, so the test can see
 * which list index the adapter hands to `onInjectView` for a given adapter position. A second test
 * checks that, for an empty list after `loadEmpty`, only the empty row appears unless
 * `isAlwaysShowHead` is set.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeaderRecyclerAdapterTest {

    /**
     * The subclass writes the position it receives together with the item, so a wrong offset
     * between adapter position and list index shows up in the text.
     */
    private HeaderRecyclerAdapter<String> adapter(List<String> list) {
        return new HeaderRecyclerAdapter<String>(RuntimeEnvironment.getApplication(), list, android.R.layout.simple_list_item_1) {
            @Override
            public void onInjectView(RecyclerHolder holder, String data, int position) {
                holder.setText(android.R.id.text1, position + ":" + data);
            }
        };
    }

    @Test
    public void rowsAfterTheHeaderBindTheirListItem() {
        HeaderRecyclerAdapter<String> adapter = adapter(new ArrayList<>(Arrays.asList("a", "b")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        adapter.setHeaderView(new View(RuntimeEnvironment.getApplication()));

        // The count is 3: one header row plus two list items.
        assertEquals(3, adapter.getItemCount());
        assertEquals(BaseAdapter.ITEM_TYPE_HEADER, adapter.getItemViewType(0));

        BaseAdapter.RecyclerHolder holder =
                (BaseAdapter.RecyclerHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        // Adapter position 2 is the row after the header and the first item. It must bind list
        // index 1, "b", so the text reads "1:b".
        adapter.onBindViewHolder(holder, 2);
        assertEquals("1:b", ((TextView) holder.get(android.R.id.text1)).getText().toString());
    }

    @Test
    public void headerOfAnEmptyListShowsOnlyWhenAlwaysShown() {
        HeaderRecyclerAdapter<String> adapter = adapter(new ArrayList<String>());
        adapter.setHeaderView(new View(RuntimeEnvironment.getApplication()));
        // After `loadEmpty` on an empty list, the only row is the empty-state row, of type NONE.
        // By default the header is hidden then.
        adapter.loadEmpty();

        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseAdapter.ITEM_TYPE_NONE, adapter.getItemViewType(0));

        // Setting the flag puts the header back in front, so the count becomes 2 and the empty row
        // moves to position 1.
        adapter.isAlwaysShowHead = true;
        assertEquals(2, adapter.getItemCount());
        assertEquals(BaseAdapter.ITEM_TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals(BaseAdapter.ITEM_TYPE_NONE, adapter.getItemViewType(1));
    }
}
