/*
 * Fetches the detail of one picture book. Id stores the book id in params as an int, getURL calls
 * get() and returns the detail path, getParams calls putToken, and the reply is parsed into a
 * BaseBean holding a list of PictureBookDetailBean.DataBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.PictureBookDetailBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 绘本详情
 */
public class PictureBookDetailProtocol extends EncryProtocol<BaseBean<List<PictureBookDetailBean.DataBean>>> {
    @Override
    protected String getURL() {
        get();
        return "classroom/drawbookread/detail";
    }

    public PictureBookDetailProtocol Id(int id) {
        params.put("id",id);
        return this;
    }

    @Override
    protected BaseBean<List<PictureBookDetailBean.DataBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<PictureBookDetailBean.DataBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
