/*
 * Converts between JSON text and Java objects, using a new Gson instance on each call. The parsing
 * methods return null for null or empty input and for malformed JSON instead of throwing.
 * json2Bean first rewrites an empty-string data field to null so that it can bind to a non-string
 * field.
 */
package tv.buka.theclass.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class GsonUtil {
    private static final String TAG = "GsonUtil";


    /**
     * 将 json 转换成 model
     */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        T t = null;
        // Example: {"code":0,"data":""} becomes {"code":0,"data":null}; only the exact spacing
        // "data":"" matches.
        json = checkJson4Native(json);
        try {
            t = new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogUtil.e("GsonUtil --------------- 解析json异常: " + e);
        }
        return t;
    }

    /**
     * 检查用于解析的json - 将空字符串的 data 转换为 null
     *
     * @param json 要解析的json
     * @return 检查转换后的json
     */
    public static String checkJson4Native(String json) {
        return json.replace("\"data\":\"\"", "\"data\":null");
    }


    /**
     * 将map转换为json
     */

    public static String toJson(Map<String, String> params) {

        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * 将 json 转换为指定类型的集合，json 为空时返回 null
     */
    public static <T> T json2List(String json, Type type) {
        T list = null;
        // Unlike json2Bean, this method does not apply the data rewrite.
        if (!StringUtil.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * 将集合对象转换为json
     */
    public static String toJson(List<String> list) {
        // Returns null instead of serializing a null list.
        if (list == null) {
            LogUtil.e(TAG, "toJson", "list is null");
            return null;
        }

        Gson gson = new Gson();
        String personData = gson.toJson(list);
        return personData;
    }

}
