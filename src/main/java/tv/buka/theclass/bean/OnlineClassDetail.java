/*
 * Reply bean built on RxBaseData that keeps its list of classes in dataX. Each DataBean holds one
 * class and its organisation, read through getters only.
 */
package tv.buka.theclass.bean;

import com.google.gson.annotations.SerializedName;
import com.lansaza.rxhttp.base.RxBaseData;

import java.util.List;

/**
 * An online class with its organisation.
 */
public class OnlineClassDetail extends RxBaseData {

    /**
     * Gson's SerializedName maps the reply key "data" onto dataX, so the reply's data array fills
     * this field even though the Java name differs.
     */
    @SerializedName("data")
    private List<DataBean> dataX;

    public List<DataBean> getDataX() {
        return dataX;
    }

    public static class DataBean {

        private String title;
        private String image;
        private String introduce;
        private String video;
        private int playCount;
        private boolean collectFlag;
        private String orgName;
        private String orgLogo;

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

        public String getOrgName() {
            return orgName;
        }

        public String getOrgLogo() {
            return orgLogo;
        }
    }
}
