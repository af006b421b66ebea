/*
 * Holds an organization's detail fields together with its list of interest groups and a join flag,
 * all as public fields that callers fill and read. toString renders every field for logging.
 */
package tv.buka.theclass.bean;

import java.util.List;

/**
 * 描述：机构详情的bean
 */
public class OrgainzationInfo {

    public List<InterestLikeInfo> interest_group_list;
    public String organization_description;
    public String organization_logo_url;
    public String organization_address;
    public String organization_name;
    public int organization_id;
    public int flag_join;
    public String organization_img_url;
    public String organization_tel;
    public String organization_mp4_url;

    /**
     * Strings are wrapped in single quotes and the list and ints are not, so a null name prints as
     * organization_name='null' and an id of 7 prints as organization_id=7.
     */
    @Override
    public String toString() {
        return "OrgainzationInfo{" +
                "interest_group_list=" + interest_group_list +
                ", organization_description='" + organization_description + '\'' +
                ", organization_logo_url='" + organization_logo_url + '\'' +
                ", organization_address='" + organization_address + '\'' +
                ", organization_name='" + organization_name + '\'' +
                ", organization_id=" + organization_id +
                ", flag_join=" + flag_join +
                ", organization_img_url='" + organization_img_url + '\'' +
                ", organization_tel='" + organization_tel + '\'' +
                ", organization_mp4_url='" + organization_mp4_url + '\'' +
                '}';
    }

}
