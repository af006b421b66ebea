/*
 * Pages through a course's lessons on "course/lesson/list". The course id comes from the
 * constructor, page and pageSize are chained in by the caller, and getParams adds the token and
 * courseId before returning the shared params. The reply is parsed into a BaseBean wrapping a list
 * of ClassBean, and no get() call is made anywhere in this class.
 */
package tv.buka.theclass.prorocolencry.course;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ClassBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class ClassListProtocol extends EncryProtocol<BaseBean<List<ClassBean>>> {
    String courseId;

    public ClassListProtocol(String courseId) {
        this.courseId = courseId;
    }

    @Override
    protected String getURL() {
        return "course/lesson/list";
    }

    /**
     * Stores the page as text, so page(2) puts "2". It returns this so it can chain with pageSize
     * before the request runs.
     */
    public ClassListProtocol page(int page) {
        params.put("page", page + "");
        return this;
    }

    public ClassListProtocol pageSize(int pageSize) {
        params.put("pageSize", pageSize + "");
        return this;
    }

    @Override
    protected BaseBean<List<ClassBean>> parseFromJson(String json) {
        BaseBean<List<ClassBean>> bean = GsonUtil.json2List(json, new TypeToken<BaseBean<List<ClassBean>>>() {
        }.getType());
        return bean;
    }


    @Override
    protected RequestParams getParams() {
        putToken();
        // courseId is put at request time, so it is sent even when page or pageSize are never
        // called.
        params.put("courseId", courseId);
        return params;
    }
}
