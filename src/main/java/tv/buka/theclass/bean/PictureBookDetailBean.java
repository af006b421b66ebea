/*
 * The outer class has no fields. Its Serializable DataBean holds one book's title, image,
 * introduction, video, play count and collect state, all read through getters.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class PictureBookDetailBean implements Serializable {

    /**
     * A picture book; video is the URL of its reading.
     */
    public static class DataBean implements Serializable {

        private String title;
        private String image;
        private String introduce;
        private String video;
        private int playCount;
        private boolean collectFlag;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getVideo() {
            return video;
        }

        public int getPlayCount() {
            return playCount;
        }

        public boolean isCollectFlag() {
            return collectFlag;
        }
    }
}
