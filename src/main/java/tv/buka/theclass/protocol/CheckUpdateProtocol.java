/*
 * Checks for an app update by sending the installed version code, with versionType fixed to
 * android and appType fixed to student, and parses the reply into a single VersionInfo. No token
 * or device values are added.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.VersionInfo;
import tv.buka.theclass.utils.PackageUtil;
import tv.buka.theclass.utils.json.GsonUtil;

public class CheckUpdateProtocol extends BaseProtocol<VersionInfo> {

    @Override
    protected String getURL() {
        return "version/select.do";

    }
    public CheckUpdateProtocol asId(int id) {
        return this;

    }
    @Override
    protected VersionInfo parseFromJson(String result) {
        VersionInfo data= GsonUtil.json2Bean(result,VersionInfo.class);
        return data;
    }

    @Override
    protected Map<String, String> getParams() {
        // The version code is sent as text, e.g. 12 becomes "12".
        params.put("versionNum",PackageUtil.getVersionCode()+"");
        params.put("versionType","android");
        params.put("appType","student");
        return params;
    }
}
