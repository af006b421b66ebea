/*
 * Queries class/select/school/grade.do for one school and decodes the JSON into SelectDetailInfo
 * objects through a TypeToken. The school id given at construction is put on each getParams call,
 * before token and device. There is no setter, so a different school needs a new instance.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class QueryClassSessionProtocol extends BaseProtocol<List<SelectDetailInfo>> {
    private int schoolId;

    public QueryClassSessionProtocol(int schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    protected String getURL() {
        return "class/select/school/grade.do";
    }

    @Override
    protected List<SelectDetailInfo> parseFromJson(String json) {
        Type type = new TypeToken<List<SelectDetailInfo>>() {
        }.getType();
        List<SelectDetailInfo> list = GsonUtil.json2List(json, type);
        return list;
    }

    @Override
    protected Map<String, String> getParams() {
        put("school_id", schoolId);
        putTokenAndDevice();
        return params;
    }
}
