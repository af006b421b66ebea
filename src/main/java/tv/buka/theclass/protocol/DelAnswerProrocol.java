/*
 * Deletes one of the user's answers via question/deleteQuestionComment.do and returns the raw
 * reply. Callers chain questionId(...) and id(...) to fill params; getParams only adds the token
 * and device entries to that map.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

/**
 * 删除自己的回答
 */
public class DelAnswerProrocol extends BaseProtocol<String>
{
	
	@Override
	protected String getURL()
	{
		return "question/deleteQuestionComment.do";
	}
	
	@Override
	protected String parseFromJson(String jsonStr)
	{
		return jsonStr;
	}
	
	/**
	 * 接口
	 * @param cons 问题id
	 * @return 当前协议
	 */
	public DelAnswerProrocol questionId(String cons)
	{
		params.put("questionId", cons);
		return this;
	}
	
	public DelAnswerProrocol id(String id)
	{
		params.put("id", id);
		return this;
	}
	
	@Override
	protected Map<String, String> getParams()
	{
		putTokenAndDevice();
		return params;
	}
}
