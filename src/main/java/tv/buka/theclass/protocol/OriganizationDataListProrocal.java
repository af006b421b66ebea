/*
 * Loads the rule entries of one organization as a list of OriganizationDataInfo. The id method
 * writes organization_id straight into params as a string, unlike the int-taking put helper used
 * elsewhere, and getParams then adds token and device to the same map.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.OriganizationDataInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class OriganizationDataListProrocal extends BaseProtocol<List<OriganizationDataInfo>> {
    @Override
    protected String getURL() {
        return "organization/rules.do";
    }

    @Override
    protected List<OriganizationDataInfo> parseFromJson(String json) {
        Type type = new TypeToken<List<OriganizationDataInfo>>() {}.getType();
        List<OriganizationDataInfo> list = GsonUtil.json2List(json, type);
        return list;
    }

    /**
     * Calling this twice keeps only the last value, because the same key is overwritten in the
     * map.
     */
    public OriganizationDataListProrocal id(String id){
        params.put("organization_id",id);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
