/*
 * Pairs a view and presenter for a collected list. Loading takes a page and page size, refreshing
 * takes a sort value, and the view receives bare DataBean lists with no wrapper bean.
 */
package tv.buka.theclass.contract;

import java.util.List;

import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.contract.view.ILoadView;
import tv.buka.theclass.contract.view.IPresenter;

public class CollectOnlineClassContract {
    public interface CollectReadView extends ILoadView {
        void loadCollectRead(List<PictureBookRecommend.DataBean> collectReadBean);
        void refreshCollectRead(List<PictureBookRecommend.DataBean> collectReadBean);
    }

    public interface CollectReadPresenter extends IPresenter {
        void loadCollectRead(int page,int pagesize);
        void refreshCollectRead(int sort);
    }
}
