/*
 * Posts a comment on a classroom and maps the reply onto ClassRoomCommentInfo. asContent supplies
 * the text and classroom id, and asImages adds an image field whose value is passed through
 * exactly as given. getParams adds token and device to the same map.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ClassRoomCommentInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class RoomCommentPublishProtocol extends BaseProtocol<ClassRoomCommentInfo> {

    @Override
    protected String getURL() {
        return "classroom/add/comment.do";
    }

    @Override
    protected ClassRoomCommentInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, ClassRoomCommentInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }

    public RoomCommentPublishProtocol asContent(String content, int classId) {
        put("content", content);
        put("classroom_id", classId);
        return this;
    }

    public RoomCommentPublishProtocol asImages(String json) {
        put("image", json);
        return this;
    }
}
