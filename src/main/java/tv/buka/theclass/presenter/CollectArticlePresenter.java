/*
 * Presenter that loads pages of ArticleBean items through MyCollectArticleProtocol and forwards
 * each reply to the CollectArticleView. refreshArticle fetches the first page after checking
 * connectivity and chooses between refreshing the list and showing the empty view. loadArticle
 * fetches a given page for pagination and reports failures through errorView. Both calls are
 * asynchronous and deliver results through Action1 callbacks, using the mActivity and mView fields
 * from BasePresenter.
 */
package tv.buka.theclass.presenter;

import android.app.Activity;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.contract.CollectArticleContract;
import tv.buka.theclass.prorocolencry.user.MyCollectArticleProtocol;
import tv.buka.theclass.utils.NetUtil;

public class CollectArticlePresenter extends BasePresenter<CollectArticleContract.CollectArticleView> implements CollectArticleContract.CollectArticlePresenter {

    public CollectArticlePresenter(Activity activity, CollectArticleContract.CollectArticleView mView) {
        super(activity, mView);
    }

    @Override
    public void refreshArticle(int pagesize) {
        // With no connection the view is told at once and no request is sent.
        if (!NetUtil.isConnect(mActivity)){
            mView.noNetWork();
        }else {
            new MyCollectArticleProtocol()
                    .pageSize(pagesize)
                    .execute(new Action1<BaseBean<List<ArticleBean>>>() {
                        @Override
                        public void call(BaseBean<List<ArticleBean>> listBaseBean) {
                            // A SERVER_ERROR reply is forwarded before data is examined, so an
                            // error reply never reaches the isEmpty check.
                            if (listBaseBean.code== BasePageBean.SERVER_ERROR){
                                mView.refreshArticle(listBaseBean);
                            }else {
                                // A successful but empty list switches to the empty view instead
                                // of refreshing the list.
                                if (!listBaseBean.data.isEmpty()){
                                    mView.refreshArticle(listBaseBean);
                                }else {
                                    mView.emptyView();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void loadArticle(int pagesize, int page) {
        // There is no connectivity check here, and a failed request reaches errorView through the
        // second Action1, while refreshArticle passes no error callback.
        new MyCollectArticleProtocol()
                .pageSize(pagesize)
                .page(page)
                .execute(new Action1<BaseBean<List<ArticleBean>>>() {
                    @Override
                    public void call(BaseBean<List<ArticleBean>> listBaseBean) {
                        mView.loadArticle(listBaseBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.errorView(throwable);
                    }
                });
    }
}
