/*
 * Updates the parent profile. UserName and ParentType write straight into params, getParams calls
 * putToken, and the reply is parsed into a BaseBean holding a list of UserBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class ModifyPersonalInfoProtocol extends EncryProtocol<BaseBean<List<UserBean>>> {
    /**
     * getURL does not call get() before returning the path.
     */
    @Override
    protected String getURL() {
        return "user/update/info";
    }

    /**
     * The value passed as userName is sent under the key parentName.
     */
    public ModifyPersonalInfoProtocol UserName(String userName) {
        params.put("parentName", userName);
        return this;
    }

    public ModifyPersonalInfoProtocol ParentType(String parentType) {
        params.put("parentType", parentType);
        return this;
    }

    @Override
    protected BaseBean<List<UserBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<UserBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
