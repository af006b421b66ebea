/*
 * Builds the request that publishes a comment on a habit record, optionally as a reply. Callers
 * set the fields through chained setters; getParams then adds the token, recordId and content, and
 * replyId only when it is not empty. The reply text is returned unparsed.
 */
package tv.buka.theclass.prorocolencry.habit;

import android.text.TextUtils;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.utils.encode.RequestParams;

/**
 * <p>File description</p>
 * <p>习惯评论rpc协议<p/>
 */

public class HabitRecordCommentProtocol extends EncryProtocol<String> {
    String recordId;
    String replyId;
    String content;

    public HabitRecordCommentProtocol setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public HabitRecordCommentProtocol setReplyId(String replyId) {
        this.replyId = replyId;
        return this;
    }

    public HabitRecordCommentProtocol setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected String getURL() {
        return "habit/record/comment/publish";
    }

    @Override
    protected String parseFromJson(String json) {
        return json;
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("recordId", recordId);
        params.put("content", content);
        // TextUtils.isEmpty is true for both null and "", so a plain comment, where setReplyId was
        // never called or got "", sends no replyId key at all.
        if (!TextUtils.isEmpty(replyId))
            params.put("replyId", replyId);
        return params;
    }
}
