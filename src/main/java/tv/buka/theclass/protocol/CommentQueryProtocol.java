/*
 * Fetches one page of comments for a post from posts/select/comment.do. The constructor fixes the
 * post id and the paging marker, getParams sends both with the token and device entries, and
 * parseFromJson turns the JSON array reply into a list of CommentInfo.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 评论列表查询协议
 * @params int postsId：圈子id
 *         int postsCommentId：评论列表分页标志
 */
public class CommentQueryProtocol extends BaseProtocol<List<CommentInfo>>
{
    private int postsId;
    private int postsCommentId;

    public CommentQueryProtocol(int postsId, int postsCommentId)
    {
        this.postsId = postsId;
        this.postsCommentId = postsCommentId;
    }

    @Override
    protected String getURL()
    {
        return "posts/select/comment.do";
    }

    @Override
    protected List<CommentInfo> parseFromJson(String jsonStr)
    {
        // The anonymous TypeToken subclass keeps the List<CommentInfo> element type at runtime,
        // which a plain List.class would lose to erasure, so json2List gets the full generic type.
        Type type = new TypeToken<List<CommentInfo>>(){}.getType();
        return GsonUtil.json2List(jsonStr, type);
    }

    @Override
    protected Map<String, String> getParams()
    {
        putTokenAndDevice();
        put(ConstantUtil.POSTS_ID, postsId);
        put(ConstantUtil.POSTS_COMMENT_ID, postsCommentId);
        return params;
    }
}
