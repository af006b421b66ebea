/*
 * Posts an answer to a question. The chained id, content and hideName setters fill the shared
 * params, getParams adds token and device, and the raw response body is returned unparsed.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

/**
 * 发表回答
 */

public class publishAnswerProrocal extends BaseProtocol<String> {


    @Override
    protected String getURL() {
        return "question/addquestionComment.do";
    }

    @Override
    protected String parseFromJson(String json) {
        return json;
    }

    public publishAnswerProrocal id(String questionId) {
        params.put("questionId", questionId);
        return this;
    }

    public publishAnswerProrocal content(String content) {
        params.put("content", content);
        return this;
    }

    public publishAnswerProrocal hideName(boolean hideName) {
        // true sends isAnonymous "1" and false sends "0". If this is never called, no isAnonymous
        // field is added here.
        if (hideName)
            params.put("isAnonymous", "1");
        else
            params.put("isAnonymous", "0");
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
