/*
 * Fetches the recommendation list for a given picture book. Id stores that book's id in params,
 * getURL calls get() and returns the recommend path, getParams calls putToken, and the reply is
 * parsed into a BaseBean holding a list of PictureBookRecommend.DataBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 绘本推荐列表
 */

public class PictureBookRecommendProtocol extends EncryProtocol<BaseBean<List<PictureBookRecommend.DataBean>>> {
    @Override
    protected String getURL() {
        get();
        return "classroom/drawbookread/recommend";
    }


    /*
    绘本id
     */
    public PictureBookRecommendProtocol Id(int id){
        // If Id is never called, this class puts no id key.
        params.put("id",id);
        return this;
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }

    @Override
    protected BaseBean<List<PictureBookRecommend.DataBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<PictureBookRecommend.DataBean>>>() {
        }.getType());
    }
}
