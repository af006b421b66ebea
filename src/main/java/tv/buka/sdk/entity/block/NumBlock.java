/*
 * Parses the room's member count from a json string in the constructor.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room's member count: {"num_user":3}.
 */
public class NumBlock extends BaseBlock {

    //num_user
    private final String KEY_NUM_USER = "num_user";

    private int mNumUser;

    public NumBlock(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // On a missing key or bad json, the exception is printed and the count stays 0.
            mNumUser = obj.getInt(KEY_NUM_USER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getNumUser() {
        return mNumUser;
    }
}
