/*
 * Cancels enrolment in one offline activity. The constructor stores the activity id, getParams
 * calls putToken and adds the id as text under activityId, and the reply is parsed into a BaseBean
 * holding a list of OfflineCourseBaseBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.OfflineCourseBaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 取消 已报名的线下活动
 */
public class OfflineCourseDelProtocol extends EncryProtocol<BaseBean<List<OfflineCourseBaseBean>>> {

    /**
     * The 0 default is always replaced, because the only constructor sets the id.
     */
    int id = 0;
    public OfflineCourseDelProtocol(int id){
        this.id=id;
    }

    @Override
    protected String getURL() {
        return "classroom/activity/enroll/cancel";
    }

    @Override
    protected BaseBean<List<OfflineCourseBaseBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<OfflineCourseBaseBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("activityId", id+"");
        return params;
    }
}
