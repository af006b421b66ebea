/*
 * Builds the registration request for the user/register endpoint from a phone number, password and
 * code, and parses the reply into a BaseBean holding a list of UserBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 注册
 */
public class RegistrProtocol extends EncryProtocol<BaseBean<List<UserBean>>> {

    String phoneNum, passWord, code;

    public RegistrProtocol(String phoneNum, String passWord, String code) {
        this.phoneNum = phoneNum;
        this.passWord = passWord;
        this.code = code;
    }

    @Override
    protected String getURL() {
        return "user/register";
    }

    @Override
    protected BaseBean<List<UserBean>> parseFromJson(String json) {
        // The TypeToken keeps the nested generic type, which plain class objects lose at runtime.
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<UserBean>>>() {}.getType());
    }

    @Override
    protected RequestParams getParams() {
        // These keys are the names the request sends; the field passWord goes out under the key
        // password.
        params.put("phoneNum", phoneNum);
        params.put("password", passWord);
        params.put("code", code);
        return params;
    }
}
