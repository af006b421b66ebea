/*
 * Loads the question lists for the education page from question/questionList.do and parses the
 * reply into one BaseQuestionListBean. Callers chain id(...) to put a questionId into params,
 * getParams adds the token and device entries, and the loadFromNet override logs the raw reply
 * before handing it on unchanged.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.BaseQuestionListBean;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 我的教育
 */
public class EducationProrocal extends BaseProtocol<BaseQuestionListBean> {
    @Override
    protected String getURL() {
        return "question/questionList.do";
    }

    @Override
    protected String loadFromNet() {
        // The body from the base request is returned unmodified, whatever happens in the log step.
        String jsonStr = super.loadFromNet();
        try {
            // Concatenating with an empty string turns a null reply into the text null, so a
            // missing reply is logged as that word.
            LogUtil.d("mynettag", "" + jsonStr);
        } catch (Exception e) {
            // A failure while logging is only printed; it does not stop the reply from being
            // returned.
            e.printStackTrace();
        }
        return jsonStr;
    }

    private String getLocal() {
        return "{\n" +
                "    \"todayQuestion\":[\n" +
                "        {\n" +
                "            \"questionId\":0,\n" +
                "            \"question\":\"孩子咳嗽老不好咱么办？\",\n" +
                "            \"answer\":\"多半是装的，打一顿就好了\",\n" +
                "            \"zanCnt\":3,\n" +
                "            \"user\":{\n" +
                "                \"userId\":0,\n" +
                "                \"flagExpert\":\"\",\n" +
                "                \"headUrl\":\"\",\n" +
                "                \"userName\":\"王老师\"\n" +
                "            }\n" +
                "        },{\n" +
                "            \"questionId\":0,\n" +
                "            \"question\":\"孩子咳嗽老不好咱么办？2\",\n" +
                "            \"answer\":\"多半是装的，打一顿就好了2\",\n" +
                "            \"zanCnt\":3,\n" +
                "            \"user\":{\n" +
                "                \"userId\":0,\n" +
                "                \"flagExpert\":\"\",\n" +
                "                \"headUrl\":\"\",\n" +
                "                \"userName\":\"王老师2\"\n" +
                "            }\n" +
                "        }\n" +
                "    ],\n" +
                "    \"allQuestion\":[\n" +
                "        {\n" +
                "            \"questionId\":0,\n" +
                "            \"question\":\"孩子咳嗽老不好咱么办？3\",\n" +
                "            \"answer\":\"多半是装的，打一顿就好了3\",\n" +
                "            \"zanCnt\":3,\n" +
                "            \"user\":{\n" +
                "                \"userId\":0,\n" +
                "                \"flagExpert\":\"\",\n" +
                "                \"headUrl\":\"\",\n" +
                "                \"userName\":\"王老师3\"\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"questionId\":0,\n" +
                "            \"question\":\"孩子咳嗽老不好咱么办？4\",\n" +
                "            \"answer\":\"多半是装的，打一顿就好了4\",\n" +
                "            \"zanCnt\":3,\n" +
                "            \"user\":{\n" +
                "                \"userId\":0,\n" +
                "                \"flagExpert\":\"\",\n" +
                "                \"headUrl\":\"\",\n" +
                "                \"userName\":\"王老师4\"\n" +
                "            }\n" +
                "        }\n" +
                "    ]\n" +
                "}";
    }

    @Override
    protected BaseQuestionListBean parseFromJson(String jsonStr) {
        // The reply is parsed as a single object with a class literal, not as a list through a
        // TypeToken.
        return GsonUtil.json2Bean(jsonStr, BaseQuestionListBean.class);
    }

    /**
     * as接口
     *
     * @param id 问题id
     * @return 当前协议
     */
    public EducationProrocal id(String id) {
        // Writes directly into params, so the id must be set before getParams returns the map for
        // the request; a later call replaces the earlier id.
        params.put("questionId", id);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
