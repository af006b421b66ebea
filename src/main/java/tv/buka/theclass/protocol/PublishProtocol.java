/*
 * Publishes a post with text and images for the class id held by UserUtil and returns the created
 * MomentInfo. Optional builder calls mark the post as homework, link an interest group, set
 * flag_posts, or set a video flag. getParams then adds content, images, class id, token and device
 * at request time.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.json.GsonUtil;

public class PublishProtocol extends BaseProtocol<MomentInfo> {
    private String content;
    private String images;

    public PublishProtocol(String content, String images) {
        this.content = content;
        this.images = images;
    }

    @Override
    protected String getURL() {
        return "posts/add.do";
    }

    @Override
    protected MomentInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, MomentInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        put("content", content);
        put("image", images);
        put("class_id", UserUtil.getClassId());

        putTokenAndDevice();
        return params;
    }

    /**
     * This also sets flag_posts to 1, so calling isPushClass(false) afterwards resets it to 0
     * while the homework flags stay in place. Whichever of the two calls runs last decides
     * flag_posts.
     */
    public PublishProtocol asWork(long endTime) {
        put("flag_work", 1);
        put("end_time", endTime);
        put("flag_posts", 1);
        return this;
    }

    public PublishProtocol setInterest(int interestId) {
        put("interest_group_id", interestId);
        put("flag_interest", 1);
        return this;
    }

    public PublishProtocol isPushClass(boolean flag) {
        if (flag) {
            put("flag_posts", 1);
        } else put("flag_posts", 0);
        return this;
    }

    public PublishProtocol asFlagVideo(int flagVideo) {
        put("flag_video", flagVideo);
        return this;
    }
}
