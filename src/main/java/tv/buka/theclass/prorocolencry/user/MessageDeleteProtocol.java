/*
 * Deletes one message, named by the newsId given to the constructor, and parses the reply as a raw
 * BaseBean. getParams adds the token and then newsId, so the id is fixed once the object is built,
 * and getURL never calls get().
 */
package tv.buka.theclass.prorocolencry.user;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class MessageDeleteProtocol extends EncryProtocol<BaseBean> {
    int newsId;

    public MessageDeleteProtocol(int newsId) {
        this.newsId = newsId;
    }

    @Override
    protected String getURL() {
        return "user/news/delete";
    }

    @Override
    protected BaseBean parseFromJson(String result) {
        return GsonUtil.json2List(result, new TypeToken<BaseBean>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("newsId", newsId);
        return params;
    }


}
