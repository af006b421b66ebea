/*
 * Lists the current user's interest groups. getParams adds the putTokenAndDevice values and logs
 * the parameter map under the tag "PARAMS" before returning it, and the reply is decoded into a
 * list of InterestLikeInfo.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.InterestLikeInfo;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 类功能：查找我的兴趣组
 */

public class LookMyLikeGroup extends BaseProtocol<List<InterestLikeInfo>> {
    @Override
    protected String getURL() {
        return "user/select/interest/group.do";
    }

    @Override
    protected List<InterestLikeInfo> parseFromJson(String json) {
        new GsonUtil();
        // The TypeToken subclass keeps the List<InterestLikeInfo> element type for decoding.
        return GsonUtil.json2List(json,new TypeToken<List<InterestLikeInfo>>() {}.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        // token & device
        putTokenAndDevice();
        LogUtil.d("PARAMS", params.toString());
        return params;
    }
}
