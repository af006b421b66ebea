/*
 * Logs out at "teacher/logout.do", sending the values from putTokenAndDevice.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

/**
 * **************************************************
 * 公共类（PublicClass）
 * 类作用（Function）：登出
 * *************************************************
 */

public class LogoutProtocol extends BaseProtocol<Boolean> {

    @Override
    protected String getURL() {
        return "teacher/logout.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        // Any non-null body, even an empty one, maps to true, and a null body maps to null, so
        // false is never returned.
        return json != null ? true : null;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
