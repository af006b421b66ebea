/*
 * Requests "classroom/category/list" with the token, plus any extra key/value pairs the caller
 * chains in through put. The reply is parsed into a BaseBean wrapping a list of VideoInfo.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.VideoInfo;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class VIdeoListProtocol extends EncryProtocol<BaseBean<List<VideoInfo>>> {
    @Override
    protected String getURL() {
        return "classroom/category/list";
    }

    @Override
    protected BaseBean<List<VideoInfo>> parseFromJson(String json) {
        BaseBean<List<VideoInfo>> bean = GsonUtil.json2List(json,new TypeToken<BaseBean<List<VideoInfo>>>(){}.getType());
        return bean;
    }

    /**
     * Writes straight into the inherited params and returns this, so calls chain, as in put(k1,
     * v1).put(k2, v2). They must happen before the request reads getParams, which adds only the
     * token.
     */
    public VIdeoListProtocol put(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
