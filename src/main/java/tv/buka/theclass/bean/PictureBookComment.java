/*
 * Reply bean built on RxBaseData whose data lists comment entries. Each DataBean holds a comment
 * with its author, vote count and vote flag. When the comment answers another one, it also holds
 * the replied user's name and text and a deleted flag. Setters exist only for the two vote fields
 * and setNono. So after parsing, only the vote state can change in code, and a local placeholder
 * row can be marked.
 */
package tv.buka.theclass.bean;

import com.lansaza.rxhttp.base.RxBaseData;

import java.util.List;

/**
 * Comments of a picture book or an online class.
 */
public class PictureBookComment extends RxBaseData {

    /**
     * Null when the reply has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * createTime is in ms. setNono marks the local "no comments yet" row and never comes from the
     * server.
     */
    public static class DataBean {

        private int id;
        private int userId;
        private String userName;
        private String headImage;
        private String content;
        private long createTime;
        private int voteUpCount;
        private boolean voteUpFlag;
        private String replyUserName;
        /**
         * If the reply is parsed by field name, as Gson does, renaming this field would stop it
         * being filled.
         */
        private String replyContnet;
        private boolean replyDeleteFlag;
        private boolean setNono;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getVoteUpCount() {
            return voteUpCount;
        }

        /**
         * The count and voteUpFlag are separate fields, and setting one leaves the other
         * unchanged.
         */
        public void setVoteUpCount(int voteUpCount) {
            this.voteUpCount = voteUpCount;
        }

        public boolean isVoteUpFlag() {
            return voteUpFlag;
        }

        public void setVoteUpFlag(boolean voteUpFlag) {
            this.voteUpFlag = voteUpFlag;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public String getReplyContnet() {
            return replyContnet;
        }

        public boolean isReplyDeleteFlag() {
            return replyDeleteFlag;
        }

        public boolean isSetNono() {
            return setNono;
        }

        public void setSetNono(boolean setNono) {
            this.setNono = setNono;
        }
    }
}
