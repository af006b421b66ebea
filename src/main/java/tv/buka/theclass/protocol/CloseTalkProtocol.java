/*
 * Closes a post. asId stores posts_id, and getParams adds the token and device. The reply maps to
 * true when present and null when absent, never false.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

public class CloseTalkProtocol extends BaseProtocol<Boolean> {


    @Override
    protected String getURL() {
        return "posts/close.do";
    }

    @Override
    protected Boolean parseFromJson(String result) {
        return result == null ? null : true;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }

    //要关闭的帖子id
    public CloseTalkProtocol asId(int id) {
        put("posts_id", id);
        return this;
    }
}
