/*
 * Fetches one page of the articles the user has collected, as a BaseBean wrapping a list of
 * ArticleBean. page and pageSize return this, so they chain, and they write into the shared params
 * before the request. getParams adds the token to those values, and getURL calls get() before
 * returning the path.
 */
package tv.buka.theclass.prorocolencry.user;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class MyCollectArticleProtocol extends EncryProtocol<BaseBean<List<ArticleBean>>> {
    @Override
    protected String getURL() {
        get();
        return "user/userCollect/list";
    }

    public MyCollectArticleProtocol page(int page) {
        // The value goes in as a string, e.g. page 2 becomes "2".
        params.put("page", page + "");
        return this;
    }

    public MyCollectArticleProtocol pageSize(int pageSize) {
        params.put("pageSize", pageSize + "");
        return this;
    }

    @Override
    protected BaseBean<List<ArticleBean>> parseFromJson(String result) {
        return GsonUtil.json2List(result, new TypeToken<BaseBean<List<ArticleBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }


}
