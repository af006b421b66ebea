/*
 * Presenter for an online-class detail screen that calls ApiService through RxHttpUtils. It
 * requests the class detail, recommendations and a paged comment list, posts comments and replies,
 * deletes comments, collects and uncollects the class, and sends comment votes. Each request sets
 * the user token and base info, is composed with RxHelper.io_main, is subscribed with a
 * CommonSubscriber, and is registered through addSubscrebe. Only the two comment-list methods
 * report failures to the view; the others leave onError and onServerError empty. Some onSuccess
 * handlers check mView for null before using it, while others call it directly.
 */
package tv.buka.theclass.presenter;

import android.app.Activity;

import com.lansaza.rxhttp.base.RxBaseData;
import com.lansaza.rxhttp.http.CommonSubscriber;
import com.lansaza.rxhttp.http.RxHttpUtils;
import com.lansaza.rxhttp.interceptor.RxHelper;

import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.OnlineClassDetail;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.common.ApiService;
import tv.buka.theclass.contract.OnlineClassDetailContract;
import tv.buka.theclass.exception.MyException;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.UserUtil;

public class OnlineClassDetailPresenter extends BasePresenter<OnlineClassDetailContract.OnlineClassDetailView>
        implements OnlineClassDetailContract.OnlineClassPresenter {
    public OnlineClassDetailPresenter(Activity activity, OnlineClassDetailContract.OnlineClassDetailView mView) {
        super(activity, mView);
    }

    /**
     * Loads the detail for the class with this id and passes getDataX() of the reply to
     * onlineClassDetail.
     */
    @Override
    public void getOnlineClassDetail(int id) {
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).getOnlineClassDetail(id)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<OnlineClassDetail>() {
                    // Failures are ignored here, so the screen gets no callback when the detail
                    // cannot be loaded.
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onServerError(String err, int code) {

                    }

                    @Override
                    protected void onSuccess(OnlineClassDetail onlineClassDetail) {
                        if (mView != null) {
                            mView.onlineClassDetail(onlineClassDetail.getDataX());
                        }
                    }
                }));
    }

    /**
     * Fetches items for the class id and passes the reply's data list to onlineClassRecommend.
     * Errors are dropped.
     */
    @Override
    public void getOnlineClassRecommend(int id) {
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class)
                .getOnlineClassRecommend(id)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<PictureBookRecommend>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onServerError(String err, int code) {

                    }

                    @Override
                    protected void onSuccess(PictureBookRecommend pictureBookRecommend) {
                        if (mView != null) {
                            mView.onlineClassRecommend(pictureBookRecommend.getData());
                        }
                    }
                }));
    }

    /**
     * Reloads comments from page 1 with the given page size. Here every callback checks mView for
     * null before calling it.
     */
    @Override
    public void getRefreshOnlineClassComment(int id, int pagesize) {
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).getOnlineClassComment(id, pagesize, 1)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<PictureBookComment>() {
                    // The error message is wrapped in MyException because errorView is handed an
                    // exception, not a string.
                    @Override
                    protected void onError(String errorMsg) {
                        if (mView != null) {
                            mView.errorView(new MyException(errorMsg));
                        }
                    }

                    @Override
                    protected void onServerError(String err, int code) {
                        if (mView != null) {
                            mView.serverErrorView(err, code);
                        }
                    }

                    @Override
                    protected void onSuccess(PictureBookComment pictureBookComment) {
                        if (mView != null) {
                            mView.refreshOnlineClassComment(pictureBookComment);
                        }
                    }
                }));
    }

    /**
     * Loads one further comment page with the same id, pagesize, page argument order as the
     * refresh call, where page is fixed at 1.
     */
    @Override
    public void getLoadOnlineClassComment(final int id, final int pagesize, final int page) {
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).getOnlineClassComment(id, pagesize, page)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<PictureBookComment>() {
                    // Errors on later pages go to the same errorView and serverErrorView as on
                    // refresh, but mView is used without a null check.
                    @Override
                    protected void onError(String errorMsg) {
                        mView.errorView(new MyException(errorMsg));
                    }

                    @Override
                    protected void onServerError(String err, int code) {
                        mView.serverErrorView(err, code);
                    }

                    @Override
                    protected void onSuccess(PictureBookComment bookComment) {
                        mView.loadOnlineClassComment(bookComment);
                    }
                }));
    }

    /**
     * Posts a comment, passing 0 in the slot that getInsertOnlineClassReply fills with a
     * Commentid.
     */
    @Override
    public void getInsertOnlineClassComment(int id, final String comment) {
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).insertOnlineClassComment(id, comment, 0)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<PictureBookComment>() {
                    // Failures when posting are ignored, so the view only hears back on success.
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onServerError(String err, int code) {

                    }

                    @Override
                    protected void onSuccess(PictureBookComment pictureBookComment) {
                        // Only the data part of the reply reaches the view.
                        mView.insertOnlineClassComment(pictureBookComment.getData());
                    }
                }));
    }

    /**
     * Deletes a comment by id. On success, the view's deletePictureBookComment receives the raw
     * RxBaseData.
     */
    @Override
    public void getDeleteOnlineClassComment(int Commentid) {
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).deleteOnlineClassComment(Commentid)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<RxBaseData>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onServerError(String err, int code) {

                    }

                    @Override
                    protected void onSuccess(RxBaseData rxBaseData) {
                        mView.deletePictureBookComment(rxBaseData);
                    }
                }));
    }

    /**
     * Uses the same endpoint as a new comment, but with Commentid in the third slot instead of 0.
     */
    @Override
    public void getInsertOnlineClassReply(int id, String comment, int Commentid) {
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).insertOnlineClassComment(id, comment, Commentid)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<PictureBookComment>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onServerError(String err, int code) {

                    }

                    @Override
                    protected void onSuccess(PictureBookComment pictureBookComment) {
                        mView.insertOnlineClassReply(pictureBookComment.getData());
                    }
                }));
    }

    /**
     * Sends a collect request for the class id and passes getData() of the reply to saveCollect
     * when the view is present.
     */
    @Override
    public void getSaveCollect(int id) {
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).saveOnlineClassCollect(id)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<DrawBookCollectBean>() {
                    // Failures are dropped, so a failed collect leaves the view unchanged.
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onServerError(String err, int code) {

                    }

                    @Override
                    protected void onSuccess(DrawBookCollectBean drawBookCollectBean) {
                        if (mView != null) {
                            mView.saveCollect(drawBookCollectBean.getData());
                        }
                    }
                }));
    }

    /**
     * Sends a cancel request for the class id, and on success hands the raw RxBaseData to
     * cancelCollect.
     */
    @Override
    public void getCancelCollect(int id) {
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).cancelOnlineClassCollect(id)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<RxBaseData>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onServerError(String err, int code) {

                    }

                    @Override
                    protected void onSuccess(RxBaseData rxBaseData) {
                        if (mView != null) {
                            mView.cancelCollect(rxBaseData);
                        }
                    }
                }));
    }

    /**
     * Sends a vote with the given status for a comment. The status value is passed through without
     * any check.
     */
    @Override
    public void getOnlineClassVote(int Commentid, int status) {
        addSubscrebe(RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).onlineClassVotei(Commentid, status)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<RxBaseData>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onServerError(String err, int code) {

                    }

                    // The raw reply goes to onlineClassVote with no null check on mView.
                    @Override
                    protected void onSuccess(RxBaseData rxBaseData) {
                        mView.onlineClassVote(rxBaseData);
                    }
                }));
    }

    /**
     * The body is empty, so calling this sends no request and the view receives nothing.
     */
    @Override
    public void getWechatShare() {

    }
}
