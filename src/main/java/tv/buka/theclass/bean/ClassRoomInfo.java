/*
 * Classroom detail with video URL, title, counts, organization images and name, plus its comments.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class ClassRoomInfo {

    public String classroom_content;
    public int classroom_organization_id;
    /**
     * A boxed Long, so it can be null, unlike the primitive long in CassVideoInfo.
     */
    public Long classroom_create_time;
    public String classroom_video_url;
    public String organization_img_url;
    public int classroom_id;
    public String organization_name;
    public int classroom_like_num;
    public String classroom_title;
    public int classroom_comment_num;
    public String organization_logo_url;

    public List<ClassRoomCommentInfo> classroom_comment;
}
