/*
 * Lists the current user's answers to questions. id() may add an "id" parameter, getParams adds
 * the putTokenAndDevice values, and the reply is decoded into a list of BaseQuestionBean.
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
 * 类作用（Function）：我的回答
 * *************************************************
 */

public class MyAnswerProrocol extends BaseProtocol<List<BaseQuestionBean>> {
    @Override
    protected String getURL() {
        return "question/myComments.do";
    }

    @Override
    protected List<BaseQuestionBean> parseFromJson(String json) {
        return GsonUtil.json2List(json,new TypeToken<List<BaseQuestionBean>>(){}.getType());
    }
    /**
     * This call is optional. When it is not made, the request carries no "id" key, and the call
     * can be chained since it returns this.
     */
    public MyAnswerProrocol id(String id) {
        params.put("id", id);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
