/*
 * Pairs a token with a UserInfo that Gson reads from the JSON key user.
 */
package tv.buka.theclass.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfoWithToken {
    public String token;

    /**
     * "user": {new UserInfo}
     */
    @SerializedName("user")
    public UserInfo data;
}
