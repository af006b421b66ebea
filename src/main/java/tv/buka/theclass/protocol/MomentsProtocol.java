/*
 * Builds a filtered query for the moments list. as() turns a mode constant into flag and id
 * parameters, asSchool, setInterestId and since add more, and refrence drops the incremental id.
 * getParams then only appends the putTokenAndDevice values, and the reply is decoded into a list
 * of MomentInfo. Every builder writes into the same params, so calling as() twice combines the
 * keys of both modes.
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
 * 类功能：  取得动态列表
 *
 */

public class MomentsProtocol extends BaseProtocol<List<MomentInfo>> {

    public static final int M_ALL = 0;
    public static final int M_HOMEWORK = 1;
    public static final int M_SCHOOL = 2;
    public static final int M_HISTORY = 3;
    public static final int M_INTEREST = 4;

    @Override
    protected String getURL() {
        return "posts/select.do";
    }

    @Override
    protected List<MomentInfo> parseFromJson(String json) {
        return GsonUtil.json2List(json,new TypeToken<List<MomentInfo>>(){}.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        // token & device
        putTokenAndDevice();

        return params;
    }



    public MomentsProtocol asSchool(int schoolId){
        //只返回学校的动态
        put("school_id", schoolId);
        put(ConstantUtil.FLAG_SCHOOL, 1);
        return this;
    }


    public MomentsProtocol as(int mode) {
        // Mode values outside 0 to 4 reach default and add nothing. For example, as(M_HOMEWORK)
        // sends flag_posts=1, flag_work=1 and the current class id.
        switch (mode) {
            case M_ALL:
                //如果是 ALL，则不返回作业与学校的动态
                put("flag_posts", 1);
                put("class_id", UserUtil.getClassId());
                break;
            case M_HOMEWORK:
                //只返回班级作业的动态
                put("flag_posts", 1);
                put("flag_work", 1);
                put("class_id", UserUtil.getClassId());
                break;
            case M_SCHOOL:
                //只返回学校的动态
                put("flag_posts", 1);
                // Here the school id comes from UserUtil.getCSchoolId, whereas asSchool takes it
                // from the caller.
                put("school_id", UserUtil.getCSchoolId());
                put(ConstantUtil.FLAG_SCHOOL, 1);
                break;
            case M_HISTORY:
                //返回历史的动态
                put("flag_posts", 1);
                put("user_id", UserUtil.getUserId());
                break;
            case M_INTEREST:
                //返回个人兴趣组动态
                put("flag_interest", 1);
                break;
            default:
                break;
        }
        return this;
    }

    public MomentsProtocol setInterestId(int interestId) {
        put("interest_group_id", interestId);
        return this;
    }

    /**
     * 增量加载验证参数
     */
    public MomentsProtocol since(int postsId) {
        // since(120) sends "id"=120 for incremental loading. refrence() removes that key so the
        // same instance can request again without it.
        put("id", postsId);
        return this;
    }

    /**
     * 去除id参数加载
     */
    public MomentsProtocol refrence() {
        params.remove("id");
        return this;
    }


}
