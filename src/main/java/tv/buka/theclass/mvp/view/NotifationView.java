/*
 * Two view callbacks that hand a list of NotifationBean items to the display, either as the first
 * batch or as an additional one.
 */
package tv.buka.theclass.mvp.view;

import java.util.List;

import tv.buka.theclass.bean.NotifationBean;

public interface NotifationView {

    void showData(List<NotifationBean> list);

    void showMore(List<NotifationBean> list);
}
