/*
 * Likes or unlikes a classroom, choosing the endpoint from the mode given at construction, and
 * reports true for any non-null reply.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

public class RoomLikeProtocol extends BaseProtocol<Boolean> {
    private int mode;

    public static final int MODE_UN_LIKE = 0;
    public static final int MODE_LIKE = 1;

    public RoomLikeProtocol(int mode) {
        this.mode = mode;
    }

    @Override
    protected String getURL() {
        // Only MODE_LIKE selects like.do; 0 and every other value go to unlike.do.
        return mode == MODE_LIKE ? "classroom/like.do" : "classroom/unlike.do";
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

    public RoomLikeProtocol as(int classId) {
        put("classroom_id", classId);
        return this;
    }
}
