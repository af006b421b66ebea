/*
 * Seeds the current user's notification database with 27 notices: 25 from "系统" and 2 from "活动",
 * each one minute older than the one before. It then opens NotifationActivity and waits for its
 * list. The first page holds 20 notices in ascending time order, and a pull-down refresh adds five
 * older ones at the top, for a total of 25, the number of "系统" notices.
 */
package tv.buka.theclass.mvp.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.buka.theclass.bean.NotifationBean;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.database.NotifationHelper;

import static org.junit.Assert.assertEquals;
import static tv.buka.theclass.StandIn.await;

/** The local notification centre: the system notices stored on the device, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class NotifationActivityTest {

    @Test
    public void showsTheNewestPage_pullDownAddsOlder() throws Exception {
        // The user id is saved first, because the helper opens the store for that id and the
        // activity then reads the same user's notices.
        UserUtil.saveUserId(1001);
        NotifationHelper helper = new NotifationHelper(RuntimeEnvironment.getApplication(), UserUtil.getUserId());
        long now = System.currentTimeMillis();
        for (int i = 0; i < 27; i++) {
            NotifationBean bean = new NotifationBean();
            bean.dataFrom = i < 25 ? "系统" : "活动";
            bean.msgType = "text";
            bean.isRead = "0";
            bean.title = "标题";
            bean.content = "通知" + i;
            // Each notice is i minutes older than now, so "通知0" is the newest and "通知24" the
            // oldest of the "系统" ones.
            bean.receiveTime = now - i * 60000L;
            helper.saveData(bean);
        }
        helper.finish();

        final NotifationActivity a = Robolectric.buildActivity(NotifationActivity.class).setup().get();
        await(() -> a.datas.size() == 20);
        // a page reads oldest first, the newest at the bottom
        assertEquals("通知19", a.datas.get(0).content);
        // With the newest at the bottom, the first page runs from "通知19" at index 0 down to "通知0"
        // at index 19.
        assertEquals("通知0", a.datas.get(19).content);
        a.pullLayout.autoRefresh();
        await(() -> a.datas.size() == 25);
        // The refresh puts the five older notices above the page, so the oldest, "通知24", now sits
        // at index 0.
        assertEquals("通知24", a.datas.get(0).content);
    }
}
