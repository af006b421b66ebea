/*
 * Recommends the post whose id is given at construction. The reply body is ignored: any non-null
 * JSON becomes true and a null one stays null, so the result only tells whether a response
 * arrived.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

public class RecommendProtocol extends BaseProtocol<Boolean> {
    private int postsId;

    public RecommendProtocol(int postsId) {
        this.postsId = postsId;
    }

    @Override
    protected String getURL() {
        return "posts/recommend.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        return json == null ? null : true;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        put(ConstantUtil.POSTS_ID, postsId);
        return params;
    }
}
