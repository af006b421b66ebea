/*
 * Describes one interest group by name, id, organization id, join flag and logo URL, with a
 * toString that prints all five fields.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class InterestLikeInfo implements Serializable{


    public String interest_group_name;
    public int interest_group_id;
    public int organization_id;
    public int flag_join;
    public String interest_group_logo_url;


    /**
     * Sets only the name and the two ids; flag_join and interest_group_logo_url keep their
     * defaults of 0 and null until assigned.
     */
    public InterestLikeInfo(String interest_group_name,int interest_group_id,int organization_id){
        this.interest_group_name=interest_group_name;
        this.interest_group_id=interest_group_id;
        this.organization_id=organization_id;
    }

    @Override
    public String toString() {
        return "InterestLikeInfo{" +
                "interest_group_name='" + interest_group_name + '\'' +
                ", interest_group_id=" + interest_group_id +
                ", organization_id=" + organization_id +
                ", flag_join=" + flag_join +
                ", interest_group_logo_url='" + interest_group_logo_url + '\'' +
                '}';
    }
}
