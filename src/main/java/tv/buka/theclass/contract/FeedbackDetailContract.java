/*
 * Declares a view and presenter pair for one feedback thread. refreshFeedbackDetail and
 * addFeedbackMsg take the same thread id. The view's getFeedbackMsg receives the response together
 * with the sent content and picture count. uploadFeedbackImg takes no arguments, and its result
 * reaches getFeedbackImg as a String.
 */
package tv.buka.theclass.contract;

import java.util.List;

import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.FeedBackDetail;
import tv.buka.theclass.contract.view.ILoadView;
import tv.buka.theclass.contract.view.IPresenter;

public class FeedbackDetailContract {
    public interface FeedbackDetailView extends ILoadView {
        void getFeedbackDetail(BaseBean<List<FeedBackDetail>> data);
        void getFeedbackMsg(BaseBean data,String sendContent,int sendPic);
        void getFeedbackImg(String pics);
    }

    public interface FeedbackDetailPresenter extends IPresenter {
        void refreshFeedbackDetail(int juge_id);
        void addFeedbackMsg(int juge_id,String msgContent,int picNum,String picStrs);
        void uploadFeedbackImg();
    }
}
