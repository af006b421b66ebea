/*
 * Adds a contact by phone number through contact/add.do, together with a child's name and class
 * id, and parses the reply into a ContactDetailInfo. All three values are fixed at construction
 * and sent with the token and device entries.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 通讯录添加用户协议
 * @params String phone_num : 手机号
 *         String name : 孩子昵称
 *         int class_id : 孩子所在班级id
 *         
 */
public class ContactAddUserProtocol extends BaseProtocol<ContactDetailInfo>
{
    private String phoneNum;
    private String childName;
    private int classId;

    public ContactAddUserProtocol(String phoneNum, String childName, int classId)
    {
        this.phoneNum = phoneNum;
        this.childName = childName;
        this.classId = classId;
    }

    @Override
    protected String getURL()
    {
        return "contact/add.do";
    }

    @Override
    protected ContactDetailInfo parseFromJson(String jsonStr)
    {
        return GsonUtil.json2Bean(jsonStr, ContactDetailInfo.class);
    }

    @Override
    protected Map<String, String> getParams()
    {
        put("phone_num", phoneNum);
        // The child's name goes under the shared NAME key, the same key CompleteInfoProtocol uses
        // for the user's own name.
        put(ConstantUtil.NAME, childName);
        put("class_id", classId);
        putTokenAndDevice();
        return params;
    }
}
