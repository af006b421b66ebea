/*
 * Serializable user summary. Avatar URL, name, id and type live in private snake_case fields
 * behind camelCase accessors, while score, the student flag and level are public fields read
 * directly.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class BaseUserBean implements Serializable{
    private String user_avatar_url;
    private String user_name;
    private int user_id;
    private int type;
    public int score;
    public int is_stu;
    public int level;

    public String getUserAvatarUrl() {
        return user_avatar_url;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.user_avatar_url = userAvatarUrl;
    }

    public String getUserName() {
        return user_name;
    }

    public void setUserName(String userName) {
        this.user_name = userName;
    }

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int userId) {
        this.user_id = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Shows only name, id and score, leaving out avatar, type, student flag and level.
     */
    @Override
    public String toString() {
        return "BaseUserBean{" +
                "user_name='" + user_name + '\'' +
                ", user_id=" + user_id +
                ", score=" + score +
                '}';
    }
}
