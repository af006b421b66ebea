/*
 * Public-field record of a school and its linked teacher, with ids and a name.
 */
package tv.buka.theclass.bean;

public class SchoolInfo {
    public int school_id;
    public String school_name;
    public int c_school_id;
    public int teacher_id;
    public int school_top;
}
