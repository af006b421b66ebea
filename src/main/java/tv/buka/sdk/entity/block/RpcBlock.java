/*
 * Rpc message block that converts between JSON text, an Rpc bean and a TLV byte packet, shaped
 * like ChatBlock but with a required integer type and an optional execute timestamp. Incoming text
 * goes through the string constructor, outgoing calls through the field constructor, and both
 * leave json() to rebuild the object that tlv() frames through PackageManager. Optional keys are
 * read only when present and written only when non-null, so absent values come back as null after
 * a round trip.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.entity.Rpc;
import tv.buka.sdk.manager.PackageManager;

public class RpcBlock extends UserBlock {

    //receiver_id
    private final String KEY_RECEIVER_ID = "receiver_id";
    //send_id
    private final String KEY_SEND_ID = "send_id";
    //timestamp
    private final String KEY_TIMESTAMP = "timestamp";
    //message
    private final String KEY_MESSAGE = "message";
    //execute_timestamp
    private final String KEY_EXECUTE_TIMESTAMP = "execute_timestamp";
    //type
    private final String KEY_TYPE = "type";
    private String mSendId;
    private String mReceiverId;
    private String mMessage;
    private long mTimestamp;
    /**
     * Boxed so null can mean the key was absent; json() omits it then.
     */
    private Long mExecuteTimestamp;
    private int mType;

    public RpcBlock(String json) {
        super(json);

        try {

            JSONObject obj = new JSONObject(json);

            // Only send_id, timestamp and type are required; reading stops at the first missing
            // one, leaving the rest at their defaults. For example, {"send_id":"s","timestamp":5}
            // sets both, leaves message null, then throws on type, so mType stays 0 and
            // execute_timestamp is never checked.
            if (obj.has(KEY_RECEIVER_ID))
                setReceiverId(obj.getString(KEY_RECEIVER_ID));

            setSendId(obj.getString(KEY_SEND_ID));

            setTimestamp(obj.getLong(KEY_TIMESTAMP));

            if (obj.has(KEY_MESSAGE))
                setMessage(obj.getString(KEY_MESSAGE));

            setType(obj.getInt(KEY_TYPE));

            if (obj.has(KEY_EXECUTE_TIMESTAMP))
                setExecuteTimestamp(obj.getLong(KEY_EXECUTE_TIMESTAMP));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public RpcBlock(String sessionId, String userId, String loginId, int role, String userNickname, String sendId,
                    String receiverId, String message, int type, Long executeTimestamp) {

        super(sessionId, userId, loginId, role, userNickname);

        setSendId(sendId);
        setReceiverId(receiverId);
        setMessage(message);
        // Stamped in seconds from the clock; executeTimestamp is taken from the caller as given.
        setTimestamp(System.currentTimeMillis() / 1000);
        setExecuteTimestamp(executeTimestamp);
        setType(type);
    }

    public Rpc getBean() {

        return new Rpc(getSessionId(), getUserId(), getLoginId(), getRole(), getUserNickname(), getSendId(), getReceiverId()
                , getMessage(), getType(), getExecuteTimestamp(), getTimestamp());
    }

    public byte[] tlv() {
        // Same framing as ChatBlock but with this block's own type character.
        return PackageManager.getInstance().writeTlv('\u0013', json().toString());
    }

    /**
     * Public here, unlike ChatBlock's protected override.
     */
    @Override
    public JSONObject json() {

        JSONObject json = super.json();

        try {
            if (getMessage() != null)
                json.put(KEY_MESSAGE, getMessage());

            if (getReceiverId() != null)
                json.put(KEY_RECEIVER_ID, getReceiverId());

            json.put(KEY_SEND_ID, getSendId());
            json.put(KEY_TIMESTAMP, getTimestamp());
            json.put(KEY_TYPE, getType());

            if (getExecuteTimestamp() != null)
                json.put(KEY_EXECUTE_TIMESTAMP, getExecuteTimestamp());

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

    public Long getExecuteTimestamp() {
        return mExecuteTimestamp;
    }

    public void setExecuteTimestamp(Long executeTimestamp) {
        mExecuteTimestamp = executeTimestamp;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
