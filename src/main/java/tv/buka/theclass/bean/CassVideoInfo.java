/*
 * Serializable classroom video record with category and organization details, ordered newest first
 * by creation time.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class CassVideoInfo implements Serializable, Comparable<CassVideoInfo> {

    public int classroom_comment_num;
    public int classroom_organization_id;
    public String classroom_video_url;
    public int classroom_like_num;
    public long classroom_create_time;
    public String classroom_content;
    public int classroom_id;

    public String classroom_img_url;
    public String classroom_title;

    public int classroom_category_level;
    public int classroom_category_flag_delete;
    public int classroom_category_id;
    public String classroom_category_name;

    /**
     * 组织老师信息
     */
    public String organization_name;
    public String organization_tel;
    public String organization_logo_url;
    public String organization_img_url;
    public String organization_description;
    public String organization_mp4_url;
    public String organization_address;
    public int organization_id;

    /**
     * Compares by sign instead of returning the difference, so a long gap cannot overflow an int;
     * for example, this at 100 and another at 200 gives 1, so sorting puts the later video first.
     */
    @Override
    public int compareTo(CassVideoInfo another) {
        return another.classroom_create_time - this.classroom_create_time > 0 ? 1 : another.classroom_create_time - this.classroom_create_time < 0 ? -1 : 0;
    }
}
