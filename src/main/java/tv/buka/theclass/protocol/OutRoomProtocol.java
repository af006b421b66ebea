/*
 * Sends a posts/delete/publish.do request for the post chosen through asPostId. The reply body is
 * not inspected: any non-null JSON maps to true and a null body to null, so null is the only
 * failure signal this parser gives.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

public class OutRoomProtocol extends BaseProtocol<Boolean> {
    @Override
    protected String getURL() {
        return "posts/delete/publish.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        return json == null ? null : true;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }

    public OutRoomProtocol asPostId(int id) {
        put("posts_id", id);
        return this;
    }
}
