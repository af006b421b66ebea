/*
 * Serializable lesson record: teacher, type and status codes, lesson id, name and number, video
 * URL, address and times.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class ClassBean implements Serializable {
    public int teacherId;
    public int type;
    public int status;
    public int lessonId;
    public String lessonName;
    public String videoUrl;
    public String address;
    public long beginTime;
    public long endTime;
    public String lessonTeacherName;
    public int lessonNum;
}
