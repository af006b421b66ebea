/*
 * Describes an offline course with separate enrollment and course time windows. getStatus compares
 * the current TimeToken time against those windows, together with the enrollment counts and the
 * user's own enrollment, to pick one of seven STATUS codes. getStatusStr turns the code into a
 * label, and the two time getters format each window for display.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.encode.TimeToken;

public class OfflineCourseBaseBean implements Serializable {

    public int id;
    public String courseImgUrl;
    public String courseName;
    public String courseIntroduce;
    public String address;

    public long enrollStartTime;
    public long enrollEndTime;
    public long courseStartTime;
    public long courseEndTime;

    public int enrollPersonNum;
    public int enrollNum;
    public int isEnroll;//0表示未报名，1表示已报名

    public String teacherIntroduce;

    public static final int STATUS_NOSTART = 1;
    public static final int STATUS_START = 2;
    public static final int STATUS_FULL = 3;//已满
    public static final int STATUS_STOP = 4;
    public static final int STATUS_OVER = 5;
    public static final int STATUS_ENROLLED = 6;//已报名
    public static final int STATUS_ONGOING = 7;//进行中

    /**
     * Checks run in a fixed order, and the first match wins: before enrollment opens, after the
     * course ends, full, enrolled, and enrollment closed. Full means enrollPersonNum is positive
     * and not above enrollNum while isEnroll is not 1; for example, 30 and 30 with isEnroll 0
     * gives STATUS_FULL, but an enrolled user sees STATUS_ENROLLED or, strictly inside the course
     * window, STATUS_ONGOING.
     */
    public int getStatus() {
        long currentTime = TimeToken.getTimeToken();
        if (currentTime < enrollStartTime) {
            return STATUS_NOSTART;
        }

        if (currentTime > courseEndTime) {
            return STATUS_OVER;
        }

        if (enrollPersonNum > 0 && enrollPersonNum <= enrollNum && isEnroll != 1) {
            return STATUS_FULL;
        }

        if (isEnroll == 1) {
            if (currentTime > courseStartTime && currentTime < courseEndTime) {
                return STATUS_ONGOING;
            }

            return STATUS_ENROLLED;
        }

        if (currentTime > enrollEndTime) {
            return STATUS_STOP;
        }

        return STATUS_START;
    }

    /**
     * When both ends fall on the same day, the end uses TimeUtil.getTodayTime instead of the full
     * display form.
     */
    public String getEnrollTime() {
        if(TimeUtil.isSameDay(enrollStartTime,enrollEndTime)){
            return TimeUtil.getShownTime(enrollStartTime) + " \u81f3 " + TimeUtil.getTodayTime(enrollEndTime);
        }
        return TimeUtil.getShownTime(enrollStartTime) + " \u81f3 " + TimeUtil.getShownTime(enrollEndTime);
    }

    public String getCourseTime() {
        if(TimeUtil.isSameDay(courseStartTime,courseEndTime)){
            return TimeUtil.getShownTime(courseStartTime) + " \u81f3 " + TimeUtil.getTodayTime(courseEndTime);
        }
        return TimeUtil.getShownTime(courseStartTime) + " \u81f3 " + TimeUtil.getShownTime(courseEndTime);
    }

    public String getStatusStr() {
        // Indexed by the STATUS code: slot 0 is unused, and codes 1 through 7 map to the labels in
        // order.
        String str[] = {"", "即将报名", "报名中", "已报满", "报名截止", "已结束", "已报名", "进行中"};
        return str[getStatus()];
    }
}
