/*
 * Fetches a question's detail page through a request protocol and reports the outcome to a
 * two-method listener. getQuestion passes the question id and page id, then maps the protocol's
 * success callback to OnData and its error callback to OnFailed.
 */
package tv.buka.theclass.mvp.model;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.mvp.bean.AnswerBean;
import tv.buka.theclass.mvp.bean.QuestionDetailBean;
import tv.buka.theclass.protocol.QuestionDetailProrocol;

public class QuestionDetailModel {

    List<AnswerBean> list;


    public void getQuestion(String questionId, String pageId, final OnQuestionListener listener){
        new QuestionDetailProrocol()
                .id(questionId)
                .pageId(pageId)
                .execute(new Action1<QuestionDetailBean>() {
                    @Override
                    public void call(QuestionDetailBean questionDetailBean) {
                        listener.OnData(questionDetailBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.OnFailed();

                    }
                });

    }

    public interface OnQuestionListener {
        void OnData(QuestionDetailBean bean);
        void OnFailed();
    }
}
