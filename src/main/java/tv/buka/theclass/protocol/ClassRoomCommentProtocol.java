/*
 * Requests one classroom's details as a ClassRoomInfo. The classroom id comes from either
 * constructor and is kept as a string. getParams adds the token, device and classroom_id, and id()
 * can add classroom_comment_id beforehand.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ClassRoomInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class ClassRoomCommentProtocol extends BaseProtocol<ClassRoomInfo> {

    private String postId;

    public ClassRoomCommentProtocol(int postId) {
        // An int id such as 42 is stored as "42", so both constructors send the same form.
        this.postId = postId+"";
    }
    public ClassRoomCommentProtocol(String postId) {
        this.postId = postId;
    }

    @Override
    protected String getURL() {
        return "classroom/info.do";
    }

    @Override
    protected ClassRoomInfo parseFromJson(String result) {
        return GsonUtil.json2Bean(result, ClassRoomInfo.class);
    }
    public ClassRoomCommentProtocol id(String id){
        // Writes straight into params, so it has to be called before getParams builds the request.
        params.put("classroom_comment_id",id);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        put("classroom_id", postId);
        return params;
    }
}
