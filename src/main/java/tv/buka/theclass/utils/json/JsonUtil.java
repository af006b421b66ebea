/*
 * Guesses whether a string holds a JSON object or a JSON array by looking only at its first
 * character.
 */
package tv.buka.theclass.utils.json;

import android.text.TextUtils;

public class JsonUtil {
    final static String TAG = "JsonUtil";

    public static JSON_TYPE getJSONType(String str) {
        JSON_TYPE result = JSON_TYPE.JSON_TYPE_ERROR;
        if (TextUtils.isEmpty(str)) {
            result = JSON_TYPE.JSON_TYPE_ERROR;
        } else {
            // Only the first character is checked, so leading whitespace gives JSON_TYPE_ERROR and
            // "{oops" still counts as an object.
            String firstStr = str.substring(0, 1);
            char[] firstChar = firstStr.toCharArray();
            char firstJSONChar = firstChar[0];
            if (firstJSONChar == '{') {
                result = JSON_TYPE.JSON_TYPE_OBJECT;
            } else if (firstJSONChar == '['){
                result = JSON_TYPE.JSON_TYPE_ARRAY;
            }
        }
        return  result;
    }
}
