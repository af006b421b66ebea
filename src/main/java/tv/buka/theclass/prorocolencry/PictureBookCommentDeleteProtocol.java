/*
 * Deletes a picture-book comment. CommentId stores the comment id under the key id, getParams
 * calls putToken, and the reply is parsed into a raw BaseBean. getURL does not call get() first.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class PictureBookCommentDeleteProtocol extends EncryProtocol<BaseBean> {
    @Override
    protected String getURL() {
        return "classroom/drawbookread/comment/delete";
    }

    public PictureBookCommentDeleteProtocol CommentId(int id) {
        params.put("id",id);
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
