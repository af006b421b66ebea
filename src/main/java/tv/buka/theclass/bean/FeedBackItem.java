package tv.buka.theclass.bean;

import java.io.Serializable;

/**
 * One feedback in the list. lastReplyTime is shown as the server sends it; newReply is 1 while a
 * reply is unread.
 */
public class FeedBackItem implements Serializable {

    private int id;
    private String content;
    private String lastReplyTime;
    private int newReply;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public int getNewReply() {
        return newReply;
    }

    public void setNewReply(int newReply) {
        this.newReply = newReply;
    }
}
