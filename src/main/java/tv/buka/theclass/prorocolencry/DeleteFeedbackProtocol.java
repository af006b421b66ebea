/*
 * Deletes a feedback entry at "feedback/v2/delete". The id is set through id(int) and the token is
 * added in getParams. The reply is parsed into a plain BaseBean with no typed data.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 意见反馈-删除
 */
public class DeleteFeedbackProtocol extends EncryProtocol<BaseBean> {

    @Override
    protected String getURL() {
        return "feedback/v2/delete";
    }

    /**
     * The id is put into params as an int, unlike the paging setters of
     * DrawBookCollectListProtocal, which convert their numbers to strings.
     */
    public DeleteFeedbackProtocol id(int id) {
        params.put("id", id);
        return this;
    }

    @Override
    protected BaseBean parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
