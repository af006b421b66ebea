/*
 * Holds one post: its content and image, author details on both teacher and user fields, like and
 * comment counts, flags, and nested lists of comments, interest groups and users. equals compares
 * stored values rather than posts_id alone, so two copies of the same post stop being equal once,
 * for example, a like count or text differs.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

public class MomentInfo implements Serializable {

    public int posts_id;
    public String posts_content;
    public String posts_img;
    public int flag_work;
    public int flag_teacher;
    public int teacher_id;
    public String teacher_name;
    public String teacher_avatar_url;
    public String teacher_cer_url;
    public int teacher_sex;
    public int teacher_area_id;
    public String teacher_phone_num;
    public String c_teacher_name;
    public String posts_conclustion;
    public long posts_create_time;
    public int flag_like;
    public int like_num;
    public int flag_principal;
    public int flag_school;
    public int school_id;
    public int user_id;
    public String phone_num;
    public int flag_check;
    public int user_age;
    public String user_name;
    public String user_avatar_url;
    public String user_parent_name;
    public int user_parent_type_id;
    public int user_sex;
    public int class_id;
    public int class_owner_id;
    public int posts_comment_flag_teacher;
    public int score;
    public int level;
    public int flag_video;
    public int type;
    public int flag_closed;
    public int comment_num;
    public List<CommentInfo> posts_comment;
    public List<InterestLikeInfo> interest_group_list;
    public List<UserInfo> posts_publish;

    /**
     * Compares nearly every field. It leaves out c_teacher_name, posts_conclustion,
     * posts_comment_flag_teacher, score, level, flag_video, type, flag_closed, interest_group_list
     * and posts_publish, so posts differing only in those still count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MomentInfo that = (MomentInfo) o;

        // The int and long fields are compared first, and any difference returns false before the
        // string checks run.
        if (flag_work != that.flag_work) return false;
        if (flag_principal != that.flag_principal) return false;
        if (flag_school != that.flag_school) return false;
        if (flag_check != that.flag_check) return false;
        if (flag_teacher != that.flag_teacher) return false;
        if (teacher_area_id != that.teacher_area_id) return false;
        if (school_id != that.school_id) return false;
        if (user_age != that.user_age) return false;
        if (class_id != that.class_id) return false;
        if (class_owner_id != that.class_owner_id) return false;
        if (user_parent_type_id != that.user_parent_type_id) return false;
        if (posts_id != that.posts_id) return false;
        if (comment_num != that.comment_num) return false;
        if (user_id != that.user_id) return false;
        if (teacher_id != that.teacher_id) return false;
        if (like_num != that.like_num) return false;
        if (user_sex != that.user_sex) return false;
        if (teacher_sex != that.teacher_sex) return false;
        if (posts_create_time != that.posts_create_time) return false;
        if (flag_like != that.flag_like) return false;
        // Each string uses the same null-safe test: two nulls count as equal, while a null against
        // a value does not.
        if (user_parent_name != null ? !user_parent_name.equals(that.user_parent_name) : that.user_parent_name != null)
            return false;
        if (user_name != null ? !user_name.equals(that.user_name) : that.user_name != null)
            return false;
        if (teacher_name != null ? !teacher_name.equals(that.teacher_name) : that.teacher_name != null)
            return false;
        if (user_avatar_url != null ? !user_avatar_url.equals(that.user_avatar_url) : that.user_avatar_url != null)
            return false;
        if (teacher_avatar_url != null ? !teacher_avatar_url.equals(that.teacher_avatar_url) : that.teacher_avatar_url != null)
            return false;
        if (teacher_cer_url != null ? !teacher_cer_url.equals(that.teacher_cer_url) : that.teacher_cer_url != null)
            return false;
        if (posts_content != null ? !posts_content.equals(that.posts_content) : that.posts_content != null)
            return false;
        if (phone_num != null ? !phone_num.equals(that.phone_num) : that.phone_num != null)
            return false;
        if (teacher_phone_num != null ? !teacher_phone_num.equals(that.teacher_phone_num) : that.teacher_phone_num != null)
            return false;
        if (posts_img != null ? !posts_img.equals(that.posts_img) : that.posts_img != null)
            return false;
        // List.equals requires the same size and order, comparing each CommentInfo with its own
        // equals; two null lists count as equal.
        return posts_comment != null ? posts_comment.equals(that.posts_comment) : that.posts_comment == null;

    }
}
