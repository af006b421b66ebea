package tv.buka.theclass.bean;

import java.io.Serializable;

/**
 * A common question with its answer and an example case.
 */
public class AnswerQuestionInfo implements Serializable {

    private String question;
    private String answer;
    private String instance;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getInstance() {
        return instance;
    }
}
