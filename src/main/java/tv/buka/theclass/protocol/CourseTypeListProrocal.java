/*
 * Lists the user's courses from user/get/myCourses.do as MyCourseInfo items. Extra fields are
 * added through the chainable put, and getParams then adds the token and device entries to the
 * same params map before returning it.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.MyCourseInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 自己的课表
 */
public class CourseTypeListProrocal extends BaseProtocol<List<MyCourseInfo>> {
    @Override
    protected String getURL() {
		return "user/get/myCourses.do";
    }

    @Override
    protected List<MyCourseInfo> parseFromJson(String jsonStr) {
		// The TypeToken keeps the MyCourseInfo element type, which erasure would otherwise drop,
		// for json2List.
		Type type = new TypeToken<List<MyCourseInfo>>() {
		}.getType();
		return GsonUtil.json2List(jsonStr, type);
	}

	public CourseTypeListProrocal put(String key, String cons) {
		params.put(key, cons);
		return this;
	}

    @Override
    protected Map<String, String> getParams() {
		putTokenAndDevice();
        return params;
    }
}
