/*
 * Lists the questions the current user follows. id() may add a "qId" parameter, getParams adds the
 * putTokenAndDevice values, and the reply is decoded into a list of BaseQuestionBean.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.BaseQuestionBean;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * **************************************************
 * 公共类（PublicClass）
 * 类作用（Function）：我关注的的问题
 * *************************************************
 */

public class MyFollowQuestionProrocol extends BaseProtocol<List<BaseQuestionBean>> {
    @Override
    protected String getURL() {
        return "question/followQuestions.do";
    }

    @Override
    protected List<BaseQuestionBean> parseFromJson(String json) {
        return GsonUtil.json2List(json,new TypeToken<List<BaseQuestionBean>>(){}.getType());
    }

    /**
     * The key here is "qId", not the "id" used by MyAnswerProrocol and MyQuestionProrocol. Without
     * this call, no such key is sent.
     */
    public MyFollowQuestionProrocol id(String id) {
        params.put("qId", id);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
