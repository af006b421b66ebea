/*
 * Posts a comment on an article to "article/comment/add". The article id comes from the
 * constructor, and the content and an optional reply id come through chained setters. The token
 * and article id are added in getParams, and the reply is parsed into a BaseBean holding a list of
 * ArticleBean.
 */
package tv.buka.theclass.prorocolencry;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class ArticleCommentProtocol extends EncryProtocol<BaseBean<List<ArticleBean>>> {

    public ArticleCommentProtocol(String articleId) {
        this.articleId = articleId;
    }

    String articleId;

    public ArticleCommentProtocol withContent(String content) {
        params.put("content", content);
        return this;
    }

    /**
     * replyId is sent only for a non-empty id. A null or empty string leaves it out, so one class
     * covers both top-level comments and replies.
     */
    public ArticleCommentProtocol withReplyId(String id) {
        if (!TextUtils.isEmpty(id)) {
            params.put("replyId", id);
        }
        return this;
    }
    @Override
    protected String getURL() {
        return "article/comment/add";
    }

    @Override
    protected BaseBean<List<ArticleBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<ArticleBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        // The token and articleId are added when the parameters are read, after content and
        // replyId were set.
        putToken();
        params.put("articleId", articleId);
        return params;
    }
}
