/*
 * Serializable holder for one ad: id, type, title, image, and click type with its content.
 */
package tv.buka.theclass.base;

import java.io.Serializable;

public class AdInfo implements Serializable {

    public int adId;
    public int ad_type;
    public String adTitle;
    public String adImg;
    public int adClickType;
    public String adClickContent;
}
