/*
 * Serializable data for one ad picture, with its display window, per-day figure and id.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class AdPicBean implements Serializable {
    public String adImg;
    public String adClickContent;
    public long startTime;
    public long endTime;
    public int perDay;
    public int adId;
}
