/*
 * Lists the current user's own questions. id() may add an "id" parameter, getParams adds the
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
 * 类作用（Function）：我的问题
 * *************************************************
 */

public class MyQuestionProrocol extends BaseProtocol<List<BaseQuestionBean>> {
    @Override
    protected String getURL() {
        return "question/myQuestions.do";
    }

    @Override
    protected List<BaseQuestionBean> parseFromJson(String json) {
        return GsonUtil.json2List(json,new TypeToken<List<BaseQuestionBean>>(){}.getType());
    }
    /**
     * This call is optional. The value goes under "id", and when the method is not called the
     * request carries no such key.
     */
    public MyQuestionProrocol id(String questionId) {
        params.put("id", questionId);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
