/*
 * Builds the request that reports a habit record. Callers set the record id and a content id
 * through chained setters; getParams adds the token and both ids to the inherited params, and the
 * reply is parsed into a plain BaseBean.
 */
package tv.buka.theclass.prorocolencry.habit;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class HabitRecordReportProtocol extends EncryProtocol<BaseBean> {
    String recordId;
    String contentId;

    public HabitRecordReportProtocol setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public HabitRecordReportProtocol setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    @Override
    protected String getURL() {
        return "habit/record/report";
    }

    @Override
    protected BaseBean parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        // Both ids are put with no check, so an id whose setter was never called reaches
        // params.put as null.
        params.put("recordId", recordId);
        params.put("contentId", contentId);
        return params;
    }
}
