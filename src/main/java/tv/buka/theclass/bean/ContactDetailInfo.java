/*
 * Serializable contact entry: child name, school and grade text, class id, head image URLs,
 * contact id, phone and a join flag.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class ContactDetailInfo  implements Serializable {

    public String contact_children_name;
    public String school_and_grade_name;
    public int contact_class_id;
    public String child_head_url;
    public int contact_id;
    public String contact_phone_num;
    public int flag_join;
    public String head_url;

}
