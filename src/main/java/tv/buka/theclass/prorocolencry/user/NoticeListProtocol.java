/*
 * Fetches one page of the user's notices as a BaseBean wrapping a list of NotifyBean. page and
 * pageSize chain and store their values in the shared params ahead of the request. getParams adds
 * the token, and getURL calls get() before returning the path.
 */
package tv.buka.theclass.prorocolencry.user;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.NotifyBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class NoticeListProtocol extends EncryProtocol<BaseBean<List<NotifyBean>>> {
    @Override
    protected String getURL() {
        get();
        return "user/notice/query";
    }
    public NoticeListProtocol page(int page){
        // Stored as text, so page 1 is sent as "1".
        params.put("page",page+"");
        return this;
    }
    public NoticeListProtocol pageSize(int pageSize){
        params.put("pageSize",pageSize+"");
        return this;
    }
    @Override
    protected BaseBean<List<NotifyBean>> parseFromJson(String result) {
        return GsonUtil.json2List(result, new TypeToken<BaseBean<List<NotifyBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }


}
