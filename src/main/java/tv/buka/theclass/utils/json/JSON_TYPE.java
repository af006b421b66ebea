/*
 * Classifies text as a JSON object, a JSON array, or neither, as returned by JsonUtil.getJSONType.
 */
package tv.buka.theclass.utils.json;

public enum JSON_TYPE {
    JSON_TYPE_ERROR ,JSON_TYPE_OBJECT , JSON_TYPE_ARRAY
}
