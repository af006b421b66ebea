/*
 * Loads area entries under the parent id set through as() and decodes them into CommonInfo
 * objects. loadFromNet is overridden to try loadFromLocal first, so the base network load runs
 * only when that returns nothing. getParams adds no token or device, only the fixed type and any
 * parent_id.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.utils.json.GsonUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class SelectAreaProtocol extends BaseProtocol<List<CommonInfo>> {
    @Override
    protected String getURL() {
        return "config/select.do";
    }

    @Override
    protected String loadFromNet() {
        String json = loadFromLocal();

        // 如果没有在地缓存则从网络加载
        if (StringUtil.isEmpty(json)) json = super.loadFromNet();

        return json;
    }

    @Override
    protected List<CommonInfo> parseFromJson(String json) {
        Type type = new TypeToken<List<CommonInfo>>() {}.getType();
        List<CommonInfo> info = GsonUtil.json2List(json, type);
        return info;
    }

    @Override
    protected Map<String, String> getParams() { // type固定为2
        put("type", 2);
        return params;
    }

    public SelectAreaProtocol as(int parentId) {
        put("parent_id", parentId);
        return this;
    }
}
