/*
 * Builds the outgoing login request as a JSON string: the constructor stores the organization
 * cipher, credentials, room, nickname and role, and json() adds them to the object from
 * BaseBlock.baseJson(). Unlike the user-scoped blocks it has no parsing constructor, and json()
 * returns a String rather than a JSONObject.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBlock extends BaseBlock {

    //user_name
    private String userName;
    private final String KEY_USER_NAME = "user_name";
    //user_pwd
    private String userPwd;
    private final String KEY_USER_PWD = "user_pwd";
    //room_id
    private String roomId;
    private final String KEY_ROOM_ID = "room_id";
    //user_role
    private Integer userRole;
    private final String KEY_USER_ROLE = "user_role";
    //user_nickname
    private String userNickname;
    private final String KEY_USER_NICKNAME = "user_nickname";
    //organization_cipher
    private String organizationCipher;
    private final String KEY_ORGANIZATION_CIPHER = "organization_cipher";

    /**
     * Values are stored as given with no checks; userRole is a boxed Integer, so unlike the int
     * role of the user blocks it can be null.
     */
    public LoginBlock(String organizationCipher, String userName, String userPwd, String roomId, String userNickname, Integer userRole) {

        setOrganizationCipher(organizationCipher);
        setUserName(userName);
        setUserPwd(userPwd);
        setRoomId(roomId);
        setUserNickname(userNickname);
        setUserRole(userRole);
    }

    public String json() {

        // Reuses the object BaseBlock prepares and adds the six login keys to it.
        JSONObject json = super.baseJson();

        // A JSONException here is printed and swallowed, and the returned string still holds every
        // key put before the failure.
        try {
            json.put(KEY_ORGANIZATION_CIPHER, getOrganizationCipher());
            json.put(KEY_USER_NAME, getUserName());
            json.put(KEY_USER_PWD, getUserPwd());
            json.put(KEY_ROOM_ID, getRoomId());
            json.put(KEY_USER_ROLE, getUserRole());
            json.put(KEY_USER_NICKNAME, getUserNickname());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    public String getOrganizationCipher() {
        return organizationCipher;
    }

    public void setOrganizationCipher(String organizationCipher) {
        this.organizationCipher = organizationCipher;
    }
}
