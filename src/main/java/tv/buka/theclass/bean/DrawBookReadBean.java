/*
 * The outer class has no fields. Its nested DataBean holds one picture book's values, read through
 * getters, and is Serializable so it can be put in an Intent or Bundle.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class DrawBookReadBean implements Serializable {

    /**
     * One picture book of the list; createTime is shown as the server sends it.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String image;
        private String createTime;
        private int playCount;
        private int collectCount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPlayCount() {
            return playCount;
        }

        public int getCollectCount() {
            return collectCount;
        }
    }
}
