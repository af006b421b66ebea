/*
 * Serializable answer to a question, with its author, anonymity and praise state, the owning
 * question id, time and text.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class BaseAnswerBean implements Serializable {
    public int user_id;
    public int is_anonymous;
    public int is_praise;
    public int praise_num;
    public int id;
    public int question_id;
    public String add_time;
    public String content;
    public BaseUserBean user;

    /**
     * Prints every field; the nested user goes through BaseUserBean.toString, which shows only
     * name, id and score.
     */
    @Override
    public String toString() {
        return "BaseAnswerBean{" +
                "user_id=" + user_id +
                ", is_anonymous=" + is_anonymous +
                ", is_praise=" + is_praise +
                ", praise_num=" + praise_num +
                ", id=" + id +
                ", question_id=" + question_id +
                ", add_time='" + add_time + '\'' +
                ", content='" + content + '\'' +
                ", user=" + user +
                '}';
    }
}
