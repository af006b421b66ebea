/*
 * Searches school entries and returns them as SelectDetailInfo objects. The as... builders add
 * optional filters before the request, each writing into the shared params map and returning this
 * for chaining. getParams then only appends token and device.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

public class QuerySchoolNameProtocol extends BaseProtocol<List<SelectDetailInfo>> {
    @Override
    protected String getURL() {
        return "class/select/school.do";
    }

    @Override
    protected List<SelectDetailInfo> parseFromJson(String json) {
        Type type = new TypeToken<List<SelectDetailInfo>>() {}.getType();
        List<SelectDetailInfo> list = GsonUtil.json2List(json, type);
        return list;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }

    /**
     * This uses the literal key c_school_id, while asSchoolId uses ConstantUtil.C_SCHOOL_ID. If
     * that constant holds the same key, whichever of the two methods runs last sets the value.
     */
    public QuerySchoolNameProtocol asSchoolType(int schoolType) {
        put("c_school_id", schoolType);
        return this;
    }

    public QuerySchoolNameProtocol asSchoolId(int schoolId) {
        put(ConstantUtil.C_SCHOOL_ID, schoolId);
        return this;
    }

    public QuerySchoolNameProtocol asAreaId(int areaId) {
        put(ConstantUtil.C_AREA_ID, areaId);
        return this;
    }

    public QuerySchoolNameProtocol asKey(String key) {
        put(ConstantUtil.KEY, key);
        return this;
    }
}
