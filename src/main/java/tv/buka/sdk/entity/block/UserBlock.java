package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.entity.User;
import tv.buka.sdk.manager.PackageManager;

/**
 * A room member: session, user, login id, role and nickname. It is the head of the chat, rpc and
 * stream blocks, and is sent tagged 0x12 to log in.
 */
public class UserBlock extends BaseBlock {

    //session_id
    private final String KEY_SESSION_ID = "session_id";
    //user_id
    private final String KEY_USER_ID = "user_id";
    //user_role
    private final String KEY_USER_ROLE = "user_role";
    //login_id
    private final String KEY_LOGIN_ID = "login_id";
    //user_nickname
    private final String KEY_USER_NICKNAME = "user_nickname";

    private String mSessionId;
    private String mUserId;
    private String mLoginId;
    private int mRole;
    private String mUserNickname;

    /**
     * session_id, user_id and user_role are required; login_id and user_nickname are optional. The
     * first missing required key throws; the exception is printed and swallowed, so that field and
     * the later ones keep null or 0.
     */
    public UserBlock(String json) {
        try {

            JSONObject obj = new JSONObject(json);

            setSessionId(obj.getString(KEY_SESSION_ID));

            setUserId(obj.getString(KEY_USER_ID));

            setRole(obj.getInt(KEY_USER_ROLE));

            if (obj.has(KEY_LOGIN_ID))
                setLoginId(obj.getString(KEY_LOGIN_ID));

            if (obj.has(KEY_USER_NICKNAME))
                setUserNickname(obj.getString(KEY_USER_NICKNAME));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UserBlock(String sessionId, String userId, String loginId, int role, String userNickname) {
        setSessionId(sessionId);
        setUserId(userId);
        setLoginId(loginId);
        setRole(role);
        setUserNickname(userNickname);
    }

    public User bean() {
        return new User(getSessionId(), getUserId(), getLoginId(), getRole(), getUserNickname());
    }

    public byte[] tlv(char type) {
        return PackageManager.getInstance().writeTlv(type, json().toString());
    }

    /**
     * A null field drops its key, since JSONObject.put with null removes the key.
     */
    protected JSONObject json() {

        JSONObject json = super.baseJson();

        try {
            json.put(KEY_SESSION_ID, getSessionId());
            json.put(KEY_USER_ID, getUserId());
            json.put(KEY_USER_ROLE, getRole());
            json.put(KEY_LOGIN_ID, getLoginId());
            json.put(KEY_USER_NICKNAME, getUserNickname());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public void setLoginId(String loginId) {
        mLoginId = loginId;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public String getUserNickname() {
        return mUserNickname;
    }

    public void setUserNickname(String userNickname) {
        mUserNickname = userNickname;
    }
}
