/*
 * Joins a class group. The class id given to the constructor is sent as "class_id" together with
 * the putTokenAndDevice values, and the reply is decoded into a UserInfo.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * **************************************************
 * 公共类（PublicClass）
 * 类作用（Function）：加入班级
 * *************************************************
 */

public class JoinClassGroupProtocol extends BaseProtocol<UserInfo> {

    private int classId;

    public JoinClassGroupProtocol(int classId) {
        this.classId = classId;
    }

    @Override
    protected String getURL() {
        return "class/add.do";
    }

    @Override
    protected UserInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, UserInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        // class_id is written before putTokenAndDevice, each time getParams runs.
        put("class_id", classId);
        putTokenAndDevice();
        return params;
    }
}
