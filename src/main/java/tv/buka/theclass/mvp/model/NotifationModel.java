/*
 * Reads one page of notifications for the current user on a new thread and hands it back through a
 * handler post. Each call opens its own helper and queries by source, page and page size. It then
 * waits 500 ms and posts a runnable that delivers the list to the listener. Only after that does
 * the runnable finish the helper, even when the sleep was interrupted.
 */
package tv.buka.theclass.mvp.model;

import java.util.List;

import tv.buka.theclass.bean.NotifationBean;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.database.NotifationHelper;

/**
 * This is to get data from local database.
 */

public class NotifationModel {

    public void loadData(final int page, final int pageSize, final String from, final OnNotifationListener listener){
        Thread thread = new Thread(){
            @Override public void run() {
                final NotifationHelper helper = new NotifationHelper(UIUtil.getContext(), UserUtil.getUserId());
                final List<NotifationBean> list = helper.getData(from, page, pageSize);
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                UIUtil.getHandler().post(new Runnable() {
                    @Override public void run() {
                        listener.onData(list);
                        helper.finish();
                    }
                });
            }
        };
        thread.start();
    }

    public interface OnNotifationListener{
        public void onData(List<NotifationBean> list);
    }
}
