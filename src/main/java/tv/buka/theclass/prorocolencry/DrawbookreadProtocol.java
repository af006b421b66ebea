/*
 * Builds the request for the picture-book list query. Callers set page and pageSize through
 * chained setters that store text values in the shared params. getURL calls get() and returns the
 * relative path, getParams calls putToken before returning params, and parseFromJson turns the
 * reply into a BaseBean wrapping a list of DrawBookReadBean.DataBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.DrawBookReadBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 绘本列表
 */

public class DrawbookreadProtocol extends EncryProtocol<BaseBean<List<DrawBookReadBean.DataBean>>> {
    @Override
    protected String getURL() {
        get();
        return "classroom/drawbookread/query";
    }


    /**
     * 页数
     */
    public DrawbookreadProtocol page(int page) {
        // The number is converted to text first, so page 3 is stored as "3".
        params.put("page", String.valueOf(page));
        return this;
    }
    public DrawbookreadProtocol pageSize(int pageSize) {
        params.put("pageSize", String.valueOf(pageSize));
        return this;
    }


    @Override
    protected BaseBean<List<DrawBookReadBean.DataBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<DrawBookReadBean.DataBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
