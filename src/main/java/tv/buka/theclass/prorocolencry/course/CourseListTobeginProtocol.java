/*
 * Fetches a page of courses from "course/notStart/list" with the token and parses the reply into a
 * BaseBean wrapping a list of CourseBean. The chainable page and pageSize write strings into the
 * inherited params before the request reads getParams, and getURL calls the inherited get() before
 * returning the path.
 */
package tv.buka.theclass.prorocolencry.course;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.CourseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class CourseListTobeginProtocol extends EncryProtocol<BaseBean<List<CourseBean>>> {
    @Override
    protected String getURL() {
        get();
        return "course/notStart/list";
    }

    public CourseListTobeginProtocol page(int page){
        // ""+page gives the same text as page+"", so 5 becomes "5".
        this.params.put("page",""+page);
        return this;
    }

    public CourseListTobeginProtocol pageSize(int pageSize){
        this.params.put("pageSize",""+pageSize);
        return this;
    }

    @Override
    protected BaseBean<List<CourseBean>> parseFromJson(String json) {
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds
        // CourseBean elements instead of maps.
        BaseBean<List<CourseBean>> bean = GsonUtil.json2List(json, new TypeToken<BaseBean<List<CourseBean>>>(){}.getType());
        return bean;
    }


    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
