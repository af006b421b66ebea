/*
 * Serializable video record whose private classroom fields are reached through getters and setters
 * with video_ names, plus a public like count. getId turns the stored classroom id text into an
 * int.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private String classroomId;
    private String classroomTitle;
    private String classroomImgUrl;
    private String classroomVideoUrl;
    private String organizationName;
    private String video_author;
    private String classroomCreateTime;
    /**
     * likeCnt is public, has no accessors and starts at 0.
     */
    public int likeCnt;

    public String getClassroomCreateTime() {
        return classroomCreateTime;
    }

    public void setClassroomCreateTime(String classroomCreateTime) {
        this.classroomCreateTime = classroomCreateTime;
    }

    /**
     * getVideo_id and setVideo_id read and write classroomId, the same field that getId parses.
     */
    public String getVideo_id() {
        return classroomId;
    }

    public void setVideo_id(String video_id) {
        this.classroomId = video_id;
    }

    public String getVideo_title() {
        return classroomTitle;
    }

    public void setVideo_title(String video_title) {
        this.classroomTitle = video_title;
    }

    public String getVideo_img_url() {
        return classroomImgUrl;
    }

    public void setVideo_img_url(String video_img_url) {
        this.classroomImgUrl = video_img_url;
    }

    public String getVideo_play_url() {
        return classroomVideoUrl;
    }

    public void setVideo_play_url(String video_play_url) {
        this.classroomVideoUrl = video_play_url;
    }

    public String getVideo_organization() {
        return organizationName;
    }

    public void setVideo_organization(String video_organization) {
        this.organizationName = video_organization;
    }

    public String getVideo_author() {
        return video_author;
    }

    public void setVideo_author(String video_author) {
        this.video_author = video_author;
    }

    /**
     * Integer.parseInt throws NumberFormatException when classroomId is null or not a decimal int:
     * "42" returns 42, while "abc" or an unset id throws.
     */
    public int getId() {
        return Integer.parseInt(classroomId);
    }
}
