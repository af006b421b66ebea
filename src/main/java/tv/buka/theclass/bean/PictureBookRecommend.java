/*
 * Reply bean built on RxBaseData; data lists DataBean items. Unlike the other item beans, this
 * DataBean has a setter for every field, so entries can be created or changed in code, not only
 * parsed.
 */
package tv.buka.theclass.bean;

import com.lansaza.rxhttp.base.RxBaseData;

import java.util.List;

/**
 * A list of picture books or online classes (recommended or collected).
 */
public class PictureBookRecommend extends RxBaseData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String image;
        private int playCount;
        /**
         * A plain copy of the reply value. setCollectCount changes only this object.
         */
        private int collectCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }
    }
}
