/*
 * Describes one school query step: queryType picks a step from the four constants, and the other
 * fields stay 0 until set.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class QuerySchoolInfo implements Serializable{

    public static final int SCHOOL_TYPE = 0;
    public static final int SCHOOL_NAME = 1;
    public static final int CLASS_SESSION = 2;
    public static final int CLASS_NAME = 3;

    public int queryType;
    public int schoolType;
    public int schoolId;
    public int classCount;

    public QuerySchoolInfo(int queryType) {
        this.queryType = queryType;
    }
}
