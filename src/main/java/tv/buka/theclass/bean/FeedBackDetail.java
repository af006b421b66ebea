/*
 * Serializable detail of one feedback: its text, image URL list, creation time and close state,
 * plus chats, the reply thread as ChatsBean messages. Every ChatsBean field except name has a
 * setter, so a message can be built and filled in code as well as parsed.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A feedback with its conversation. isClose is 1 once the feedback is closed.
 */
public class FeedBackDetail implements Serializable {

    private int isClose;
    private String createTime;
    private String content;
    private List<String> images;
    private List<ChatsBean> chats;

    /**
     * Returns the int value itself rather than a boolean, even though it is named like a boolean
     * getter.
     */
    public int isClose() {
        return isClose;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public List<ChatsBean> getChats() {
        return chats;
    }

    /**
     * userType: 1 the user, 2 the staff. type: 1 text in content, 2 an image URL in image.
     */
    public static class ChatsBean implements Serializable {

        private int userType;
        private int type;
        private String content;
        private String image;
        private String name;

        public int getUserType() {
            return userType;
        }

        /**
         * No check is made on the value; it stays whatever int is passed.
         */
        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }
    }
}
