/*
 * Submits the parent's profile details to "user/append/info". The setters only store the six
 * values in fields and return this, and getParams later copies them into params with the token.
 * Because of that, the setters must run before the request reads its parameters. The reply is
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

/**
 * 完善家长信息
 */

public class CompleteInfoProtocol extends EncryProtocol<BaseBean<List<UserBean>>> {

    /**
     * Sent as childName; like every field here it stays null unless its setter is called.
     */
    String childName;
    /**
     * 学校ID
     */
    String schoolId;
    /**
     * 	年级ID
     */
    String gradeId;
    /**
     * 1 小学
     2 初中
     3 高中
     */
    String learnType;
    /**
     * 1 父亲
     2 母亲
     3 爷爷
     4 奶奶
     5 外公
     6 外婆
     */
    String parentType;
    /**
     * 家长名字
     */
    String parentName;

    public CompleteInfoProtocol setChildName(String childName) {
        this.childName = childName;
        return this;
    }

    public CompleteInfoProtocol setSchoolId(String schoolId) {
        this.schoolId = schoolId;
        return this;
    }

    public CompleteInfoProtocol setGradeId(String gradeId) {
        this.gradeId = gradeId;
        return this;
    }

    public CompleteInfoProtocol setLearnType(String learnType) {
        this.learnType = learnType;
        return this;
    }

    public CompleteInfoProtocol setParentType(String parentType) {
        this.parentType = parentType;
        return this;
    }

    public CompleteInfoProtocol setParentName(String parentName) {
        this.parentName = parentName;
        return this;
    }

    /**
     * Calls the base class get() before returning the fixed path, as ArticleInfoProtocol does.
     */
    @Override
    protected String getURL() {
        get();
        return "user/append/info";
    }

    @Override
    protected BaseBean<List<UserBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<UserBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        // Each value goes in under a key equal to its field name. Every field is a String, so
        // codes travel as text; for example, setParentType("2") sends parentType "2".
        putToken();
        params.put("childName", childName);
        params.put("parentName", parentName);
        params.put("parentType", parentType);
        params.put("learnType", learnType);
        params.put("gradeId", gradeId);
        params.put("schoolId", schoolId);
        return params;
    }
}
