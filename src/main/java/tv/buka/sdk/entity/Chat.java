/*
 * Holds a chat message's sender id, receiver id, text and timestamp on top of the User fields
 * passed to the super constructor.
 */
package tv.buka.sdk.entity;

/**
 * A chat message, as a value copy of a ChatBlock.
 */
public class Chat extends User {

    private String sendId;
    private String receiverId;
    private String message;
    private long timestamp;

    public Chat(String sessionId, String userId, String loginId, int role, String userNickname, String sendId,
                String receiverId, String message, long timestamp) {
        super(sessionId, userId, loginId, role, userNickname);
        this.sendId = sendId;
        this.receiverId = receiverId;
        this.message = message;
        this.timestamp = timestamp;
    }
}
