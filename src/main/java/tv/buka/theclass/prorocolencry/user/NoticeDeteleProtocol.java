/*
 * Deletes one notice, named by the noticeId given to the constructor, and parses the reply as a
 * raw BaseBean. getParams sends the token plus noticeId, and getURL does not call get().
 */
package tv.buka.theclass.prorocolencry.user;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class NoticeDeteleProtocol extends EncryProtocol<BaseBean> {
    int noticeId;

    public NoticeDeteleProtocol(int noticeId) {
        this.noticeId = noticeId;
    }

    @Override
    protected String getURL() {
        return "user/notice/delete";
    }

    @Override
    protected BaseBean parseFromJson(String result) {
        return GsonUtil.json2List(result, new TypeToken<BaseBean>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("noticeId", noticeId);
        return params;
    }


}
