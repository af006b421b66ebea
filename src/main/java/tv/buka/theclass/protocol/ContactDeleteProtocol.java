/*
 * Deletes one address-book contact by id through contact/delete.do; the id is fixed at
 * construction and sent with the token and device entries.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 删除通信录好友
 * @params int contactId : 需要删除的id
 *         
 */
public class ContactDeleteProtocol extends BaseProtocol<Boolean>
{
    private int contactId;

    public ContactDeleteProtocol(int contactId)
    {
        this.contactId = contactId;
    }

    @Override
    protected String getURL()
    {
        return "contact/delete.do";
    }

    @Override
    protected Boolean parseFromJson(String jsonStr)
    {
        // Success is only the presence of a body: any non-null reply gives true, a null one gives
        // null, and false is never returned.
        return jsonStr == null ? null : true;
    }

    @Override
    protected Map<String, String> getParams()
    {
        put(ConstantUtil.CONTACT_ID, contactId);
        putTokenAndDevice();
        return params;
    }
}
