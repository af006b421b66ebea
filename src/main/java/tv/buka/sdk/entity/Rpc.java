/*
 * Holds an RPC message's sender, receiver, text, type and two timestamps on top of the User
 * fields; only the text and type have getters here.
 */
package tv.buka.sdk.entity;

/**
 * An RPC message, as a value copy of an RpcBlock.
 */
public class Rpc extends User {

    private String sendId;
    private String receiverId;
    private String message;
    private int type;
    /**
     * A boxed Long, so the execute time can be absent as null, unlike timestamp.
     */
    private Long executeTimestamp;
    private long timestamp;

    public Rpc(String sessionId, String userId, String loginId, int role, String userNickname, String sendId,
               String receiverId, String message, int type, Long executeTimestamp, long timestamp) {
        super(sessionId, userId, loginId, role, userNickname);
        this.sendId = sendId;
        this.receiverId = receiverId;
        this.message = message;
        this.type = type;
        this.executeTimestamp = executeTimestamp;
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
