/*
 * Requests the user's own course schedule from user/get/myCourseInfo.do and parses the array reply
 * into VideoInfo items. Callers add extra fields through the chainable put, and getParams then
 * adds the token and device entries to the same params map.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.VideoInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 自己的课表
 */
public class CourseListProrocal extends BaseProtocol<List<VideoInfo>> {
    @Override
    protected String getURL() {
		return "user/get/myCourseInfo.do";
    }

    @Override
    protected List<VideoInfo> parseFromJson(String jsonStr) {
		Type type = new TypeToken<List<VideoInfo>>() {
		}.getType();
		return GsonUtil.json2List(jsonStr, type);
	}

	/**
	 * Writes the pair straight into params and returns this, so calls can be chained; a repeated
	 * key replaces the earlier value.
	 */
	public CourseListProrocal put(String key, String cons) {
		params.put(key, cons);
		return this;
	}

    @Override
    protected Map<String, String> getParams() {
		putTokenAndDevice();
        return params;
    }
}
