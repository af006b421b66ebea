/*
 * Posts a comment on a picture book. The chained Id, Content and ReplyId setters fill params,
 * getParams calls putToken, and the reply is parsed into a BaseBean holding a list of
 * PictureBookComment.DataBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class PictureBookCommentInsertProtocol extends EncryProtocol<BaseBean<List<PictureBookComment.DataBean>>> {
    /**
     * There is no get() call here, unlike the comment query class.
     */
    @Override
    protected String getURL() {
        return "classroom/drawbookread/comment/insert";
    }

    public PictureBookCommentInsertProtocol Id(int id) {
        params.put("id",id);
        return this;
    }

    public PictureBookCommentInsertProtocol Content(String content) {
        params.put("content",content);
        return this;
    }

    /**
     * If ReplyId is never called, this class puts no replyId key at all.
     */
    public PictureBookCommentInsertProtocol ReplyId(int replyId) {
        params.put("replyId",replyId);
        return this;
    }

    @Override
    protected BaseBean<List<PictureBookComment.DataBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<PictureBookComment.DataBean>>>() {}.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
