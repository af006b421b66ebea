/*
 * Fetches the teacher specialty list as plain strings, using a TypeToken for a list of strings so
 * Gson yields strings rather than untyped objects. Only token and device are added to the request.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.json.GsonUtil;

public class SpecialtyProtocol extends BaseProtocol<List<String>> {

    @Override
    protected String getURL() {
        return "teacher/specialty.do";
    }

    @Override
    protected List<String> parseFromJson(String json) {
        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> list = GsonUtil.json2List(json, type);
        return list;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
