/*
 * Fetches the classroom list, sending the token and device. The reply is parsed as a JSON array
 * into a list of CassVideoInfo through a TypeToken that keeps the element type.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.CassVideoInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class ClassRoomProtocol extends BaseProtocol<List<CassVideoInfo>> {

    @Override
    protected String getURL() {
        return "classroom/select.do";
    }

    @Override
    protected List<CassVideoInfo> parseFromJson(String result) {
        return GsonUtil.json2List(result, new TypeToken<List<CassVideoInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }

}
