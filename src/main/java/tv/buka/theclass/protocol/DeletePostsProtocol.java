/*
 * Deletes one post by id through posts/delete.do, sending the id with the token and device
 * entries.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 删除圈子协议
 * @params int postsId：圈子id
 */
public class DeletePostsProtocol extends BaseProtocol<Boolean>
{
    private int postsId;

    public DeletePostsProtocol(int postsId)
    {
        this.postsId = postsId;
    }

    @Override
    protected String getURL()
    {
        return "posts/delete.do";
    }

    @Override
    protected Boolean parseFromJson(String jsonStr)
    {
        // A non-null body yields true and a null one yields null; the content of the reply is not
        // inspected.
        return jsonStr == null ? null : true;
    }

    @Override
    protected Map<String, String> getParams()
    {
        putTokenAndDevice();
        put(ConstantUtil.POSTS_ID, postsId);
        return params;
    }

}
