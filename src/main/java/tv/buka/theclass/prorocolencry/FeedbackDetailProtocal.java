/*
 * Requests the detail of one feedback entry. id() stores the entry id in params as an int, getURL
 * calls get() and returns the path, getParams calls putToken, and the JSON reply is parsed into a
 * BaseBean holding a list of FeedBackDetail.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.FeedBackDetail;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class FeedbackDetailProtocal extends EncryProtocol<BaseBean<List<FeedBackDetail>>> {
    @Override
    protected String getURL() {
        get();
        return "feedback/v2/detail";
    }

    public FeedbackDetailProtocal id(int id) {
        params.put("id", id);
        return this;
    }

    @Override
    protected BaseBean<List<FeedBackDetail>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<FeedBackDetail>>>() {}.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
