/*
 * Updates a post's conclusion text through posts/update/conclustion.do and returns the raw reply
 * string. Callers chain as(id, text) to put the post id and the text into params; getParams itself
 * only adds the token and device entries before returning that map.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

public class ConclusionProtocol extends BaseProtocol<String>{
	@Override
	protected String getURL() {
		return "posts/update/conclustion.do";
	}

	@Override
	protected String parseFromJson(String jsonStr) {
		return jsonStr;
	}
	
	@Override
	protected Map<String, String> getParams() {
		putTokenAndDevice();
		return params;
	}
	
	/**
	 * as接口
	 * @param id postId
	 * @param cons 内容
	 * @return 当前协议
	 */
	public ConclusionProtocol as(int id,String cons){
		put("posts_id", id);
		put("conclustion", cons);
		return this;
	}
}
