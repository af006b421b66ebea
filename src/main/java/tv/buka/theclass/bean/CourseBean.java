/*
 * Serializable course summary with lesson counts, ids and dates.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

import tv.buka.theclass.utils.LogUtil;

public class CourseBean implements Serializable {
    public int courseId;
    public String courseName;
    public String teacherName;
    public ClassBean courseLessonInfo;
    public int lessonCount; //课节总数
    public int finishLessonCount;
    public List<Integer> lessonIds;
    public long expireDate;
    public long firstLessonDate;

    /**
     * Gives the finished count when the current lesson has status 2 and some lessons are finished,
     * otherwise the next number, so 3 finished gives 3 or 4. A null courseLessonInfo is caught,
     * leaving 1.
     */
    public int getNowLessonCun() {
        int nowLesson = 1;
        try {
            nowLesson = (courseLessonInfo.status == 2 && finishLessonCount != 0) ? finishLessonCount : finishLessonCount + 1;
        } catch (Exception e) {
            LogUtil.d("mytag", "当前课程没有进行中的课节");
        }
        return nowLesson;
    }


}
