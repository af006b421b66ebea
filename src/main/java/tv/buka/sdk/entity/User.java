package tv.buka.sdk.entity;

/**
 * A member of the room, as a value copy of a UserBlock. Instances are compared by identity.
 */
public class User {

    private String sessionId;
    private String userId;
    private String loginId;
    private int role;
    private String userNickname;

    public User(String sessionId, String userId, String loginId, int role, String userNickname) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.loginId = loginId;
        this.role = role;
        this.userNickname = userNickname;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }
}
