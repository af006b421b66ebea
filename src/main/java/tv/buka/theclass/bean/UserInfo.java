/*
 * Serializable user profile with identity, parent, contact, password, class, school, level, score
 * and teacher fields; class_id starts at -1 instead of 0.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public int user_id;
    public String user_name;
    public String user_avatar_url;
    public String user_parent_name;//""(名称) 1爸爸 2妈妈 3其他,默认为1
    public String grade_name;
    public String class_img_url;
    public String phone_num;
    public String pwd;

    public int user_age;
    public int user_sex;
    public int user_parent_type_id;

    /**
     * 当前班级的id
     */
    public int class_id = -1;
    /**
     * 当前班级的号码
     */
    public int class_num;
    public int school_id;
    public String school_name;
    public int level; //1,初级 2 中级 3 高级
    public int score; //积分
    public int teacher_id;

    /**
     * Lists twelve fields, each ending in a newline. pwd, school_id, school_name, level, score and
     * teacher_id are left out, and class_id shows as -1 on an object whose class was never set.
     */
    @Override
    public String toString() {
        return "user_id=" + user_id + "\n" +
                "user_name=" + user_name + "\n" +
                "user_sex=" + user_sex + "\n" +
                "user_parent_type_id=" + user_parent_type_id + "\n" +
                "user_parent_name=" + user_parent_name + "\n" +
                "user_avatar_url=" + user_avatar_url + "\n" +
                "class_id=" + class_id + "\n" +
                "class_num=" + class_num + "\n" +
                "grade_name=" + grade_name + "\n" +
                "class_img_url=" + class_img_url + "\n" +
                "user_age=" + user_age + "\n" +
                "phone_num=" + phone_num + "\n";
    }
}
