/*
 * Fetches a classroom video list with whatever parameters the caller adds through put(). getParams
 * returns them without adding a token or device value. The reply is read as a JSON object whose
 * "classrooms" field holds the list.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.VideoInfo;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * **************************************************
 * 公共类（PublicClass）
 * 类作用（Function）：获取更多的视频列表
 * *************************************************
 */

public class MoreVideoProrocal extends BaseProtocol<List<VideoInfo>> {
    @Override
    protected String getURL() {
        return "classroom/list/classrooms.do";
    }
    String key = "";
    String value = "";
    @Override
    protected List<VideoInfo> parseFromJson(String json) {
        String classroomsJson = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string when "classrooms" is missing. If the body is not a
            // JSON object, the exception is printed and classroomsJson stays null. Either value is
            // then handed to GsonUtil.json2List.
            classroomsJson = jsonObject.optString("classrooms");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return GsonUtil.json2List(classroomsJson,new TypeToken<List<VideoInfo>>(){}.getType());

    }

    /**
     * Besides writing into params, the last key and value are kept in fields and logged under
     * "puted". It returns this for chaining.
     */
    public MoreVideoProrocal put(String key, String value) {
        params.put(key, value);
        this.key = key;
        this.value = value;
        LogUtil.d("puted","key = " + key + " value = " + value);
        return this;
    }
    @Override
    protected Map<String, String> getParams() {
        return params;
    }

}
