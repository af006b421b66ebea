package tv.buka.theclass.bean;

import java.io.Serializable;

public class WeixinShareBean implements Serializable {

    /**
     * number: the WeChat official account shown to the user to copy.
     */
    public static class DataBean implements Serializable {

        private String number;

        public String getNumber() {
            return number;
        }
    }
}
