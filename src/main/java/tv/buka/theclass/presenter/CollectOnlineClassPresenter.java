/*
 * Presenter that fetches pages of PictureBookRecommend data from ApiService.onlineClassCollect and
 * hands them to the CollectReadView. Each request sets the user token and base info on
 * RxHttpUtils, is composed with RxHelper.io_main, and is registered with addSubscrebe.
 * CommonSubscriber splits the outcomes: onError is shown as noNetWork, onServerError goes to
 * serverErrorView with its message and code, and onSuccess delivers the data list.
 * refreshCollectRead always asks for page 1, while loadCollectRead asks for the page the caller
 * supplies.
 */
package tv.buka.theclass.presenter;

import android.app.Activity;

import com.lansaza.rxhttp.http.CommonSubscriber;
import com.lansaza.rxhttp.http.RxHttpUtils;
import com.lansaza.rxhttp.interceptor.RxHelper;

import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.common.ApiService;
import tv.buka.theclass.contract.CollectOnlineClassContract;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.UserUtil;

public class CollectOnlineClassPresenter extends BasePresenter<CollectOnlineClassContract.CollectReadView> implements CollectOnlineClassContract.CollectReadPresenter {

    public CollectOnlineClassPresenter(Activity activity, CollectOnlineClassContract.CollectReadView mView) {
        super(activity, mView);
    }

    @Override
    public void refreshCollectRead(int pagesize) {
        // The first page is always requested as page 1, and pagesize sets how many entries it
        // holds.
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).onlineClassCollect(1, pagesize)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<PictureBookRecommend>() {
                    // Any failure that is not a server error is shown as a network problem, and
                    // errorMsg is dropped.
                    @Override
                    protected void onError(String errorMsg) {
                        mView.noNetWork();
                    }

                    @Override
                    protected void onServerError(String err, int code) {
                       mView.serverErrorView(err,code);
                    }

                    @Override
                    protected void onSuccess(PictureBookRecommend pictureBookRecommend) {
                        // An empty first page shows the empty view instead of an empty list.
                        if (pictureBookRecommend.getData().isEmpty()){
                            mView.emptyView();
                        }else {
                            mView.refreshCollectRead(pictureBookRecommend.getData());
                        }
                    }
                }));
    }

    @Override
    public void loadCollectRead(int pagesize, int page) {
        // This is the same request with a caller-chosen page, and the API takes page before
        // pagesize.
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).onlineClassCollect(page, pagesize)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<PictureBookRecommend>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.noNetWork();
                    }

                    @Override
                    protected void onServerError(String err, int code) {
                       mView.serverErrorView(err,code);
                    }

                    @Override
                    protected void onSuccess(PictureBookRecommend pictureBookRecommend) {
                        // Later pages are forwarded even when empty, so the view must handle
                        // reaching the end of the list itself.
                        mView.loadCollectRead(pictureBookRecommend.getData());
                    }
                }));
    }
}
