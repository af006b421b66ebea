/*
 * Fetches one organization by putting the id from the constructor into the URL path rather than
 * into params. getParams calls putToken, and the reply uses the same bean shape as the
 * organization list.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.OrgainzationBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class OrganizationProtocol extends EncryProtocol<BaseBean<List<OrgainzationBean>>> {

    String id;

    public OrganizationProtocol(String id) {
        this.id=id;
    }

    @Override
    protected String getURL() {
        get();
        // The id is appended as is, so id "12" gives organization/info/12 and a null id gives
        // organization/info/null.
        return "organization/info/"+id;
    }

    @Override
    protected BaseBean<List<OrgainzationBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<OrgainzationBean>>>(){}.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
