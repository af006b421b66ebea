/*
 * Fetches the list of course organizations. getURL calls get() and returns the list path,
 * getParams calls putToken and sets nothing else, and the JSON reply is parsed into a BaseBean
 * holding a list of OrgainzationBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.OrgainzationBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 获取所有课程组织列表
 */

public class OrgListProtocol extends EncryProtocol<BaseBean<List<OrgainzationBean>>> {
    @Override
    protected String getURL() {
        get();
        return "organization/list";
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
