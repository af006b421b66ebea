/*
 * Asks for the play record of a course and returns the raw JSON text unparsed. getParams sets
 * userType to student on every call before adding token and device, so any earlier userType entry
 * is replaced.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

public class PlayRecordProtocol extends BaseProtocol<String> {
    @Override
    protected String getURL() {
        return "stats/get/playrecord.do";
    }

    @Override
    protected String parseFromJson(String json) {
        return json;
    }

    public PlayRecordProtocol id(String id) {
        params.put("courseId", id);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("userType", "student");
        putTokenAndDevice();
        return params;
    }
}
