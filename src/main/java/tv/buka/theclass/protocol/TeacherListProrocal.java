/*
 * Fetches the teachers of one organization. id() stores the organization id in the shared params
 * before the request, getParams() adds token and device, and the reply's JSON array is turned into
 * TeacherInfo objects.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class TeacherListProrocal extends BaseProtocol<List<TeacherInfo>> {


    @Override
    protected String getURL() {
        return "organization/professors.do";
    }

    @Override
    protected List<TeacherInfo> parseFromJson(String json) {

        return GsonUtil.json2List(json, new TypeToken<List<TeacherInfo>>() {
        }.getType());
    }

    /**
     * Returns this so it can be chained after construction. The id is written straight into
     * params, not through put().
     */
    public TeacherListProrocal id(String id) {
        params.put("organization_id",id);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
