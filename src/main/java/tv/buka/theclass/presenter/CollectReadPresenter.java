/*
 * Presenter that fetches pages through DrawBookCollectListProtocal and passes each BasePageBean of
 * PictureBookRecommend.DataBean items to the CollectReadView. refreshCollectRead loads the first
 * page after a connectivity check, then picks between the refresh callback and the empty view.
 * loadCollectRead loads a given page and maps any thrown error to noNetWork.
 */
package tv.buka.theclass.presenter;

import android.app.Activity;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.contract.CollectReadContract;
import tv.buka.theclass.prorocolencry.DrawBookCollectListProtocal;
import tv.buka.theclass.utils.NetUtil;

public class CollectReadPresenter extends BasePresenter<CollectReadContract.CollectReadView> implements CollectReadContract.CollectReadPresenter {
    public CollectReadPresenter(Activity activity, CollectReadContract.CollectReadView mView) {
        super(activity, mView);
    }

    @Override
    public void refreshCollectRead(int pagesize) {
        // Returning early keeps the request from being sent while offline.
        if (!NetUtil.isConnect(mActivity)) {
            mView.noNetWork();
            return;
        }
            new DrawBookCollectListProtocal()
                    .pageSize(pagesize)
                    .execute(new Action1<BasePageBean<List<PictureBookRecommend.DataBean>>>() {
                        @Override
                        public void call(BasePageBean<List<PictureBookRecommend.DataBean>> listBaseBean) {
                            // Server errors skip the empty check and go straight to the view,
                            // which can read the code from the bean.
                            if (listBaseBean.code == BasePageBean.SERVER_ERROR) {
                                mView.refreshCollectRead(listBaseBean);
                            } else {
                                if (!listBaseBean.data.isEmpty()) {
                                    mView.refreshCollectRead(listBaseBean);
                                } else {
                                    mView.emptyView();
                                }
                            }
                        }
                    });
    }

    @Override
    public void loadCollectRead(int pagesize, int page) {
        // Any Throwable from this request is reported as a network loss rather than through a
        // separate error view.
        new DrawBookCollectListProtocal()
                .page(page)
                .pageSize(pagesize)
                .execute(new Action1<BasePageBean<List<PictureBookRecommend.DataBean>>>() {
                    @Override
                    public void call(BasePageBean<List<PictureBookRecommend.DataBean>> listBaseBean) {
                        // The page is passed on whether or not it has data or carries an error
                        // code.
                        mView.loadCollectRead(listBaseBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.noNetWork();
                    }
                });
    }
}
