/*
 * Fetches the details of one organization and maps the JSON directly onto a single
 * OrgainzationInfo bean. Call withId before the request is made, because getParams only adds token
 * and device to whatever withId has stored.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.OrgainzationInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class OriganizationContentProtocal extends BaseProtocol<OrgainzationInfo> {
    @Override
    protected String getURL() {
        return "organization/info.do";
    }

    @Override
    protected OrgainzationInfo parseFromJson(String json) {
        OrgainzationInfo orgainzationInfo = GsonUtil.json2Bean(json, OrgainzationInfo.class);
        return orgainzationInfo;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }

    public OriganizationContentProtocal withId(int id) {
        put("organization_id", id);
        return this;
    }
}
