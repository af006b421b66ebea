/*
 * Parses the id of a session that left the room from a json string in the constructor.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A session that left the room: {"session_id":"..."}.
 */
public class SessionBlock extends BaseBlock {

    //session_id
    private final String KEY_SESSION_ID = "session_id";

    private String mSessionId;

    public SessionBlock(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // On a missing key or bad json, the exception is printed and getSessionId returns
            // null.
            mSessionId = obj.getString(KEY_SESSION_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getSessionId() {
        return mSessionId;
    }
}
