/*
 * Drives a question detail view from the model. onRefresh requests page id "0" and, on success,
 * shows both the question and its comments. onLoad requests a later page by the given id and
 * passes only the comments on. Failures are reported differently: a refresh failure shows an
 * error, while any load failure is shown as the end of the comments.
 */
package tv.buka.theclass.mvp.presenter;

import tv.buka.theclass.mvp.bean.QuestionDetailBean;
import tv.buka.theclass.mvp.model.QuestionDetailModel;
import tv.buka.theclass.mvp.view.QuestionDetailView;

public class QuestionDeatilPresenter {
    QuestionDetailView questionDetailView;
    QuestionDetailModel questionDetailModel;

    public QuestionDeatilPresenter(QuestionDetailView questionDetailView) {
        this.questionDetailView = questionDetailView;
        questionDetailModel = new QuestionDetailModel();
    }


    public void onRefresh(String questionId){
        questionDetailModel.getQuestion(questionId, "0", new QuestionDetailModel.OnQuestionListener() {
            @Override
            public void OnData(QuestionDetailBean bean) {
                questionDetailView.showData(bean);
                questionDetailView.showComment(bean.comments);
            }

            @Override
            public void OnFailed() {
                questionDetailView.showError();
            }
        });
    }

    public void onLoad(String questionId, String id) {
        questionDetailModel.getQuestion(questionId, id, new QuestionDetailModel.OnQuestionListener() {
            @Override
            public void OnData(QuestionDetailBean bean) {
                questionDetailView.showMoreComment(bean.comments);
            }

            @Override
            public void OnFailed() {
                questionDetailView.showNoMore();
            }
        });
    }
}
