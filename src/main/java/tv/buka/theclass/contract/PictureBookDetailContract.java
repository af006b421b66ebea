/*
 * Declares the view and presenter pair for a picture-book detail screen covering detail,
 * collecting, voting, sharing, recommendations and comments. Each presenter method has a
 * Load-prefixed or same-named view callback for its result. Most results are wrapped in BaseBean,
 * but comment pages use BasePageBean. Cancel-collect, vote and delete return an untyped BaseBean.
 */
package tv.buka.theclass.contract;

import java.util.List;

import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.OnlineClassDetail;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookDetailBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.WeixinShareBean;
import tv.buka.theclass.contract.view.ILoadView;
import tv.buka.theclass.contract.view.IPresenter;

public class PictureBookDetailContract {
    public interface PictureBookDetailView extends ILoadView {
        void LoadPictureBookDetail(BaseBean<List<PictureBookDetailBean.DataBean>> pictureBookDetailBean);//绘本详情

        void LoadSaveCollect(BaseBean<List<DrawBookCollectBean.DataBean>> drawBookCollectBean);//收藏

        void LoadcancelCollect(BaseBean drawBookCollectBean);//取消收藏

        void LoadpictureBookVote(BaseBean pictureBookRecommendBean);//点赞

        void LoadWechatShare(BaseBean<List<WeixinShareBean.DataBean>> wechatShareBean);//分享

        /**
         * Unlike the other callbacks, this takes a bare list with no BaseBean wrapper.
         */
        void LoadOnlineClassDetail(List<OnlineClassDetail.DataBean> OnlineClassDetail);//视频详情

        void LoadPictureBookRecommend(BaseBean<List<PictureBookRecommend.DataBean>> PictureBookRecommend);//相关推荐

        /**
         * Loading and refreshing comments both receive a BasePageBean, which sets them apart from
         * the BaseBean-wrapped single-comment results below.
         */
        void LoadPictureBookComment(BasePageBean<List<PictureBookComment.DataBean>> pictureBookCommentBean);//加载评论

        void refreshPictureBookComment(BasePageBean<List<PictureBookComment.DataBean>> pictureBookCommentBean);//刷新评论

        void LoadInsertPictureBookComment(BaseBean<List<PictureBookComment.DataBean>> pictureBookCommentBean);//插入一条评论

        void LoadInsertPictureBookReply(BaseBean<List<PictureBookComment.DataBean>> pictureBookCommentBean);//回复

        void LoadDeletePictureBookComment(BaseBean deleteBean);//删除
    }

    public interface PictureBookDetailPresenter extends IPresenter {
        void getPictureBookDetail(int id);//绘本详情

        void saveCollect(int id);//收藏

        void cancelCollect(int id);//取消收藏

        /**
         * The type argument is passed along with the id; its values are not defined here.
         */
        void pictureBookVote(int id,int type);//点赞

        void wechatShare();//分享

        void getPictureBookRecommend(int id);//相关推荐

        /**
         * Loading more takes an index in addition to the id and discuss_id that refreshing uses.
         */
        void loadPictureBookComment(int id , int discuss_id,int index);//加载评论

        void refreshPictureBookComment(int id,int discuss_id);//刷新评论

        void InsertPictureBookComment(int topic_id,String content);//插入一条评论

        /**
         * Takes the same arguments as InsertPictureBookComment plus the discuss_id being replied
         * to.
         */
        void InsertPictureBookReply(int topic_id,String content,int discuss_id);//回复

        void DeletePictureBookComment(int topic_id);//删除
    }

}
