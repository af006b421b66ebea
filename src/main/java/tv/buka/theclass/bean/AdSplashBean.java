/*
 * Response wrapper holding a list of ad pictures plus code, message and timestamp.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

public class AdSplashBean implements Serializable {
    public List<AdPicBean> data;

    public String message;
    public int code;
    public int timestamp;
}
