/*
 * Resets a password using phone number, new password and code. The reply content is discarded: any
 * non-null JSON yields an empty BaseInfoNew and null stays null, so success is judged only by
 * non-null. No token or device is added to this request.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseInfoNew;
import tv.buka.theclass.base.BaseProtocol;

public class ResetPwdProtocol extends BaseProtocol<BaseInfoNew> {
    private String phoneNum;
    private String pwd;
    private String code;

    public ResetPwdProtocol(String phoneNum, String pwd, String code) {
        this.phoneNum = phoneNum;
        this.pwd = pwd;
        this.code = code;
    }

    @Override
    protected String getURL() {
        return "user/forget.do";
    }

    @Override
    protected BaseInfoNew parseFromJson(String json) {
        return json != null ? new BaseInfoNew() : null;
    }

    @Override
    protected Map<String, String> getParams() {
        put("phone_num", phoneNum);
        put("pwd", pwd);
        put("code", code);
        return params;
    }
}
