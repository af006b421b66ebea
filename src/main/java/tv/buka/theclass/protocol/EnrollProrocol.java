/*
 * Sends an enroll request for one activity id, which goes both into the URL path and into the
 * request parameters, and decodes the reply into a BaseBean wrapping a list of
 * OfflineCourseBaseBean.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.OfflineCourseBaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * **************************************************
 * 公共类（PublicClass）
 * 类作用（Function）：    报名
 * *************************************************
 */

public class EnrollProrocol extends EncryProtocol<BaseBean<List<OfflineCourseBaseBean>>> {
    int id = 0;

    public EnrollProrocol(int id) {
        this.id = id;
    }

    @Override
    protected String getURL() {
        // With id 42 the path becomes "classroom/activity/enroll/42". The field starts at 0, but
        // the one constructor always sets it.
        return "classroom/activity/enroll/" + id;
    }

    @Override
    protected BaseBean<List<OfflineCourseBaseBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<OfflineCourseBaseBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("id", id + "");
        return params;
    }
}
