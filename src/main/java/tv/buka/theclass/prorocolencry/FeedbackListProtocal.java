/*
 * Fetches one page of feedback items. page() stores the page number as text, getURL calls get()
 * and returns the query path, getParams calls putToken, and the JSON is parsed into a BaseBean
 * holding a list of FeedBackItem.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.FeedBackItem;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class FeedbackListProtocal extends EncryProtocol<BaseBean<List<FeedBackItem>>> {
    @Override
    protected String getURL() {
        get();
        return "feedback/v2/query";
    }

    public FeedbackListProtocal page(int page) {
        // Page 2 is stored as the string "2".
        params.put("page", String.valueOf(page));
        return this;
    }

    @Override
    protected BaseBean<List<FeedBackItem>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<FeedBackItem>>>() {}.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
