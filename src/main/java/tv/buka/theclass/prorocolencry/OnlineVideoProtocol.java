/*
 * Loads the classroom home data for online videos. getURL calls get() and returns the home-info
 * path, and this class sets no request fields beyond calling putToken in getParams. The reply is
 * parsed into a BaseBean holding a list of ClassRoomAllVideoInfo.ContentBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ClassRoomAllVideoInfo;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 课堂 在线视频
 */
public class OnlineVideoProtocol extends EncryProtocol<BaseBean<List<ClassRoomAllVideoInfo.ContentBean>>> {
    @Override
    protected String getURL() {
        get();
        return "classroom/home/info";
    }

    @Override
    protected BaseBean<List<ClassRoomAllVideoInfo.ContentBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<ClassRoomAllVideoInfo.ContentBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
