/*
 * Presenter for the feedback list. refreshFeedback loads the first page after a connectivity
 * check, loadFeedback fetches a further page by number, and delFeedback sends a delete request for
 * one entry by id. Every request goes through a protocol object whose Action1 callback hands the
 * BaseBean reply to the FeedbackView, and none of them supplies an error callback.
 */
package tv.buka.theclass.presenter;

import android.app.Activity;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.FeedBackItem;
import tv.buka.theclass.contract.FeedbackContract;
import tv.buka.theclass.prorocolencry.DeleteFeedbackProtocol;
import tv.buka.theclass.prorocolencry.FeedbackListProtocal;
import tv.buka.theclass.utils.NetUtil;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenter {
    public FeedbackPresenter(Activity activity, FeedbackContract.FeedbackView mView) {
        super(activity, mView);
    }

    @Override
    public void refreshFeedback() {
        // Offline, the view is told right away and no list request is sent.
        if (!NetUtil.isConnect(mActivity)) {
            mView.noNetWork();
        } else {
            new FeedbackListProtocal()
                    .execute(new Action1<BaseBean<List<FeedBackItem>>>() {
                        @Override
                        public void call(BaseBean<List<FeedBackItem>> listBaseBean) {
                            // A SERVER_ERROR reply is forwarded before the data list is touched,
                            // so only a non-error reply is checked for emptiness.
                            if (listBaseBean.code == BasePageBean.SERVER_ERROR) {
                                mView.refreshFeedback(listBaseBean);
                            } else {
                                if (!listBaseBean.data.isEmpty()) {
                                    mView.refreshFeedback(listBaseBean);
                                } else {
                                    mView.emptyView();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void loadFeedback(int page) {
        // Only the page number is set here, and the reply passes to the view without an empty or
        // error-code check.
        new FeedbackListProtocal()
                .page(page)
                .execute(new Action1<BaseBean<List<FeedBackItem>>>() {
                    @Override
                    public void call(BaseBean<List<FeedBackItem>> listBaseBean) {
                        mView.loadFeedback(listBaseBean);
                    }
                });
    }

    @Override
    public void delFeedback(int id) {
        new DeleteFeedbackProtocol()
                .id(id)
                .execute(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        // The delete reply is handed to the view unchecked.
                        mView.delFeedback(baseBean);
                    }
                });
    }
}
