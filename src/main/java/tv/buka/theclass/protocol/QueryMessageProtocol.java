/*
 * Fetches the message list and decodes it into MessageInfo objects through a TypeToken, because a
 * bare List class would lose the element type. No paging or filter parameters are set here; params
 * is filled only by putTokenAndDevice.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.MessageInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class QueryMessageProtocol extends BaseProtocol<List<MessageInfo>> {
    @Override
    protected String getURL() {
        return "message/select.do";
    }

    @Override
    protected List<MessageInfo> parseFromJson(String json) {
        Type type = new TypeToken<List<MessageInfo>>() {
        }.getType();
        List<MessageInfo> list = GsonUtil.json2List(json, type);
        return list;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
