/*
 * Fetches homework moments for the user's class. asSchool, setInterestId, since and refrence let
 * the caller add or drop filters beforehand. getParams then adds the putTokenAndDevice values and
 * the class id from UserUtil, and the reply is decoded into a list of MomentInfo.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 类功能：获取作业动态
 *
 */

public class HomeWorkProrocal extends BaseProtocol<List<MomentInfo>> {

    public static final int M_ALL = 0;
    public static final int M_HOMEWORK = 1;
    public static final int M_SCHOOL = 2;
    public static final int M_HISTORY = 3;
    public static final int M_INTEREST = 4;

    @Override
    protected String getURL() {
        return "user/post/report.do";
    }

    @Override
    protected List<MomentInfo> parseFromJson(String json) {
        return GsonUtil.json2List(json,new TypeToken<List<MomentInfo>>(){}.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        // token & device
        putTokenAndDevice();

        // class_id is read when the parameters are built, not when the protocol is created, so it
        // is the class current at request time.
        put("class_id", UserUtil.getClassId());

        return params;
    }



    /**
     * Adds the caller's school id together with the school flag set to 1.
     */
    public HomeWorkProrocal asSchool(int schoolId){
        //只返回学校的动态
        put("school_id", schoolId);
        put(ConstantUtil.FLAG_SCHOOL, 1);
        return this;
    }



    public HomeWorkProrocal setInterestId(int interestId) {
        put("interest_group_id", interestId);
        return this;
    }

    /**
     * 增量加载验证参数
     */
    public HomeWorkProrocal since(int postsId) {
        // since(120) sends "id"=120 for incremental loading. refrence() removes that key so the
        // same instance can request again without it.
        put("id", postsId);
        return this;
    }

    /**
     * 去除id参数加载
     */
    public HomeWorkProrocal refrence() {
        params.remove("id");
        return this;
    }


}
