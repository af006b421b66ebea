/*
 * Requests a page of offline course entries through the encrypted protocol base and decodes the
 * reply into a BaseBean that wraps a list of OfflineCourseBaseBean. Callers chain page and
 * pageSize to fill the shared params map. getParams then adds the token to that same map before
 * the base class sends it.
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

public class OfflineCourseListProrocol extends EncryProtocol<BaseBean<List<OfflineCourseBaseBean>>> {

    /**
     * The inherited get() runs each time the base class asks for the URL, whereas the
     * single-course request calls it once in its constructor.
     */
    @Override
    protected String getURL() {
        get();
        return "classroom/activity/list";
    }

    public OfflineCourseListProrocol page(int page) {
        params.put("page", page + "");
        return this;
    }


    public OfflineCourseListProrocol pageSize(int pageSize) {
        params.put("pageSize", pageSize + "");
        return this;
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
