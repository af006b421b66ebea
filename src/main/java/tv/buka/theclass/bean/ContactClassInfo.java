/*
 * A class's contact list paired with the class details; the class_id key holds a nested object,
 * not an id.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class ContactClassInfo{
    public List<ContactDetailInfo> contact_list;
    public ClassIdBean class_id;

    public static class ClassIdBean {
        public String class_img_url;
        public int class_owner_id;
        public String grade_name;
        public int school_id;
        public int class_id;
        public int class_num;
        public String class_name;

    }
}
