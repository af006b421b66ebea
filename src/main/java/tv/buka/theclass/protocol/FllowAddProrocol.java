/*
 * Follows a question. id() records the question id as "questionId", getParams calls
 * putTokenAndDevice, and the reply string is passed back unchanged.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

/**
 * **************************************************
 * 公共类（PublicClass）
 * 类作用（Function）：    关注问题
 * *************************************************
 */

public class FllowAddProrocol extends BaseProtocol<String> {
    @Override
    protected String getURL() {
        return "question/follow.do";
    }

    @Override
    protected String parseFromJson(String json) {
        return json;
    }

    /**
     * Returns this so the call can be chained. If it is skipped, "questionId" is left out.
     */
    public FllowAddProrocol id(String id) {
        params.put("questionId", id);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
