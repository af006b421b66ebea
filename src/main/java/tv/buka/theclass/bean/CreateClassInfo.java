/*
 * Class record: teacher id, image URL, name, number, grade name, school id and class id.
 */
package tv.buka.theclass.bean;

public class CreateClassInfo {
    public int teacher_id;
    public String class_img_url;
    public String class_name;
    public int class_num;
    public String grade_name;
    public int school_id;
    public int class_id;

}
