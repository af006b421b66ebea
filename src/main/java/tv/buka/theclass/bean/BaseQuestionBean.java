/*
 * Serializable question record: text and time, comment, read and follow counters, delete,
 * anonymity and followed flags, type, id, picture URLs, author, and two attached answers.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

public class BaseQuestionBean implements Serializable {
    public String content;
    public String add_time;
    public int comment_num;
    public int read_num;
    public int follow_num;
    public int user_id;
    public int is_delete;
    public int is_anonymous;
    public int is_followed;
    public int type;
    public int id;
    public List<String> pic_url;
    public BaseAnswerBean elite_comment;
    public BaseAnswerBean comment;
    public BaseUserBean user;

    /**
     * Lists every field; pic_url uses the List's own toString, while the two answers and the user
     * use their bean toString methods.
     */
    @Override
    public String toString() {
        return "BaseQuestionBean{" +
                "content='" + content + '\'' +
                ", add_time='" + add_time + '\'' +
                ", comment_num=" + comment_num +
                ", read_num=" + read_num +
                ", follow_num=" + follow_num +
                ", user_id=" + user_id +
                ", is_delete=" + is_delete +
                ", is_anonymous=" + is_anonymous +
                ", is_followed=" + is_followed +
                ", type=" + type +
                ", id=" + id +
                ", pic_url=" + pic_url +
                ", elite_comment=" + elite_comment +
                ", comment=" + comment +
                ", user=" + user +
                '}';
    }
}
