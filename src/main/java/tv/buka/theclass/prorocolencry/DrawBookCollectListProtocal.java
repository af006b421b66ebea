/*
 * Fetches the user's collected picture books page by page from
 * "classroom/drawbookread/user/collect". page and pageSize go into params as strings and the token
 * is added in getParams. The reply is parsed into a BasePageBean holding a list of
 * PictureBookRecommend.DataBean, the same item type used for recommendations.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 我的收藏(绘本阅读)
 */

public class DrawBookCollectListProtocal extends EncryProtocol<BasePageBean<List<PictureBookRecommend.DataBean>>> {


    /**
     * Calls the base class get() before returning the path, as the other list and detail protocols
     * here do.
     */
    @Override
    protected String getURL() {
        get();
        return "classroom/drawbookread/user/collect";
    }

    /**
     * Numbers are stored as text through String.valueOf; for example, page 2 becomes "2".
     */
    public DrawBookCollectListProtocal page(int page) {
        params.put("page", String.valueOf(page));
        return this;
    }

    public DrawBookCollectListProtocal pageSize(int pageSize) {
        params.put("pageSize", String.valueOf(pageSize));
        return this;
    }

    @Override
    protected BasePageBean<List<PictureBookRecommend.DataBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BasePageBean<List<PictureBookRecommend.DataBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
