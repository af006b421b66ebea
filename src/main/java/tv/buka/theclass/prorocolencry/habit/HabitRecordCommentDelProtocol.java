/*
 * Builds the request that deletes a comment on a habit record. The comment id given to the
 * constructor is sent under the key commentId after the token, and the reply is parsed into a
 * plain BaseBean.
 */
package tv.buka.theclass.prorocolencry.habit;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * <p>File description</p>
 * <p>删除评论<p/>
 */
public class HabitRecordCommentDelProtocol extends EncryProtocol {
    /**
     * Holds the id of the comment to delete; the field name differs from the commentId key it is
     * sent under.
     */
    String comomentId;

    public HabitRecordCommentDelProtocol(String comomentId) {
        this.comomentId = comomentId;
    }

    @Override
    protected String getURL() {
        return "habit/record/comment/delete";
    }

    /**
     * Declared as returning Object because the class extends the raw EncryProtocol; the value
     * built is a BaseBean.
     */
    @Override
    protected Object parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("commentId", comomentId);
        return params;
    }
}
