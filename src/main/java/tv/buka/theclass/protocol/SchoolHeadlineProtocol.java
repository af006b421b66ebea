/*
 * Fetches headline entries for the school id held by UserUtil and decodes them into a HeadlineInfo
 * list. The id is read from UserUtil.getCSchoolId on each getParams call instead of being stored,
 * so it reflects whatever UserUtil holds at request time.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.HeadlineInfo;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.json.GsonUtil;

public class SchoolHeadlineProtocol extends BaseProtocol<List<HeadlineInfo>> {
    @Override
    protected String getURL() {
        return "class/select/school/headline.do";
    }

    @Override
    protected List<HeadlineInfo> parseFromJson(String json) {
        Type type = new TypeToken<List<HeadlineInfo>>(){}.getType();
        List<HeadlineInfo> list = GsonUtil.json2List(json, type);
        return list;
    }

    @Override
    protected Map<String, String> getParams() {
        put("school_id", UserUtil.getCSchoolId());
        putTokenAndDevice();
        return params;
    }
}
