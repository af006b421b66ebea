/*
 * Fetches one post, identified by the id fixed at construction, and maps the reply onto a
 * MomentInfo. The post id is added in getParams after token and device, so it is written when the
 * request is built rather than when the object is created.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

public class PostsDetailProtocol extends BaseProtocol<MomentInfo> {
    private int postsId;

    public PostsDetailProtocol(int postsId) {
        this.postsId = postsId;
    }

    @Override
    protected String getURL() {
        return "posts/info.do";
    }

    @Override
    protected MomentInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, MomentInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        put(ConstantUtil.POSTS_ID, postsId);
        return params;
    }
}
