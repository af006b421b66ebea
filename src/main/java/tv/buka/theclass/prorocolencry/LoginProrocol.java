/*
 * Builds the login request from the user name and password given to the constructor. getParams
 * writes them under the keys username and password without calling putToken, and the reply is
 * parsed into a BaseBean holding a list of UserBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class LoginProrocol extends EncryProtocol<BaseBean<List<UserBean>>> {

    String passWord, userName;

    public LoginProrocol(String userName, String passWord) {
        this.passWord = passWord;
        this.userName = userName;
    }

    /**
     * Unlike the query classes, getURL does not call get() here.
     */
    @Override
    protected String getURL() {

        return "user/login";
    }

    @Override
    protected BaseBean<List<UserBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<UserBean>>>() {}.getType());
    }

    @Override
    protected RequestParams getParams() {
        params.put("username", userName);
        params.put("password", passWord);
        return params;
    }
}
