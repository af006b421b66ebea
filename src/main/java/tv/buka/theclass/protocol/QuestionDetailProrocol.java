/*
 * Loads a question together with its comments and maps the reply onto a QuestionDetailBean. The id
 * method sets questionId and pageId sets id, both as strings written directly into params.
 * getParams adds token and device to that map.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.mvp.bean.QuestionDetailBean;
import tv.buka.theclass.utils.json.GsonUtil;

public class QuestionDetailProrocol extends BaseProtocol<QuestionDetailBean> {
    @Override
    protected String getURL() {
        return "question/questionComments.do";
    }

    @Override
    protected QuestionDetailBean parseFromJson(String json) {
        return GsonUtil.json2Bean(json, QuestionDetailBean.class);
    }

    public QuestionDetailProrocol id(String id) {
        params.put("questionId", id);
        return this;
    }

    public QuestionDetailProrocol pageId(String id) {
        params.put("id", id);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
