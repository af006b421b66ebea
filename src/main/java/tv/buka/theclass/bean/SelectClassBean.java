/*
 * Serializable description of a selectable class: its image, ids, number, school, teacher and
 * grade names.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class SelectClassBean implements Serializable{

    public String classImgUrl;
    public int classId;
    public int teacherId;
    public String schoolName;
    public int classNum;
    public int schoolId;
    public String teacherName;
    public String gradeName;
}
