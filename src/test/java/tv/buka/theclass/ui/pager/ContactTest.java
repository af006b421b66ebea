/*
 * Walks the class contacts flow against a local backend: add a parent by phone, invite one from
 * the class list, open that contact and delete it. Each screen is built from the intent the
 * previous step started, using `UIUtil.gotoPagerActivity` launched from a blank activity. For the
 * list step, the test loads the contacts itself through `QueryContactDetailProtocol` and puts a
 * `RecyclerView` with `ContactDetailAdapter` into the host page's container. After each action,
 * the store is checked through `contact`.
 */
package tv.buka.theclass.ui.pager;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.ContactClassInfo;
import tv.buka.theclass.protocol.QueryContactDetailProtocol;
import tv.buka.theclass.ui.activity.DetailPagerActivity;
import tv.buka.theclass.ui.adapter.ContactDetailAdapter;
import tv.buka.theclass.utils.UIUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.StandIn.text;

/** The class contacts: add a parent by phone, invite one, view one and remove them from the class. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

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
     * Searches the store's contacts in order by phone and returns the first match. It returns null
     * when none matches, which is how the final delete is checked.
     */
    private JsonObject contact(String phone) {
        for (JsonObject c : server.store().list("contacts")) {
            if (c.get("contact_phone_num").getAsString().equals(phone)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void add_invite_view_delete() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Class id 11 is also the class whose contacts are queried further down.
        UIUtil.gotoPagerActivity(from, 11, ContactAddUserPager.class, "添加家长");
        final Activity add = Robolectric.buildActivity(DetailPagerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The pager's views are inflated after `setup`, so the fields are only looked up once they
        // exist.
        StandIn.await(() -> add.findViewById(R.id.et_phone_num) != null);
        ((EditText) add.findViewById(R.id.et_phone_num)).setText("1380000000");
        ((EditText) add.findViewById(R.id.et_child_name)).setText("小红");
        // A 10-digit number is refused with a toast, and nothing is sent. The screen stays open
        // for the retry below.
        add.findViewById(R.id.btn_add_to_contact).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone_num)).setText("13800000002");
        add.findViewById(R.id.btn_add_to_contact).performClick();
        // With a valid number the add succeeds and the screen finishes. The stored contact then
        // carries the child name typed above.
        StandIn.await(add::isFinishing);
        assertEquals("小红", contact("13800000002").get("contact_children_name").getAsString());

        // the class's contacts, in a list under the class's title
        UIUtil.gotoPagerActivity(from, null, ClausePager.class, "一年级2班");
        // The host's own content is replaced by the list built below, so its adapter and rows are
        // the ones checked from here on.
        final BaseActivity host = (BaseActivity) Robolectric.buildActivity(DetailPagerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final AtomicReference<ContactClassInfo> loaded = new AtomicReference<>();
        new QueryContactDetailProtocol(11).execute(loaded::set);
        StandIn.await(() -> loaded.get() != null);
        final RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(new ContactDetailAdapter(host, loaded.get().contact_list));
        ViewGroup container = (ViewGroup) host.findViewById(R.id.fl_container_detail);
        container.removeAllViews();
        container.addView(rv);
        // Waits until position 2 is bound, so all three rows can be read with `text`.
        StandIn.await(() -> rv.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Row 0 has already joined, and row 2 can still be invited. Row 1 is the parent invited
        // next.
        assertEquals("已加入", text(rv, 0, R.id.tv_right));
        assertEquals("小刚的家长", text(rv, 1, R.id.tv_title));
        assertEquals("手机号：13800000005", text(rv, 1, R.id.tv_subtitle));
        assertEquals("邀请", text(rv, 2, R.id.tv_right));

        // invite 小刚
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling lets the confirmation dialog show, so its text can be read.
        ShadowLooper.idleMainLooper();
        assertEquals("向小刚的家长发送一年级2班 班级圈邀请码?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_single)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Confirming sends the invite, after which the row reads as invited and the store sets
        // `flag_join` to 1.
        StandIn.await(() -> "已邀请".equals(text(rv, 1, R.id.tv_right)));
        assertEquals(1, contact("13800000005").get("flag_join").getAsInt());

        // then it opens the contact, which can be removed
        ShadowLooper.idleMainLooper();
        // Once the contact is invited, clicking the same row opens the contact's detail page
        // instead of the invite dialog. The intent for it comes from the host.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        final Activity info = Robolectric.buildActivity(DetailPagerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        StandIn.await(() -> info.findViewById(R.id.tv_parent_phone_num) != null);
        assertEquals("13800000005", ((TextView) info.findViewById(R.id.tv_parent_phone_num)).getText().toString());
        assertEquals("小刚的家长", ((TextView) info.findViewById(R.id.tv_parent_name)).getText().toString());
        // The school line joins the school name with the grade and class.
        assertEquals("实验小学小学一年级2班", ((TextView) info.findViewById(R.id.tv_school_name)).getText().toString());
        info.findViewById(R.id.btn_delete).performClick();
        ShadowLooper.idleMainLooper();
        // The delete needs the dialog to be confirmed. After that the detail page finishes and the
        // contact is gone from the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        StandIn.await(info::isFinishing);
        assertEquals(null, contact("13800000005"));
        // The host list drops to 2 rows. The parent added at the start of the test moves up into
        // row 1.
        StandIn.await(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(text(rv, 1, R.id.tv_title).startsWith("小红"));
    }
}
