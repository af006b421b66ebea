/*
 * Connects the picture-book detail screen to its server requests: each public method builds one
 * request object from the protocol package, sets its values through chained setters and runs it
 * with execute. Callbacks hand the parsed bean to a matching Load or refresh method on the view.
 * The view and activity are passed to BasePresenter once, and every callback reads mView from
 * there. The calls are independent and may be made in any order. Some success callbacks check
 * mView for null before using it, and only the two comment-list requests report failures to the
 * view, through errorView.
 */
package tv.buka.theclass.presenter;

import android.app.Activity;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookDetailBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.WeixinShareBean;
import tv.buka.theclass.contract.PictureBookDetailContract;
import tv.buka.theclass.prorocolencry.BanjiWechatShareProtocal;
import tv.buka.theclass.prorocolencry.DrawBookCollectCancelProtocol;
import tv.buka.theclass.prorocolencry.DrawBookCollectSaveProtocol;
import tv.buka.theclass.prorocolencry.DrawBookVoteProtocol;
import tv.buka.theclass.prorocolencry.PictureBookCommentDeleteProtocol;
import tv.buka.theclass.prorocolencry.PictureBookCommentInsertProtocol;
import tv.buka.theclass.prorocolencry.PictureBookCommentProtocol;
import tv.buka.theclass.prorocolencry.PictureBookDetailProtocol;
import tv.buka.theclass.prorocolencry.PictureBookRecommendProtocol;

public class PictureBookDetailPresenter extends BasePresenter<PictureBookDetailContract.PictureBookDetailView> implements PictureBookDetailContract.PictureBookDetailPresenter {

    /**
     * The activity and view go to BasePresenter, which is where mView, read in every callback
     * below, is held.
     */
    public PictureBookDetailPresenter(Activity activity, PictureBookDetailContract.PictureBookDetailView view) {
        super(activity, view);
    }

    @Override
    public void getPictureBookDetail(int id) {
        // Requests the detail of the book with this id and passes the whole BaseBean on unchanged,
        // without looking at its code or data here.
        new PictureBookDetailProtocol().Id(id).execute(new Action1<BaseBean<List<PictureBookDetailBean.DataBean>>>() {
            @Override
            public void call(BaseBean<List<PictureBookDetailBean.DataBean>> pictureBookDetailBeanBaseBean) {
                if (mView != null) {
                    mView.LoadPictureBookDetail(pictureBookDetailBeanBaseBean);
                }
            }
        }, new Action1<Throwable>() {
            // A failed detail request is not forwarded, so the view gets no callback in that case.
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void getPictureBookRecommend(int id) {
        // Requests the books recommended for this book id and forwards the response as is, as the
        // detail request does.
        new PictureBookRecommendProtocol().Id(id).execute(new Action1<BaseBean<List<PictureBookRecommend.DataBean>>>() {
            @Override
            public void call(BaseBean<List<PictureBookRecommend.DataBean>> listBaseBean) {
                if (mView != null) {
                    mView.LoadPictureBookRecommend(listBaseBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void refreshPictureBookComment(int id, int pagesize) {
        // A refresh sends only the id and page size, while loadPictureBookComment also sets Page.
        // The result goes to a separate view method, so refresh and paging results reach the view
        // apart.
        new PictureBookCommentProtocol().Id(id).PageSize(pagesize).execute(new Action1<BasePageBean<List<PictureBookComment.DataBean>>>() {
            @Override
            public void call(BasePageBean<List<PictureBookComment.DataBean>> listBasePageBean) {
                if (mView != null) {
                    mView.refreshPictureBookComment(listBasePageBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The failure reaches errorView only while the view is still set.
                if (mView != null) {
                    mView.errorView(throwable);
                }
            }
        });
    }

    @Override
    public void loadPictureBookComment(int id, int pagesize, int page) {
        // Fetches one comment page. For example, pagesize 10 and page 3 set both values on the
        // request, success goes to LoadPictureBookComment and failure goes to errorView.
        new PictureBookCommentProtocol().Id(id).PageSize(pagesize).Page(page).execute(new Action1<BasePageBean<List<PictureBookComment.DataBean>>>() {
            @Override
            public void call(BasePageBean<List<PictureBookComment.DataBean>> listBasePageBean) {
                mView.LoadPictureBookComment(listBasePageBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.errorView(throwable);
            }
        });
    }

    /**
     * 插入绘本评论
     *
     * @param id      无评论id
     * @param content 文字内容
     */
    @Override
    public void InsertPictureBookComment(int id, String content) {
        // Uses the same insert protocol as InsertPictureBookReply but sets no ReplyId, so the
        // comment is not tied to another comment.
        new PictureBookCommentInsertProtocol().Id(id).Content(content).execute(new Action1<BaseBean<List<PictureBookComment.DataBean>>>() {
            @Override
            public void call(BaseBean<List<PictureBookComment.DataBean>> listBaseBean) {
                mView.LoadInsertPictureBookComment(listBaseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 删除评论
     *
     * @param Commentid 评论id
     */
    @Override
    public void DeletePictureBookComment(int Commentid) {
        // Deletes by comment id, and the reply is a plain BaseBean with no typed data.
        new PictureBookCommentDeleteProtocol().CommentId(Commentid).execute(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                mView.LoadDeletePictureBookComment(baseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void saveCollect(int id) {
        // Marks the book with this id as collected, and only a success callback is passed to
        // execute.
        new DrawBookCollectSaveProtocol().id(id).execute(new Action1<BaseBean<List<DrawBookCollectBean.DataBean>>>() {
            @Override
            public void call(BaseBean<List<DrawBookCollectBean.DataBean>> listBaseBean) {
                if (mView != null) {
                    mView.LoadSaveCollect(listBaseBean);
                }
            }
        });
    }

    @Override
    public void cancelCollect(int id) {
        // Removes the collect mark for this book id and forwards the plain BaseBean reply.
        new DrawBookCollectCancelProtocol().id(id).execute(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                if (mView != null) {
                    mView.LoadcancelCollect(baseBean);
                }
            }
        });
    }

    @Override
    public void pictureBookVote(int commentid, int status) {
        // The comment id goes through commentid, which the protocol stores under the key "id",
        // together with status.
        new DrawBookVoteProtocol().commentid(commentid).status(status).execute(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                mView.LoadpictureBookVote(baseBean);
            }
        });
    }

    @Override
    public void wechatShare() {
        // No values are set here; the request carries only what the protocol adds in getParams.
        new BanjiWechatShareProtocal().execute(new Action1<BaseBean<List<WeixinShareBean.DataBean>>>() {
            @Override
            public void call(BaseBean<List<WeixinShareBean.DataBean>> listBaseBean) {
                if (mView != null) {
                    mView.LoadWechatShare(listBaseBean);
                }
            }
        });
    }

    @Override
    public void InsertPictureBookReply(int id, String content, int commentid) {
        // ReplyId(commentid) is what makes this a reply rather than a new comment, and its result
        // goes to LoadInsertPictureBookReply.
        new PictureBookCommentInsertProtocol().Id(id).ReplyId(commentid).Content(content).execute(new Action1<BaseBean<List<PictureBookComment.DataBean>>>() {
            @Override
            public void call(BaseBean<List<PictureBookComment.DataBean>> listBaseBean) {
                mView.LoadInsertPictureBookReply(listBaseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
}
