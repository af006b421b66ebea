/*
 * Marks a picture book as collected at "classroom/drawbookread/collect/save". The book id comes
 * through id(int) and the token is added in getParams. The reply is parsed into a BaseBean holding
 * a list of DrawBookCollectBean.DataBean, which PictureBookDetailPresenter.saveCollect passes to
 * the view.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class DrawBookCollectSaveProtocol extends EncryProtocol<BaseBean<List<DrawBookCollectBean.DataBean>>> {

    @Override
    protected String getURL() {
        return "classroom/drawbookread/collect/save";
    }

    public DrawBookCollectSaveProtocol id(int id) {
        params.put("id", id);
        return this;
    }

    /**
     * The anonymous TypeToken subclass keeps the full nested generic type, so Gson can build typed
     * DataBean items instead of plain maps.
     */
    @Override
    protected BaseBean<List<DrawBookCollectBean.DataBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<DrawBookCollectBean.DataBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
