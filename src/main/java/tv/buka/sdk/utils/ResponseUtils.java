package tv.buka.sdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the room server's reply envelope: {"code":0,"message":"...","data":...}. Code 0 is success;
 * data is an object or an array depending on the request.
 */
public class ResponseUtils {
    private static final String KEY_CODE = "code";
    private static final String KEY_DATA = "data";
    private static final int CODE_SUCCESS = 0;

    public static boolean isSuccessStr(String result) {
        JSONObject obj = parse(result);
        return obj != null && obj.optInt(KEY_CODE, -1) == CODE_SUCCESS;
    }

    /**
     * The data object; empty when the reply has none.
     */
    public static JSONObject getJSONObjectData(String result) {
        JSONObject obj = parse(result);
        JSONObject data = obj == null ? null : obj.optJSONObject(KEY_DATA);
        return data == null ? new JSONObject() : data;
    }

    /**
     * The data array; empty when the reply has none.
     */
    public static JSONArray getJSONArrayData(String result) {
        JSONObject obj = parse(result);
        JSONArray data = obj == null ? null : obj.optJSONArray(KEY_DATA);
        return data == null ? new JSONArray() : data;
    }

    private static JSONObject parse(String result) {
        if (result == null) {
            return null;
        }
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            return null;
        }
    }
}
