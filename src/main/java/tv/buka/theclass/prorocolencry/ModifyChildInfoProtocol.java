/*
 * Submits updated child details. The constructor captures name, age, learn type, school id and
 * grade id. getParams writes all five into params under matching keys and then calls putToken, and
 * the reply is parsed into a BaseBean holding a list of UserBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class ModifyChildInfoProtocol extends EncryProtocol<BaseBean<List<UserBean>>> {

    /**
     * All five values are kept as strings and sent as given; the constructor does no checking.
     */
    String childName, childAge, learnType, schoolId, gradeId;

    public ModifyChildInfoProtocol(String childName, String childAge, String learnType, String schoolId, String gradeId) {
        this.childName = childName;
        this.childAge = childAge;
        this.learnType = learnType;
        this.schoolId = schoolId;
        this.gradeId = gradeId;
    }

    @Override
    protected String getURL() {
        return "user/update/childInfo";
    }

    @Override
    protected BaseBean<List<UserBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<UserBean>>>() {}.getType());
    }

    @Override
    protected RequestParams getParams() {
        params.put("childName", childName);
        params.put("childAge", childAge);
        params.put("learnType", learnType);
        params.put("schoolId", schoolId);
        params.put("gradeId", gradeId);
        putToken();
        return params;
    }
}
