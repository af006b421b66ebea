/*
 * Reply bean built on RxBaseData. data holds DataBean items that have getters only, so their
 * values come from parsing the reply and are not changed in code.
 */
package tv.buka.theclass.bean;

import com.lansaza.rxhttp.base.RxBaseData;

import java.util.List;

/**
 * The book or class just collected, with its collect state.
 */
public class DrawBookCollectBean extends RxBaseData {

    /**
     * Null when the reply carries no data, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String image;
        private int playCount;
        private int collectCount;
        private boolean collectFlag;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getPlayCount() {
            return playCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public boolean isCollectFlag() {
            return collectFlag;
        }
    }
}
