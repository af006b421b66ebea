/*
 * Carries a school image URL and a video URL for one headline entry.
 */
package tv.buka.theclass.bean;

public class HeadlineInfo {

    public String school_img_url;
    public String school_mp4_url;
}
