/*
 * Sends a phone number, a code and a password to the "user/update/password" path and parses the
 * reply into a raw BaseBean. getParams adds no token here, and getURL calls nothing before
 * returning the path.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class SeekPassWordProtocol extends EncryProtocol<BaseBean> {
    String phoneNum;
    String code;
    String password;

    public SeekPassWordProtocol(String phoneNum, String code, String password) {
        this.phoneNum = phoneNum;
        this.code = code;
        this.password = password;
    }

    @Override
    protected String getURL() {
        return "user/update/password";
    }

    @Override
    protected BaseBean parseFromJson(String json) {
        BaseBean bean = GsonUtil.json2List(json, new TypeToken<BaseBean>() {
        }.getType());
        return bean;
    }

    @Override
    protected RequestParams getParams() {
        // 2 + "" turns the int into the string "2", the form params.put takes in this code; the
        // value is the same on every request.
        params.put("type", 2 + "");
        params.put("phoneNum", phoneNum);
        params.put("code", code);
        params.put("password", password);
        return params;
    }
}
