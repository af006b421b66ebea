/*
 * Loads the classroom video categories into one ClassRoomAllVideoInfo, sending the token and
 * device. Parsing goes through json2List with a TypeToken of the single bean type, so the result
 * is one object, not a list.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ClassRoomAllVideoInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class ClassAllVideoProtocol extends BaseProtocol<ClassRoomAllVideoInfo> {

    @Override
    protected String getURL() {
        return "classroom/list/categorys.do";
    }

    @Override
    protected ClassRoomAllVideoInfo parseFromJson(String result) {
        GsonUtil gsonUtil=new GsonUtil();
        return GsonUtil.json2List(result,new TypeToken<ClassRoomAllVideoInfo>(){}.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }

}
