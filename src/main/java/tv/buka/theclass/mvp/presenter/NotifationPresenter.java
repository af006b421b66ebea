/*
 * Connects the notification view to the model. Both methods request the fixed source "系统". load
 * always asks for page 0 and routes the result to showData. loadMore asks for the given page and
 * routes it to showMore, so the view decides between replacing and prepending.
 */
package tv.buka.theclass.mvp.presenter;

import java.util.List;

import tv.buka.theclass.bean.NotifationBean;
import tv.buka.theclass.mvp.model.NotifationModel;
import tv.buka.theclass.mvp.view.NotifationView;

/**
 * Loads notifications from the local database through the model.
 */

public class NotifationPresenter {

    private NotifationView notView;
    private NotifationModel model;

    public NotifationPresenter(NotifationView notView){
        this.notView = notView;
        model = new NotifationModel();
    }

    public void load(int pageSze){
        model.loadData(0, pageSze, "系统", new NotifationModel.OnNotifationListener() {
            @Override public void onData(List<NotifationBean> list) {
                notView.showData(list);
            }
        });
    }

    public void loadMore(int page, int pageSze){
        model.loadData(page, pageSze, "系统", new NotifationModel.OnNotifationListener() {
            @Override public void onData(List<NotifationBean> list) {
                notView.showMore(list);
            }
        });
    }
}
