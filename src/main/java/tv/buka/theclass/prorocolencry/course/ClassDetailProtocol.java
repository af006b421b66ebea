/*
 * Looks up one lesson on "course/lesson/info" by course id and lesson id, with the token, and
 * parses the reply into a BaseBean wrapping a list of ClassBean. Here the inherited get() is
 * called once in the constructor, after the ids are stored, rather than inside getURL.
 */
package tv.buka.theclass.prorocolencry.course;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ClassBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class ClassDetailProtocol extends EncryProtocol<BaseBean<List<ClassBean>>> {

    String courseId;
    String lessonId;

    public ClassDetailProtocol(String courseId, String lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        get();
    }

    @Override
    protected String getURL() {
        return "course/lesson/info";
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
        // The ids are added after putToken, using the values fixed at construction.
        params.put("courseId", courseId);
        params.put("lessonId", lessonId);
        return params;
    }
}
