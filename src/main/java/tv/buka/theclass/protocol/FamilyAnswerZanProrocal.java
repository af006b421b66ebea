/*
 * Praises an answer comment. id() stores the comment id as "commentId", getParams calls
 * putTokenAndDevice, and the reply text is returned unparsed.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

public class FamilyAnswerZanProrocal extends BaseProtocol<String> {
    @Override
    protected String getURL() {
        return "question/praise.do";
    }

    @Override
    protected String parseFromJson(String json) {
        return json;
    }

    /**
     * Without a call to id(), no "commentId" key is sent.
     */
    public FamilyAnswerZanProrocal id(String id) {
        params.put("commentId", id);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
