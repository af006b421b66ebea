package tv.buka.theclass.contract;

import java.util.List;

import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.DrawBookReadBean;
import tv.buka.theclass.contract.view.ILoadView;
import tv.buka.theclass.contract.view.IPresenter;

public class PictureBookContract {
    public interface PictureBookView extends ILoadView {
        void refreshDrawRead(BaseBean<List<DrawBookReadBean.DataBean>> drawRead);//刷新
        void loadDrawRead(BaseBean<List<DrawBookReadBean.DataBean>> drawReadList);//加载更多
    }

    /**
     * Refresh takes only a sort value, and loading more takes a page and page size. Results reach
     * refreshDrawRead and loadDrawRead.
     */
    public interface PictureBookPresenter extends IPresenter {
        void refreshPictureBook(int sort);//刷新
        void loadPictureBook(int page,int pagesize);//加载更多
    }
}
