/*
 * Chat message block that converts between JSON text, a Chat bean and a TLV byte packet. The
 * string constructor passes the text to UserBlock and then decodes the chat keys, the field
 * constructor builds an outgoing message stamped with the current time, and json() adds sender,
 * optional receiver, message and timestamp to the parent's object before tlv() frames its text
 * through PackageManager.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.entity.Chat;
import tv.buka.sdk.manager.PackageManager;

public class ChatBlock extends UserBlock {

    //receiver_id
    private final String KEY_RECEIVER_ID = "receiver_id";
    //send_id
    private final String KEY_SEND_ID = "send_id";
    //timestamp
    private final String KEY_TIMESTAMP = "timestamp";
    //message
    private final String KEY_MESSAGE = "message";

    private String mSendId;
    private String mReceiverId;
    private String mMessage;
    private long mTimestamp;

    public ChatBlock(String json) {
        super(json);

        try {

            JSONObject obj = new JSONObject(json);

            // receiver_id is optional and stays null when absent; the next three keys are required
            // and read in order, so the first missing one throws and leaves it and every later
            // field unset. For example, {"send_id":"a","message":"hi"} gives sendId "a", timestamp
            // 0 and message null, since getLong fails before message is read.
            if (obj.has(KEY_RECEIVER_ID))
                setReceiverId(obj.getString(KEY_RECEIVER_ID));

            setSendId(obj.getString(KEY_SEND_ID));

            setTimestamp(obj.getLong(KEY_TIMESTAMP));

            setMessage(obj.getString(KEY_MESSAGE));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ChatBlock(String sessionId, String userId, String loginId, int role, String userNickname, String sendId,
                     String receiverId, String message) {

        super(sessionId, userId, loginId, role, userNickname);

        setSendId(sendId);
        setReceiverId(receiverId);
        setMessage(message);
        // Seconds, not milliseconds: 12345 ms integer-divides to 12.
        setTimestamp(System.currentTimeMillis() / 1000);
    }

    public Chat getBean() {

        return new Chat(getSessionId(), getUserId(), getLoginId(), getRole(), getUserNickname(), getSendId(), getReceiverId()
                , getMessage(), getTimestamp());
    }

    public byte[] tlv() {
        // Frames the JSON text under this block's fixed type character, which differs from the one
        // RpcBlock uses.
        return PackageManager.getInstance().writeTlv('\u0011', json().toString());
    }

    @Override
    protected JSONObject json() {

        JSONObject json = super.json();

        try {
            json.put(KEY_MESSAGE, getMessage());

            // Receiver is written only when set, mirroring the optional read in the parse
            // constructor.
            if (getReceiverId() != null) {
                json.put(KEY_RECEIVER_ID, getReceiverId());
            }

            json.put(KEY_SEND_ID, getSendId());
            json.put(KEY_TIMESTAMP, getTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public String getSendId() {
        return mSendId;
    }

    public void setSendId(String sendId) {
        mSendId = sendId;
    }

    public String getReceiverId() {
        return mReceiverId;
    }

    public void setReceiverId(String receiverId) {
        mReceiverId = receiverId;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }
}
