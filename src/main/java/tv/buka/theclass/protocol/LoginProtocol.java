/*
 * Logs a user in with a phone number and password and turns the reply into a UserInfo. Parsing
 * reads a UserInfoWithToken wrapper, saves its token through UserUtil, and copies the entered
 * password onto the returned user object.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.bean.UserInfoWithToken;
import tv.buka.theclass.utils.PackageUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.json.GsonUtil;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 类功能：登录
 *
 */

public class LoginProtocol extends BaseProtocol<UserInfo> {

    private String phoneNum;
    private String pwd;

    /**
     * 登录
     *
     * @param phoneNum 电话号码
     * @param pwd      密码
     */
    public LoginProtocol(String phoneNum, String pwd) {
        this.phoneNum = phoneNum;
        this.pwd = pwd;
    }

    @Override
    protected String getURL() {
        return "user/login.do";
    }

    @Override
    protected UserInfo parseFromJson(String json) {
        UserInfo user = null;
        // An empty body, a failed decode or a missing data object all yield null. In each of those
        // cases no token is saved.
        if (!StringUtil.isEmpty(json)) {
            UserInfoWithToken data = GsonUtil.json2Bean(json,UserInfoWithToken.class);
            if ((data != null) && data.data != null) {
                data.data.pwd = pwd;
                UserUtil.saveToken(data.token);
                user = data.data;
            }
        }
        return user;

    }

    @Override
    protected Map<String, String> getParams() {
        // No token is added here. The device value comes from PackageUtil.getIMEI and is sent with
        // the phone number and password.
        String device = PackageUtil.getIMEI();
        put("phone_num", phoneNum);
        put("pwd", pwd);
        put("device", device);
        return params;
    }
}
