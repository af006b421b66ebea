/*
 * Serializable teacher profile: name, image URL and introduction text.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class TeacherInfo implements Serializable {
    public String teacher_name;
    public String teacher_img_url;
    public String teacher_introduce;
}
