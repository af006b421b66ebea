/*
 * Declares the view and presenter pair for a paged list of article beans. The presenter's
 * loadArticle takes a page and page size, its refreshArticle takes a sort value, and each result
 * reaches the view method of the same name.
 */
package tv.buka.theclass.contract;

import java.util.List;

import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.contract.view.ILoadView;
import tv.buka.theclass.contract.view.IPresenter;

public class CollectArticleContract {
    public interface CollectArticleView extends ILoadView {
        void loadArticle(BaseBean<List<ArticleBean>> articleBeanBaseBean);
        void refreshArticle(BaseBean<List<ArticleBean>> articleBeanBaseBean);
    }

    public interface CollectArticlePresenter extends IPresenter {
        void loadArticle(int page,int pagesize);
        void refreshArticle(int sort);
    }
}
