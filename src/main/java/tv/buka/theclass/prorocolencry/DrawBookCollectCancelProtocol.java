/*
 * Cancels a picture-book collect at "classroom/drawbookread/collect/cancel". The book id goes into
 * params through id and the token through getParams, and the reply is a plain BaseBean used by
 * PictureBookDetailPresenter.cancelCollect.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class DrawBookCollectCancelProtocol extends EncryProtocol<BaseBean> {
    @Override
    protected String getURL() {
        return "classroom/drawbookread/collect/cancel";
    }

    /**
     * Uses the same "id" key as DrawBookCollectSaveProtocol, so save and cancel name a book the
     * same way.
     */
    public DrawBookCollectCancelProtocol id(int id) {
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
