/*
 * Sends a vote on a picture-book comment to "classroom/drawbookread/comment/vote". The comment id
 * and status go into params, the token is added in getParams, and the reply is a plain BaseBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class DrawBookVoteProtocol extends EncryProtocol<BaseBean> {
    @Override
    protected String getURL() {
        return "classroom/drawbookread/comment/vote";
    }

    /**
     * The comment id is stored under the key "id", not "commentid", so the request carries id set
     * to the comment id.
     */
    public DrawBookVoteProtocol commentid(int commentid) {
        params.put("id", commentid);
        return this;
    }

    /**
     * status is passed through unchanged, and its value comes from callers such as
     * PictureBookDetailPresenter.pictureBookVote.
     */
    public DrawBookVoteProtocol status(int status) {
        params.put("status", status);
        return this;
    }

    @Override
    protected BaseBean parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
