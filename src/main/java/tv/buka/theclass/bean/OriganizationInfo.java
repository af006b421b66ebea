/*
 * Describes an organization with its name, description, image URLs, address text, phone,
 * course-system link, a list of question-and-answer entries and a list of videos. Every field is
 * private and has a plain getter and setter pair with no checks, so any value, null included, is
 * stored as given and returned unchanged.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class OriganizationInfo {
    /**
     * organization_id：机构表ID
     * organization_name：机构名称
     * organization_description：机构描述
     * organization_logo_url：logo图片地址
     * organization_img_url：详情图片地址
     * organization_addresses：机构地址
     * organization_tel：机构联系电话
     * organization_mp4_videos：课堂链接
     * organization_afq：机构热点问题链接
     * organization_class_system_url：机构课程体系
     */
    private int organization_id;
    private String organization_name;
    private String organization_description;
    private String organization_logo_url;
    private String organization_img_url;
    private String organization_addresses;
    private String organization_tel;
    private String organization_class_system_url;
    /**
     * The setter keeps the caller's list object itself rather than a copy, so adding to that list
     * later changes what getOrganization_afq returns.
     */
    private List<AnswerQuestionInfo> organization_afq;
    /**
     * Same sharing rule as organization_afq: the stored list is the one passed to
     * setOrganization_mp4_videos, and a fresh object holds null here until that setter runs.
     */
    private List<VideoInfo> organization_mp4_videos;

    /**
     * organization_id is an int, so before setOrganization_id runs this returns 0, not null.
     */
    public int getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getOrganization_description() {
        return organization_description;
    }

    public void setOrganization_description(String organization_description) {
        this.organization_description = organization_description;
    }

    public String getOrganization_logo_url() {
        return organization_logo_url;
    }

    public void setOrganization_logo_url(String organization_logo_url) {
        this.organization_logo_url = organization_logo_url;
    }

    public String getOrganization_img_url() {
        return organization_img_url;
    }

    public void setOrganization_img_url(String organization_img_url) {
        this.organization_img_url = organization_img_url;
    }

    public String getOrganization_addresses() {
        return organization_addresses;
    }

    public void setOrganization_addresses(String organization_addresses) {
        this.organization_addresses = organization_addresses;
    }

    public String getOrganization_tel() {
        return organization_tel;
    }

    public void setOrganization_tel(String organization_tel) {
        this.organization_tel = organization_tel;
    }

    /**
     * Returns the course-system link string as set; nothing in this class checks its format.
     */
    public String getOrganization_class_system_url() {
        return organization_class_system_url;
    }

    public void setOrganization_class_system_url(String organization_class_system_url) {
        this.organization_class_system_url = organization_class_system_url;
    }

    /**
     * Returns the stored reference, possibly null; no empty list is made on demand.
     */
    public List<AnswerQuestionInfo> getOrganization_afq() {
        return organization_afq;
    }

    public void setOrganization_afq(List<AnswerQuestionInfo> organization_afq) {
        this.organization_afq = organization_afq;
    }

    public List<VideoInfo> getOrganization_mp4_videos() {
        return organization_mp4_videos;
    }

    public void setOrganization_mp4_videos(List<VideoInfo> organization_mp4_videos) {
        this.organization_mp4_videos = organization_mp4_videos;
    }
}
