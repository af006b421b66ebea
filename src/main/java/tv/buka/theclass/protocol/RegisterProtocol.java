/*
 * Registers an account by phone number, password and verification code, saves the token the server
 * returns, and yields the user data. No token is sent, because getParams adds only the three
 * fields plus the value from PackageUtil.getIMEI as device.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.bean.UserInfoWithToken;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.PackageUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.json.GsonUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class RegisterProtocol extends BaseProtocol<UserInfo> {
    private String phoneNum;
    private String password;
    private String verCode;

    public RegisterProtocol(String phoneNum, String password, String verCode) {
        this.phoneNum = phoneNum;
        this.password = password;
        this.verCode = verCode;
    }

    @Override
    protected String getURL() {
        return "user/register.do";
    }

    /**
     * An empty body is logged and yields null. Otherwise the JSON is read as UserInfoWithToken,
     * and the token is saved through UserUtil before the nested data is returned. A parse that
     * yields null saves nothing.
     */
    @Override
    protected UserInfo parseFromJson(String json) {
        if (StringUtil.isEmpty(json)) {
            LogUtil.e(TAG, "parseFromJson: json is null");
            return null;
        }

        UserInfoWithToken u = GsonUtil.json2Bean(json, UserInfoWithToken.class);

        if (u != null) {
            UserUtil.saveToken(u.token);
            return u.data;
        }
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        String device = PackageUtil.getIMEI();

        put("phone_num", phoneNum);
        put("pwd", password);
        put("code", verCode);
        put("device", device);

        return params;
    }
}
