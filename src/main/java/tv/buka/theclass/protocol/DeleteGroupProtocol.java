/*
 * Deletes an interest group via user/delete/interest/group.do. The group id is supplied through
 * the chainable as(...), not the constructor, and the reply counts as success whenever it is
 * non-null.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

/**
 * 删除兴趣圈子协议
 * @params int interest_group_id : 圈子id
 *         
 */
public class DeleteGroupProtocol extends BaseProtocol<Boolean>
{
    @Override
    protected String getURL()
    {
        return "user/delete/interest/group.do";
    }

    @Override
    protected Boolean parseFromJson(String jsonStr)
    {
        return jsonStr == null ? null : true;
    }

    @Override
    protected Map<String, String> getParams()
    {
        putTokenAndDevice();
        return params;
    }
    
    public DeleteGroupProtocol as(int interestId)
    {
    	put("interest_group_id", interestId);
    	
    	return this;
    }
}
