/*
 * Requests a verification code for a phone number; the type constant tells registration ("1") from
 * password recovery ("2"). The reply's content is not read, and no token or device fields are
 * added.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.VerCodeInfo;
import tv.buka.theclass.utils.text.StringUtil;

public class VerCodeProtocol extends BaseProtocol<VerCodeInfo> {
    public static final String TYPE_FIND_PWD = "2";
    public static final String TYPE_REGISTER = "1";
    private String type;
    private String phoneNum;

    public VerCodeProtocol(String phoneNum, String type) {
        this.phoneNum = phoneNum;
        this.type = type;
    }

    @Override
    protected String getURL() {
        return "user/code.do";
    }

    @Override
    protected VerCodeInfo parseFromJson(String json) {
        // When StringUtil.isEmpty rejects the body, null is returned. Otherwise a new, unfilled
        // VerCodeInfo is returned.
        return !StringUtil.isEmpty(json) ? new VerCodeInfo() : null;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("phone_num", phoneNum);
        params.put("type", type);
        return params;
    }
}
