/*
 * Fills in the create-class form against a local backend, then creates the class. Each field opens
 * a `DetailPagerActivity` picker through an intent. `pick` builds that picker, waits for its list,
 * checks a row's name, taps it, and checks the picker finishes. The order matters, because the
 * school picker refuses to open before a school type is chosen. The class image is supplied by
 * writing a PNG to the cache, adding its path to `BitmapHelper.images`, and sending the album
 * result. The test then checks the new class in the store, the user's class, and the jump to
 * `MainActivity`.
 */
package tv.buka.theclass.ui.pager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.Store;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.ui.activity.DetailPagerActivity;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.activity.SelectImageActivity;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.BitmapHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a class: school type, school, grade and class picked from the server's lists, a class image, then create. */
@RunWith(RobolectricTestRunner.class)
public class CreateClassTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000002", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears `BitmapHelper`'s static image lists. The test adds a path to them, and that path
        // would otherwise remain after the test.
        BitmapHelper.clearImagesAndTempImgs();
    }

    /**
     * Searches the view tree depth first, parent before children, and returns the first
     * `RecyclerView` found, or null if the tree has none.
     */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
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

    /** Opens the picker the click started, checks its rows and picks the row at the position. */
    private void pick(Activity form, int id, int rows, int position, String name) throws Exception {
        // The click only records the intent. Idling first lets anything the click posts run before
        // the intent is read.
        form.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(form).getNextStartedActivity();
        final Activity picker = Robolectric.buildActivity(DetailPagerActivity.class, intent).setup().get();
        // The picker's list is found anywhere under the decor view, since the pager adds it at
        // runtime. The wait holds until the list has the expected row count and the asked-for row
        // is bound.
        StandIn.await(() -> {
            RecyclerView rv = recycler(picker.getWindow().getDecorView());
            return rv != null && rv.getAdapter().getItemCount() == rows && rv.findViewHolderForAdapterPosition(position) != null;
        });
        View row = recycler(picker.getWindow().getDecorView()).findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void picksSchoolGradeClassAndImage_createsTheClass() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.gotoPagerActivity(from, null, CreateClassPager.class, "创建班级");
        final Activity form = Robolectric.buildActivity(DetailPagerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        StandIn.await(() -> form.findViewById(R.id.tv_school_type) != null);

        // A school picked before a school type is refused with a toast, and no picker opens.
        form.findViewById(R.id.tv_school_name).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先选择学校类型", ShadowToast.getTextOfLatestToast());

        // Each call gives the expected row count and picks a zero-based position. For example,
        // position 2 of the 6 grades is the third row, the grade asserted below.
        pick(form, R.id.tv_school_type, 4, 1, "小学");
        pick(form, R.id.tv_school_name, 1, 0, "实验小学");
        pick(form, R.id.tv_class_session, 6, 2, "小学三年级");
        pick(form, R.id.tv_class_name, 6, 2, "3 班");
        assertEquals("小学三年级", ((TextView) form.findViewById(R.id.tv_class_session)).getText().toString());

        // Creating with every field set but no image is still refused with a toast.
        form.findViewById(R.id.btn_create).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请上传班级图片", ShadowToast.getTextOfLatestToast());

        // the class image: from the album, uploaded
        form.findViewById(R.id.iv_head).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        Intent album = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), album.getComponent().getClassName());
        // The album screen is never run. A real 20×20 PNG is written to the cache, and its path is
        // added to `BitmapHelper.images` as if it had been selected there.
        File image = new File(form.getCacheDir(), "class.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapHelper.images.add(image.getPath());
        // The result is delivered with a null data intent, so the image path reaches the form only
        // through `BitmapHelper.images`.
        shadowOf(form).receiveResult(album, SelectImageActivity.RESULT_SELECT_IMG, null);
        // Waits for the upload request and for the progress dialog to close, so the image URL is
        // set before creating.
        StandIn.await(() -> server.last("fileUpload/multiUploadImg") != null && !ShadowDialog.getLatestDialog().isShowing());

        // The new class is appended, so it is found at index `before` once the size grows by one.
        final int before = server.store().classes.size();
        form.findViewById(R.id.btn_create).performClick();
        StandIn.await(() -> server.store().classes.size() == before + 1);
        Store.SchoolClass created = server.store().classes.get(before);
        // The ids come from the rows picked above: school 101, grade "53" as a string, and class
        // number 3 from the third class row.
        assertEquals(101, created.schoolId);
        assertEquals("53", created.gradeId);
        assertEquals(3, created.classNum);
        // The class image URL points at the file the backend stored during the upload.
        assertTrue(created.classImgUrl, created.classImgUrl.startsWith(server.url() + "files/"));
        assertEquals(created.classId, server.store().userByPhone("13800000002").classId);
        StandIn.await(form::isFinishing);
        // Once created, the form finishes and opens `MainActivity`.
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
