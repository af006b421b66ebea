/*
 * Grade ranges, each with a name, a code and its own list of grades with name and code.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class GradeInfoBean {
    public List<Range> ranges;

    public static class Range {
        public String name;
        public String code;
        public List<Grade> grades;
    }

    public static class Grade {
        public String name;
        public String code;
    }
}
