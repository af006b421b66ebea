/*
 * Sends a score for one comment on a post to posts/score/comment.do and reports only whether a
 * reply body came back. The post id, comment id and score string are fixed at construction and
 * sent with the token and device entries.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 评论点赞协议
 * @params int postsId：圈子id
 *         int postsCommentId：评论id
 *         String score : 评分
 */
public class CommentScoreProtocol extends BaseProtocol<Boolean>
{
    private int postsId;
    private int postsCommentId;
    private String score;

    public CommentScoreProtocol(int postsId, int postsCommentId, String score)
    {
        this.postsId = postsId;
        this.postsCommentId = postsCommentId;
        this.score = score;
    }

    @Override
    protected String getURL()
    {
        return "posts/score/comment.do";
    }

    @Override
    protected Boolean parseFromJson(String jsonStr)
    {
        // Any non-null body counts as success whatever its content, so a reply such as {} still
        // gives true; a null body gives null rather than false.
        return jsonStr == null ? null : true;
    }

    @Override
    protected Map<String, String> getParams()
    {
        putTokenAndDevice();
        put(ConstantUtil.POSTS_ID, postsId);
        put(ConstantUtil.POSTS_COMMENT_ID, postsCommentId);
        put(ConstantUtil.SCORE, score);
        return params;
    }
}
