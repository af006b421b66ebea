/*
 * Thin static wrappers over android.util.Log. The three-argument overloads build "[method] msg"
 * and delegate to the two-argument ones, so the mode check of d and the unconditional write of e
 * each sit in one method; json reformats JSON text before logging it line by line.
 */
package tv.buka.theclass.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * Debug and json output only in test mode (ConstantUtil.IS_TEST_MODE); errors always.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "theclass";

    public static void d(String tag, String msg) {
        if (ConstantUtil.IS_TEST_MODE) {
            // String.valueOf logs a null msg as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String method, String msg) {
        d(tag, "[" + method + "] " + msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String method, String msg) {
        e(tag, "[" + method + "] " + msg);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void json(String tag, String json) {
        if (!ConstantUtil.IS_TEST_MODE) {
            return;
        }
        String text = json;
        try {
            if (json != null) {
                String trimmed = json.trim();
                if (trimmed.startsWith("{")) {
                    // toString(4) indents nested members by four spaces; malformed text throws and
                    // is then logged raw.
                    text = new JSONObject(trimmed).toString(4);
                } else if (trimmed.startsWith("[")) {
                    text = new JSONArray(trimmed).toString(4);
                }
            }
        } catch (JSONException e) {
            // not json: printed as it is
        }
        // One Log.d per line keeps each entry short; a null json prints "null".
        for (String line : String.valueOf(text).split("\n")) {
            Log.d(tag, line);
        }
    }
}
