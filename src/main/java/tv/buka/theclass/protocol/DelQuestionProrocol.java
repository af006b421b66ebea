/*
 * Deletes one of the user's questions via question/delete.do and returns the raw reply text.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

/**
 * 删除自己的提问
 */
public class DelQuestionProrocol extends BaseProtocol<String>
{
	
	@Override
	protected String getURL()
	{
		return "question/delete.do";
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
	public DelQuestionProrocol id(String cons)
	{
		// Although the method is named id, the value goes under the questionId key.
		params.put("questionId", cons);
		return this;
	}
	
	@Override
	protected Map<String, String> getParams()
	{
		putTokenAndDevice();
		return params;
	}
}
