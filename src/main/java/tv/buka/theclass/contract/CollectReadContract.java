/*
 * Declares a view and presenter pair for a collected list: loading takes a page and page size, and
 * refreshing takes a sort value. Both results reach the view as BasePageBean-wrapped DataBean
 * lists.
 */
package tv.buka.theclass.contract;

import java.util.List;

import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.contract.view.ILoadView;
import tv.buka.theclass.contract.view.IPresenter;

public class CollectReadContract {
    public interface CollectReadView extends ILoadView {
        void loadCollectRead(BasePageBean<List<PictureBookRecommend.DataBean>> collectReadBean);
        void refreshCollectRead(BasePageBean<List<PictureBookRecommend.DataBean>> collectReadBean);
    }

    public interface CollectReadPresenter extends IPresenter {
        void loadCollectRead(int page,int pagesize);
        void refreshCollectRead(int sort);
    }
}
