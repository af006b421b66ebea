/*
 * Serializable holder for a publish action: a mode code plus optional posts and interest ids,
 * which stay 0 when a shorter constructor is used.
 */
package tv.buka.theclass.base;

import java.io.Serializable;

public class PublishInfo implements Serializable {
    public int mode;
    public int postsId;
    public int interestId;

    public PublishInfo(int mode) {
        this.mode = mode;
    }

    public PublishInfo(int mode, int postsId) {
        this.mode = mode;
        this.postsId = postsId;
    }

    public PublishInfo(int mode, int postsId, int interestId) {
        this.mode = mode;
        this.postsId = postsId;
        this.interestId = interestId;
    }
}
