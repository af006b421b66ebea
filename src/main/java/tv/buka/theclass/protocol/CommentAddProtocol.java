/*
 * Adds a comment to a post, using the text, image value and post id given to the constructor, and
 * parses the reply into the created CommentInfo. getParams adds the token and device, then
 * content, the post id under ConstantUtil.POSTS_ID, and image.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * @Description 评论添加接口
 */

public class CommentAddProtocol extends BaseProtocol<CommentInfo> {

    private int postsId;
    private String content, image;

    public CommentAddProtocol(String content, String image, int postsId) {
        this.content = content;
        this.image = image;
        this.postsId = postsId;
    }

    @Override
    protected String getURL() {
        return "posts/add/comment.do";
    }

    @Override
    protected CommentInfo parseFromJson(String result) {
        return GsonUtil.json2Bean(result, CommentInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        // Token and device go in first, then the fields fixed at construction, so repeated calls
        // send the same values.
        putTokenAndDevice();
        put("content", content);
        put(ConstantUtil.POSTS_ID, postsId);
        put("image", image);
        return params;
    }
}
