/*
 * Tests SelectImageActivity and ImageViewerActivity. FakeMediaStore is installed before each test,
 * and BitmapHelper's picked images are cleared before and after. Images are added with chosen
 * modification times, the picker is built with max and str extras, and clicks go to view holders
 * in its bucket and image RecyclerViews, running the main looper after each click. The picked
 * paths are read back from BitmapHelper.images, and the result codes, toasts and indicator texts
 * show how each screen reacted.
 */
package tv.buka.theclass.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.utils.image.BitmapHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.text;

/** Picking images from the device's image store, and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        FakeMediaStore.install();
        // BitmapHelper.images is static, so it is cleared on both sides to keep one test's picks
        // out of another's.
        BitmapHelper.clearImagesAndTempImgs();
    }

    @After
    public void tearDown() {
        BitmapHelper.clearImagesAndTempImgs();
    }

    /**
     * viewId 0 clicks the row itself, any other id clicks the child view with that id. The holder
     * must already be laid out, or findViewHolderForAdapterPosition returns null and the click
     * throws.
     */
    public static void click(RecyclerView rv, int position, int viewId) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        (viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the folder at the position and picks its first images, as many as given, then confirms. */
    public static void pick(final Activity picker, int folder, int count) throws Exception {
        final RecyclerView buckets = (RecyclerView) picker.findViewById(R.id.rv_bucket);
        // The wait needs both enough rows for the index and that row laid out, because click needs
        // its holder.
        await(() -> buckets.getAdapter().getItemCount() > folder && buckets.findViewHolderForAdapterPosition(folder) != null);
        click(buckets, folder, 0);
        // The image RecyclerView rv only appears after a folder is opened, so it is looked up
        // again on each pass.
        await(() -> {
            RecyclerView rv = (RecyclerView) picker.findViewById(R.id.rv);
            return rv != null && rv.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView images = (RecyclerView) picker.findViewById(R.id.rv);
        // Clicks the first count images in order, then confirms with btn_ok.
        for (int i = 0; i < count; i++) {
            click(images, i, R.id.image);
        }
        picker.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void picksFromAFolderUpToMax_orTakesAPhoto() throws Exception {
        String trip1 = FakeMediaStore.addImage(context, "Pictures/Trip", "a.png", 100);
        String trip2 = FakeMediaStore.addImage(context, "Pictures/Trip", "b.png", 200);
        FakeMediaStore.addImage(context, "DCIM/Camera", "c.jpg", 300);

        Activity picker = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent(context, SelectImageActivity.class).putExtra("max", 1).putExtra("str", "1")).setup().get();
        final RecyclerView buckets = (RecyclerView) picker.findViewById(R.id.rv_bucket);
        // Three images in two folders give three rows, the camera entry being the extra one.
        await(() -> buckets.getAdapter().getItemCount() == 3 && buckets.findViewHolderForAdapterPosition(2) != null);
        // the camera first, then the folders, the one with the newest image first
        assertEquals("相机", text(buckets, 0, R.id.tv_name));
        assertEquals("Camera", text(buckets, 1, R.id.tv_name));
        assertEquals("Trip", text(buckets, 2, R.id.tv_name));
        // Trip holds a.png and b.png, hence two photos.
        assertEquals("2张照片", text(buckets, 2, R.id.tv_count));

        click(buckets, 2, 0);
        await(() -> {
            RecyclerView rv = (RecyclerView) picker.findViewById(R.id.rv);
            return rv != null && rv.findViewHolderForAdapterPosition(1) != null;
        });
        RecyclerView images = (RecyclerView) picker.findViewById(R.id.rv);
        // Position 0 is b.png, the newer of the pair, since the result below holds trip2. The
        // click at position 1 would exceed max 1, so it is refused with the toast and the count
        // stays at 1.
        click(images, 0, R.id.image);
        click(images, 1, R.id.image);
        assertEquals("最多可选1张照片", ShadowToast.getTextOfLatestToast());
        TextView ok = (TextView) picker.findViewById(R.id.btn_ok);
        assertEquals("完成( 1 )", ok.getText().toString());
        ok.performClick();
        // Confirming finishes the picker with result code 201.
        assertEquals(201, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(trip2), BitmapHelper.images);

        // the camera: the photo lands in the store and its path in the picked images
        BitmapHelper.clearImagesAndTempImgs();
        Activity camera = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent(context, SelectImageActivity.class).putExtra("max", 1)).setup().get();
        final RecyclerView rows = (RecyclerView) camera.findViewById(R.id.rv_bucket);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the camera entry; its click starts an ACTION_IMAGE_CAPTURE intent rather than
        // opening a folder.
        click(rows, 0, 0);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // No camera runs under Robolectric, so RESULT_OK with no data is delivered by hand. The
        // picker then finishes with 202 and records one path under DCIM/Camera whose name starts
        // with IMG_.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(202, shadowOf(camera).getResultCode());
        assertEquals(1, BitmapHelper.images.size());
        assertTrue(BitmapHelper.images.get(0), BitmapHelper.images.get(0).contains("DCIM/Camera/IMG_"));
    }

    @Test
    public void viewerShowsOrDeletesOne() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("/a.png", "/b.png", "/c.png"));
        // With three urls, showing index 2 reads "3/3" in view mode; the edit screen below shows
        // index 1 as "2/3" in its toolbar title.
        Activity see = Robolectric.buildActivity(ImageViewerActivity.class, new Intent(context, ImageViewerActivity.class)
                .putExtra("isSee", true).putExtra("bundle", new ImageViewerInfo(2, urls, 0))).setup().get();
        assertEquals("3/3", ((TextView) see.findViewById(R.id.tv_indicator)).getText().toString());

        Activity edit = Robolectric.buildActivity(ImageViewerActivity.class, new Intent(context, ImageViewerActivity.class)
                .putExtra("isSee", false).putExtra("bundle", new ImageViewerInfo(1, urls, 1))).setup().get();
        tv.buka.theclass.base.BaseActivity base = (tv.buka.theclass.base.BaseActivity) edit;
        assertEquals("2/3", base.getToolbarWrapper().getTitleView().getText().toString());
        // In edit mode (isSee false), the toolbar's right button ends with result 203 and returns
        // the shown index as pos, 1 here.
        base.getToolbarWrapper().getTvRight().performClick();
        assertEquals(203, shadowOf(edit).getResultCode());
        assertEquals(1, shadowOf(edit).getResultIntent().getIntExtra("pos", -1));
    }
}
