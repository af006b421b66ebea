/*
 * Looks up contact data for one class, with the class id fixed when the object is built, and maps
 * the reply onto a single ContactClassInfo. There are no setters, so each class needs its own
 * instance.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ContactClassInfo;
import tv.buka.theclass.utils.json.GsonUtil;

public class QueryContactDetailProtocol extends BaseProtocol<ContactClassInfo> {
    private int classId;

    public QueryContactDetailProtocol(int classId) {
        this.classId = classId;
    }

    @Override
    protected String getURL() {
        return "contact/select.do";
    }

    @Override
    protected ContactClassInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, ContactClassInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        put("class_id", classId);
        putTokenAndDevice();
        return params;
    }
}
