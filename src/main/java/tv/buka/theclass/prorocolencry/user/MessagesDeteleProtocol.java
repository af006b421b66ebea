/*
 * Clears all of the user's messages in one call, sending only the token and parsing the reply as a
 * raw BaseBean. Unlike the list and count requests, getURL does not call get().
 */
package tv.buka.theclass.prorocolencry.user;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class MessagesDeteleProtocol extends EncryProtocol<BaseBean> {
    @Override
    protected String getURL() {
        return "user/news/clear";
    }

    @Override
    protected BaseBean parseFromJson(String result) {
        return GsonUtil.json2List(result, new TypeToken<BaseBean>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }


}
