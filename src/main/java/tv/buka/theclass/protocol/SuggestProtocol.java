/*
 * Submits user feedback to the feedback endpoint. The caller's text and contact are sent with the
 * app's version, hardware and OS details, a fixed type of 1, and the token and device fields.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.PackageUtil;

public class SuggestProtocol extends BaseProtocol<Boolean> {
    private String content;
    private String contack;
    private int type = 1;

    public SuggestProtocol(String content, String contact)
    {
        this.content = content;
        contack = contact;
    }


    @Override
    protected String getURL() {
        return "user/feedback.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        // A null body yields null. Any other body yields true, whatever it contains.
        return json == null ? null : true;
    }


    @Override
    protected Map<String, String> getParams() {
        put("contact", contack);
        put("content",content);
        put("version_code", PackageUtil.getVersionCode());
        put("hardware", PackageUtil.getHardware());
        put("os", PackageUtil.getOS());
        put("type",type);
        putTokenAndDevice();
        return params;
    }
}
