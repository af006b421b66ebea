/*
 * Deletes one comment of a post. The constructor takes commentId first and postsId second.
 * getParams sends them under ConstantUtil.POSTS_ID and POSTS_COMMENT_ID along with the token and
 * device. Any non-null reply counts as true.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * @Description 评论删除接口
 */

public class CommentDeleteProtocol extends BaseProtocol<Boolean> {

    private int postsId, commentId;

    public CommentDeleteProtocol(int commentId, int postsId) {
        this.commentId = commentId;
        this.postsId = postsId;
    }

    @Override
    protected String getURL() {
        return "posts/delete/comment.do";
    }

    @Override
    protected Boolean parseFromJson(String result) {
        return result == null ? null : true;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        put(ConstantUtil.POSTS_ID, postsId);
        put(ConstantUtil.POSTS_COMMENT_ID, commentId);
        return params;
    }
}
