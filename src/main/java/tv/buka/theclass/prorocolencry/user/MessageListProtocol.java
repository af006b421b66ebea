/*
 * Fetches one page of the user's messages as a BaseBean wrapping a list of MessageBean. Callers
 * chain page and pageSize to store paging values in the shared params before the request runs.
 * getParams then adds the token to whatever they stored.
 */
package tv.buka.theclass.prorocolencry.user;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.MessageBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class MessageListProtocol extends EncryProtocol<BaseBean<List<MessageBean>>> {
    @Override
    protected String getURL() {
        get();
        return "user/news/query";
    }
    public MessageListProtocol page(int page){
        // The number is stored as text, so page 3 is sent as "3"; pageSize is handled the same
        // way.
        params.put("page",page+"");
        return this;
    }
    public MessageListProtocol pageSize(int pageSize){
        params.put("pageSize",pageSize+"");
        return this;
    }
    @Override
    protected BaseBean<List<MessageBean>> parseFromJson(String result) {
        return GsonUtil.json2List(result, new TypeToken<BaseBean<List<MessageBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }


}
