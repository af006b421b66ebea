/*
 * Sends a collect request for one article to "article/collect". The article id is fixed in the
 * constructor and an optional type comes through withType. The token and id are added in
 * getParams, and the reply is parsed into a BaseBean holding a list of ArticleBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class ArticleCollectProtocol extends EncryProtocol<BaseBean<List<ArticleBean>>> {

    public ArticleCollectProtocol(String articleId) {
        this.articleId = articleId;
    }

    /**
     * Held until getParams copies it into params under the key "articleId".
     */
    String articleId;


    /**
     * Unlike articleId, the type goes into params at once and returns this for chaining.
     */
    public ArticleCollectProtocol withType(String type){
        params.put("type", type);
        return this;
    }

    @Override
    protected String getURL() {
        return "article/collect";
    }

    @Override
    protected BaseBean<List<ArticleBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<ArticleBean>>>(){}.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("articleId", articleId);

        return params;
    }
}
