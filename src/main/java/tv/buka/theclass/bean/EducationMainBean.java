/*
 * Two question lists, labelled as today's questions and all questions.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class EducationMainBean {

    public List<BaseQuestionBean> todayQuestion;
    public List<BaseQuestionBean> allQuestion;
}
