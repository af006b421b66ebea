/*
 * Comment on a post, flattened with the writer's user fields and teacher fields such as
 * certificate URL, phone, area and principal flag; posts_comment_flag_teacher and flag_check are
 * integer flags.
 */
package tv.buka.theclass.bean;

public class CommentInfo {

    public int teacher_sex;
    public int flag_principal;

    public String teacher_cer_url;

    public String user_name;
    public String user_parent_name;

    public String c_teacher_name;
    public String teacher_name;
    public String teacher_phone_num;
    public int teacher_id;

    public long posts_comment_create_time;
    public int posts_comment_id;
    public int posts_comment_posts_id;
    public int posts_comment_flag_teacher;
    public int posts_comment_user_id;
    public int flag_check;
    public int level;
    public String posts_comment_img;
    public int teacher_area_id;

    public String posts_comment_content;

    public String teacher_avatar_url;

    public int score;
    public int type;

    public String user_avatar_url;

}
