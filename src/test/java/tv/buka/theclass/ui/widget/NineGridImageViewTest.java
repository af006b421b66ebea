/*
 * Lays out `NineGridImageView` at a fixed width and checks the cells' count, positions and sizes.
 * The adapter records every displayed URL, marking large single images with "long", and every
 * click as "index of list". The tests cover five images in rows of three, a `maxSize` that limits
 * the cells but not the list passed to clicks, one enlarged image, and null data hiding the grid.
 */
package tv.buka.theclass.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NineGridImageViewTest {

    private NineGridImageView<String> grid;
    /**
     * `shown` gets one entry per image display, in display order, and `clicks` gets one per tap.
     */
    private final List<String> shown = new ArrayList<>();
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new NineGridImageView<>(activity);
        grid.setAdapter(new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String url) {
                shown.add(url);
            }

            @Override
            protected void onDisplayLong(Context context, ImageView imageView, String url) {
                shown.add("long " + url);
            }

            @Override
            protected void onItemImageClick(Context context, View view, int index, List<String> list) {
                clicks.add(index + " of " + list);
            }
        });
    }

    /**
     * The width is fixed exactly and the height is left unspecified, so the grid chooses its own
     * height from its rows.
     */
    private void layout(int width) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
    }

    @Test
    public void fiveImagesFillTwoRowsOfThreeAndATapGivesTheIndex() {
        grid.setImagesData(Arrays.asList("a", "b", "c", "d", "e"));
        layout(308);

        // Cells of (308 - 2 gaps of 4 px) / 3 = 100 px.
        assertEquals(5, grid.getChildCount());
        // Five images take two rows of three, so the height is 2 × 100 + 4 = 204.
        assertEquals(204, grid.getMeasuredHeight());
        View fifth = grid.getChildAt(4);
        // The fifth image, at index 4, is row 1, column 1, so both offsets are 100 + 4 = 104.
        assertEquals(104, fifth.getLeft());
        assertEquals(104, fifth.getTop());
        assertEquals(100, fifth.getWidth());

        fifth.performClick();
        // All five go through `onDisplayImage` and none through `onDisplayLong`.
        assertEquals("[a, b, c, d, e]", shown.toString());
        assertEquals("[4 of [a, b, c, d, e]]", clicks.toString());
    }

    @Test
    public void maxSizeLimitsTheImagesButATapGetsTheWholeList() {
        grid.setMaxSize(2);
        grid.setImagesData(Arrays.asList("a", "b", "c"));
        layout(308);

        // A `maxSize` of 2 creates only two cells from three images. Tapping cell 1 still passes
        // all three to the click handler.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        assertEquals("[1 of [a, b, c]]", clicks.toString());
    }

    @Test
    public void oneImageIsShownLargeAndNoImagesHideTheGrid() {
        grid.setImagesData(Arrays.asList("a"));
        layout(308);
        // A single image is shown through `onDisplayLong`, and its width of 204 is more than twice
        // the 100 px cell.
        assertEquals("[long a]", shown.toString());
        assertEquals(204, grid.getChildAt(0).getWidth());

        // Null data hides the grid and removes the cells it held.
        grid.setImagesData(null);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(0, grid.getChildCount());
    }
}
