/*
 * Mirrors a server post record: the post's id, content, image, create time and like and comment
 * counts, its author teacher's details and flags, the class and grade, a nested school and a list
 * of comments.
 */
package tv.buka.theclass.bean;

import java.util.List;

/**
 * 描述： 工作内容
 */
public class WorkFormInfoServer {

    public String class_name;
    public int teacher_area_id;
    public int posts_id;
    public String teacher_name;
    public int class_num;
    public int class_owner_id;
    public int teacher_id;
    public List<CommentsBean> comments;
    public int flag_school;
    public String teacher_cer_url;
    public String teacher_avatar_url;
    public int like_num;
    public int comment_num;
    public String teacher_phone_num;
    public int flag_teacher;
    public long posts_create_time;
    public String grade_name;
    public int flag_work;
    public int teacher_sex;
    public int flag_principal;
    public String class_img_url;
    public SchoolBean school;
    public int school_id;
    public String posts_content;
    public int flag_check;
    public String posts_img;
    public int class_id;

    /**
     * Each comment carries its own post id, content, time, id, teacher flag and author id, plus
     * the commenting user's profile fields.
     */
    public static class CommentsBean{

        public int posts_comment_posts_id;
        public String posts_comment_content;
        public long posts_comment_create_time;
        public int posts_comment_id;
        public int posts_comment_flag_teacher;
        public int posts_comment_user_id;

        public String user_name;
        public int user_id;
        public int user_age;
        public int user_sex;

        public String phone_num;
        public int user_parent_type_id;
        public String user_parent_name;
        public int class_id;

    }

    /**
     * Repeats school_id from the outer level; nothing in this class keeps the two in step.
     */
    public static class SchoolBean{

        public int school_id;
        public String school_name;
        public int c_school_id;
    }

}
