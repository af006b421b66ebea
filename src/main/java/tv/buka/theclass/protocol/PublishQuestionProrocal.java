/*
 * Posts a question with text, an optional picture URL and an anonymity flag, and returns the
 * server's raw JSON. The builder methods write straight into params, and getParams adds token and
 * device when the request is built.
 */
package tv.buka.theclass.protocol;

import android.text.TextUtils;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

public class PublishQuestionProrocal extends BaseProtocol<String> {
    @Override
    protected String getURL() {
        return "question/addquestion.do";
    }

    @Override
    protected String parseFromJson(String json) {
        return json;
    }

    public PublishQuestionProrocal content(String content) {
        params.put("content", content);
        return this;
    }

    /**
     * A null or empty URL leaves picUrl out entirely instead of sending a blank value.
     */
    public PublishQuestionProrocal images(String picUrl) {
        if (!TextUtils.isEmpty(picUrl)) {
            params.put("picUrl", picUrl);
        }
        return this;
    }

    public PublishQuestionProrocal hideName(boolean hideName){
        params.put("isAnonymous",hideName ? "1":"0");
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
