/*
 * Fetches the details of a single contact whose id is set in the constructor and maps the JSON
 * onto ContactDetailInfo. The id is sent under the key held in ConstantUtil.CONTACT_ID, so
 * changing that constant changes this request along with every other user of it.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

public class QueryContactUserInfoProtocol extends BaseProtocol<ContactDetailInfo> {
    private int contactId;

    public QueryContactUserInfoProtocol(int contactId) {
        this.contactId = contactId;
    }

    @Override
    protected String getURL() {
        return "contact/info.do";
    }

    @Override
    protected ContactDetailInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, ContactDetailInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        put(ConstantUtil.CONTACT_ID, contactId);
        putTokenAndDevice();
        return params;
    }
}
