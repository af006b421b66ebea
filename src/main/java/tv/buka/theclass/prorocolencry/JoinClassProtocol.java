/*
 * Sends a join-class request for the class id given to the constructor. getParams calls putToken
 * and adds the id as text, so classId 7 becomes "7". The reply is parsed into a BaseBean holding a
 * list of UserBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class JoinClassProtocol extends EncryProtocol<BaseBean<List<UserBean>>> {

    int classId;

    public JoinClassProtocol(int classId) {
        this.classId = classId;
    }

    @Override
    protected String getURL() {
        get();
        return "user/join/class";
    }

    @Override
    protected BaseBean<List<UserBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<UserBean>>>() {}.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("classId", classId + "");
        return params;
    }
}
