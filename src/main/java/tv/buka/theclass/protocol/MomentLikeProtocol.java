/*
 * Likes or unlikes a post. The post id comes from the constructor, as() picks the mode, and the
 * mode alone chooses the endpoint while the parameters stay the same.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 类功能：动态点赞
 *
 */

public class MomentLikeProtocol extends BaseProtocol<Boolean> {
    public static final int MODE_UN_LIKE = 0; //取消赞
    public static final int MODE_LIKE = 1;     //赞

    private int postsId;
    /**
     * Starts at 0, which equals MODE_UN_LIKE, so without as(MODE_LIKE) the request goes to the
     * unlike path.
     */
    private int mode;

    /**
     * 点赞
     *
     * @param postsId 动态id
     */
    public MomentLikeProtocol(int postsId) {
        this.postsId = postsId;
    }

    public MomentLikeProtocol as(int mode) {
        this.mode = mode;
        return this;
    }


    @Override
    protected String getURL() {
        // Only 1 selects "posts/like.do". 0, 5 or any other value selects "posts/unlike.do".
        return mode == MODE_LIKE ? "posts/like.do" : "posts/unlike.do"; //点赞和取消赞
    }

    @Override
    protected Boolean parseFromJson(String json) {
        return json == null ? null : true;

    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        put(ConstantUtil.POSTS_ID, postsId);
        return params;
    }
}
