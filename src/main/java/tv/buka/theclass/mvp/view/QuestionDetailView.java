/*
 * View callbacks that receive a QuestionDetailBean, a first or further list of BaseAnswerBean
 * comments, and signals for no more data or an error.
 */
package tv.buka.theclass.mvp.view;

import java.util.List;

import tv.buka.theclass.bean.BaseAnswerBean;
import tv.buka.theclass.mvp.bean.QuestionDetailBean;

public interface QuestionDetailView {


    void showData(QuestionDetailBean questionDetailBean);

    void showComment(List<BaseAnswerBean> list);

    void showMoreComment(List<BaseAnswerBean> list);

    void showNoMore();

    void showError();


}
