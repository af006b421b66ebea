/*
 * Declares a view and presenter pair for a feedback list. Refreshing takes no arguments, loading
 * more takes a page number, and deleting takes an id. List results come as BaseBean-wrapped lists,
 * while deletion returns an untyped BaseBean.
 */
package tv.buka.theclass.contract;

import java.util.List;

import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.FeedBackItem;
import tv.buka.theclass.contract.view.ILoadView;
import tv.buka.theclass.contract.view.IPresenter;

public class FeedbackContract {
    public interface FeedbackView extends ILoadView {
        void refreshFeedback(BaseBean<List<FeedBackItem>> database);
        void loadFeedback(BaseBean<List<FeedBackItem>> database);
        void delFeedback(BaseBean data);
    }

    public interface FeedbackPresenter extends IPresenter {
        void refreshFeedback();
        void loadFeedback(int pageNum);//加载更多
        void delFeedback(int judgeid);
    }
}
