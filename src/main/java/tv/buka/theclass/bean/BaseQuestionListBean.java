/*
 * Two question lists: the regular ones and the elite ones.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class BaseQuestionListBean {

    public List<BaseQuestionBean> questions;
    public List<BaseQuestionBean> eliteQuestions;
}
