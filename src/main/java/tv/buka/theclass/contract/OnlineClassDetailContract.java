/*
 * Declares the view and presenter pair for a video detail screen covering detail, recommendations,
 * comments, voting, sharing and collecting. Each get-prefixed presenter method has a matching view
 * callback that takes its result. Comment lists arrive as a whole PictureBookComment. New comments
 * and replies arrive as DataBean lists, and so do share and save-collect results. Delete, vote and
 * cancel-collect pass only an RxBaseData with no typed payload.
 */
package tv.buka.theclass.contract;

import com.lansaza.rxhttp.base.RxBaseData;

import java.util.List;

import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.OnlineClassDetail;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.WeixinShareBean;
import tv.buka.theclass.contract.view.ILoadView;
import tv.buka.theclass.contract.view.IPresenter;

public class OnlineClassDetailContract {
    public interface OnlineClassDetailView extends ILoadView {
        void onlineClassDetail(List<OnlineClassDetail.DataBean> OnlineClassDetail);//视频详情

        void onlineClassRecommend(List<PictureBookRecommend.DataBean> PictureBookRecommend);//视频相关推荐

        /**
         * Loading and refreshing both hand over the whole PictureBookComment rather than an
         * extracted list.
         */
        void loadOnlineClassComment(PictureBookComment onlineClassCommentBean);//加载评论

        void refreshOnlineClassComment(PictureBookComment onlineClassCommentBean);//刷新评论

        void insertOnlineClassComment(List<PictureBookComment.DataBean> dataBean);//插入一条评论

        void insertOnlineClassReply(List<PictureBookComment.DataBean> replyBean);//回复

        /**
         * Receives the result of getDeleteOnlineClassComment below.
         */
        void deletePictureBookComment(RxBaseData rxBaseData);//删除

        void onlineClassVote(RxBaseData rxBaseData);//点赞

        void wechatShare(List<WeixinShareBean.DataBean> weixinShareBean);//分享

        void saveCollect(List<DrawBookCollectBean.DataBean> drawBookCollectBean);//收藏

        void cancelCollect(RxBaseData onlineClassCollectBean);//取消收藏
    }
    public interface OnlineClassPresenter extends IPresenter {
        void getOnlineClassDetail(int id);//视频详情

        void getOnlineClassRecommend(int id);//视频相关推荐

        /**
         * Takes an index that refreshing lacks; refreshing needs only the id and discuss_id.
         */
        void getLoadOnlineClassComment(int id ,int discuss_id,int index);//加载评论

        void getRefreshOnlineClassComment(int id,int discuss_id);//刷新评论

        void getInsertOnlineClassComment(int topic_id,String content);//插入一条评论

        /**
         * Unlike getInsertOnlineClassComment, this also takes the discuss_id that the reply
         * belongs to.
         */
        void getInsertOnlineClassReply(int topic_id,String content,int discuss_id);//回复

        void getDeleteOnlineClassComment(int topic_id);//删除

        /**
         * The type argument is passed along with the topic id; its values are not defined here.
         */
        void getOnlineClassVote(int topic_id,int type);//点赞

        void getWechatShare();//分享

        void getSaveCollect(int gid);//收藏

        void getCancelCollect(int gid);//取消收藏
    }

}
