/*
 * Carries unread news, notice and feedback-reply counts, and turns each into a non-zero test.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class MessageCountBean implements Serializable{

    public int newsUnReadCount;
    public int noticeUnReadCount;
    public int newReplyFeedbackCount;

    public boolean hasNewReplyFeedback() {
        return newReplyFeedbackCount != 0;
    }

    public boolean hasMessage() {
        return newsUnReadCount != 0;
    }

    public boolean hasNotice() {
        return noticeUnReadCount != 0;
    }

    /**
     * Ignores newReplyFeedbackCount; only the news and notice counts decide the result.
     */
    public boolean needShow() {
        return hasMessage() || hasNotice();
    }
}
