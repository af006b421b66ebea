/*
 * Builds the request that adds a feedback entry at "feedback/v2/add". The setters put content,
 * images and os into the inherited params, getParams adds the token, and parseFromJson reads the
 * reply into a BaseBean holding a list of FeedBackItem.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.FeedBackItem;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 意见反馈-添加
 */
public class AddFeedbackProtocol extends EncryProtocol<BaseBean<List<FeedBackItem>>> {

    @Override
    protected String getURL() {
        return "feedback/v2/add";
    }

    /**
     * Each setter writes one key into params and returns this, so the values can be chained before
     * execute.
     */
    public AddFeedbackProtocol content(String content) {
        params.put("content", content);
        return this;
    }

    public AddFeedbackProtocol images(String images) {
        params.put("images", images);
        return this;
    }

    public AddFeedbackProtocol os(String os) {
        params.put("os", os);
        return this;
    }

    @Override
    protected BaseBean<List<FeedBackItem>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<FeedBackItem>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        // The token is added only when the parameters are read, after all setters have run.
        putToken();
        return params;
    }
}
