/*
 * Comment on a classroom, flattened with the commenter's user and teacher details: avatar URLs,
 * class, phone, level, score, parent name and type, sex, age, and the comment's own id, text,
 * image and creation time.
 */
package tv.buka.theclass.bean;

public class ClassRoomCommentInfo {

    public String user_avatar_url;
    public int class_id;
    public String phone_num;
    public int level;
    public int teacher_id;
    public int classroom_comment_user_id;
    public String teacher_name;
    public int user_parent_type_id;
    public int score;
    public int user_id;
    public String teacher_avatar_url;
    public int classroom_comment_classroom_id;
    public int user_sex;
    public String user_parent_name;
    public String classroom_comment_content;
    public int classroom_comment_id;
    public int type;
    public int user_age;
    public String user_name;
    public long classroom_comment_create_time;
    public String classroom_comment_img;
}
