/*
 * Public-field record linking a teacher to a school and class, with grade name and class image.
 */
package tv.buka.theclass.bean;

public class TeacherAbout {
    public int school_id;
    public String school_name;
    public int class_num;
    public int teacher_id;
    public int class_id;
    public String grade_name;
    public String class_img_url;
    public int c_school_id;
}
