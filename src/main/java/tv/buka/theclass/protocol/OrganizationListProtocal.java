/*
 * Loads the organization list and turns it into OrgainzationInfo objects, using a TypeToken so
 * Gson keeps the generic element type. The request carries no parameters of its own beyond what
 * putTokenAndDevice adds.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.OrgainzationInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class OrganizationListProtocal extends BaseProtocol<List<OrgainzationInfo>> {
    @Override
    protected String getURL() {
        return "organization/select.do";
    }

    @Override
    protected List<OrgainzationInfo> parseFromJson(String json) {
        Type type = new TypeToken<List<OrgainzationInfo>>() {}.getType();
        List<OrgainzationInfo> organizationList = GsonUtil.json2List(json, type);
        return organizationList;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
