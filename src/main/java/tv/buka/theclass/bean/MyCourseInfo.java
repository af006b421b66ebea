package tv.buka.theclass.bean;

import java.io.Serializable;

/**
 * An item of the user's own timetable (user/get/myCourses.do); no caller reads its fields yet.
 */
public class MyCourseInfo implements Serializable {
}
