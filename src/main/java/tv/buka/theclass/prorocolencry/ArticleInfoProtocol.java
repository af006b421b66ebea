/*
 * Requests the detail of one article, with the id put into the path instead of the parameters. For
 * example, id "42" gives "article/detail/42", and only the token goes into params.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class ArticleInfoProtocol extends EncryProtocol<BaseBean<List<ArticleBean>>>{

    String id;

    public ArticleInfoProtocol(String id) {
        this.id = id;
    }

    /**
     * Calls the base class get() before building the path; a null id would yield
     * "article/detail/null" through string concatenation.
     */
    @Override
    protected String getURL() {
        get();
        return "article/detail/"+id;
    }

    @Override
    protected BaseBean<List<ArticleBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<ArticleBean>>>(){}.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
