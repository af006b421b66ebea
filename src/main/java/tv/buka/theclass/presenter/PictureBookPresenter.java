/*
 * Drives the picture-book reading list. refreshPictureBook checks the connection, requests the
 * first page and chooses between showing the list and the empty view. loadPictureBook fetches
 * later pages and forwards them unchanged. Both use DrawbookreadProtocol and report to the view
 * held by BasePresenter.
 */
package tv.buka.theclass.presenter;

import android.app.Activity;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.DrawBookReadBean;
import tv.buka.theclass.contract.PictureBookContract;
import tv.buka.theclass.prorocolencry.DrawbookreadProtocol;
import tv.buka.theclass.utils.NetUtil;

public class PictureBookPresenter extends BasePresenter<PictureBookContract.PictureBookView>implements PictureBookContract.PictureBookPresenter {
    public PictureBookPresenter(Activity activity, PictureBookContract.PictureBookView view) {
        super(activity, view);
    }

    @Override
    public void refreshPictureBook(int pagesize) {
        // With no connection, noNetWork is shown and no request is made.
        if (!NetUtil.isConnect(mActivity)) {
            mView.noNetWork();
        }else {
        new DrawbookreadProtocol().pageSize(pagesize).execute(new Action1<BaseBean<List<DrawBookReadBean.DataBean>>>() {
            @Override
            public void call(BaseBean<List<DrawBookReadBean.DataBean>> Readlist) {
                // A server-error response is passed to refreshDrawRead before data is examined, so
                // the view still gets that code.
                if (Readlist.code == BasePageBean.SERVER_ERROR) {
                    mView.refreshDrawRead(Readlist);
                } else {
                    // For any other code, data must not be null here. An empty list, such as zero
                    // books, goes to emptyView instead of refreshDrawRead.
                    if (!Readlist.data.isEmpty()) {
                        mView.refreshDrawRead(Readlist);

                    } else {
                        mView.emptyView();
                    }
                }
            }
        });}
    }

    @Override
    public void loadPictureBook(int pagesize, int page) {
        // Paging skips both the connection check and the empty-list test, and every response goes
        // to loadDrawRead.
        new DrawbookreadProtocol().pageSize(pagesize).page(page).execute(new Action1<BaseBean<List<DrawBookReadBean.DataBean>>>() {
            @Override
            public void call(BaseBean<List<DrawBookReadBean.DataBean>> Readlist) {
                mView.loadDrawRead(Readlist);
            }
        });
    }
}
