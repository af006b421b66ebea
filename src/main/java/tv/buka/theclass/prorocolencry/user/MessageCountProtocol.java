/*
 * Requests the signed-in user's unread message counts and parses the reply into a BaseBean
 * wrapping a list of MessageCountBean. getURL calls get() before it returns the path, so get()
 * runs each time the path is asked for. getParams adds only the token.
 */
package tv.buka.theclass.prorocolencry.user;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.MessageCountBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class MessageCountProtocol extends EncryProtocol<BaseBean<List<MessageCountBean>>> {
    @Override
    protected String getURL() {
        get();
        return "user/news/unread/count";
    }

    @Override
    protected BaseBean<List<MessageCountBean>> parseFromJson(String result) {
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson can build the
        // list elements rather than untyped maps.
        return GsonUtil.json2List(result, new TypeToken<BaseBean<List<MessageCountBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }


}
