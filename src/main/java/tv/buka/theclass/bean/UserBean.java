/*
 * Mutable public-field profile of the signed-in user: identity, contact, school, grade and class
 * data, access token, parent type, class owner, a second school and grade set, learning range name
 * and code, and whether a class has been joined.
 */
package tv.buka.theclass.bean;

public class UserBean {
    public String gradeName;
    public String className;
    public String schoolName;
    public int userId;
    public String phoneNum;
    public int schoolId;
    public int classId;
    public int classNum;
    public int userSex;
    public int userAge;
    public String gradeId;
    public String userAvatarUrl;
    public String userName;
    public String userChildName;
    public int level;
    public int perfect;

    public String accessToken;
    public int userParentTypeId;
    public int classOwnerId;

    public String cGradeName;
    public int cSchoolId;
    public String cSchoolName;

    //学程范围名称
    public String learnRangeName;
    public String learnRangeCode;

    //加入班级情况
    public boolean isJoinClass;

}
