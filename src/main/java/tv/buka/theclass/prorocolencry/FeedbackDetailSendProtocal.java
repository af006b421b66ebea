/*
 * Sends one chat message on a feedback thread. Chained setters place id, type, content and image
 * into the shared params, getParams calls putToken before returning them, and the reply is parsed
 * into a raw BaseBean with no typed payload.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class FeedbackDetailSendProtocal extends EncryProtocol<BaseBean> {
    /**
     * Unlike the query classes here, getURL does not call get() before returning the path.
     */
    @Override
    protected String getURL() {
        return "feedback/v2/chat/add";
    }

    public FeedbackDetailSendProtocal id(int id) {
        params.put("id", id);
        return this;
    }

    public FeedbackDetailSendProtocal content(String content) {
        params.put("content", content);
        return this;
    }

    public FeedbackDetailSendProtocal type(int type) {
        params.put("type", type);
        return this;
    }

    public FeedbackDetailSendProtocal image(String image) {
        params.put("image", image);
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
