/*
 * Fetches one offline course by id and decodes the reply into the same BaseBean list shape used by
 * the course list request. The id is appended to the path instead of being sent as a parameter.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.OfflineCourseBaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class OfflineCourseProrocol extends EncryProtocol<BaseBean<List<OfflineCourseBaseBean>>> {
    /**
     * Holds 0 only until the sole constructor runs, so the path is always built from the id passed
     * in; for example, 12 gives classroom/activity/details/12.
     */
    int id = 0;

    public OfflineCourseProrocol(int id) {
        this.id = id;
        get();
    }

    @Override
    protected String getURL() {
        return "classroom/activity/details/" + id;
    }

    @Override
    protected BaseBean<List<OfflineCourseBaseBean>> parseFromJson(String json) {
        Type type = new TypeToken<BaseBean<List<OfflineCourseBaseBean>>>() {
        }.getType();
        return GsonUtil.json2List(json, type);
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }

}
