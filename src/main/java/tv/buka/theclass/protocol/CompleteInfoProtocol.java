/*
 * Submits the user's profile details to user/complete/info.do and parses the single-object reply
 * into a UserInfo. The four values are fixed at construction; getParams adds the token and device
 * entries and then writes the parent type id, name, parent name and avatar under their keys.
 */
package tv.buka.theclass.protocol;

import android.support.annotation.NonNull;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 完善信息协议
 * @params int parent_type_id : 家长类型id
 *         String name : 姓名
 *         String parent_name : 家长名称
 *         String avatar : 头像
 */
public class CompleteInfoProtocol extends BaseProtocol<UserInfo>
{

    private int parentTypeId;
    private String name;
    private String parentName;
    private String avatar;

    public CompleteInfoProtocol(int parentTypeId, String name, String parentName, String avatar)
    {
        this.parentTypeId = parentTypeId;
        this.name = name;
        this.parentName = parentName;
        this.avatar = avatar;
    }

    @Override
    protected String getURL()
    {
        return "user/complete/info.do";
    }

    @Override
    protected UserInfo parseFromJson(String jsonStr)
    {
        // The reply is parsed as one JSON object, not a list, so the class literal is enough and
        // no TypeToken is needed.
        return GsonUtil.json2Bean(jsonStr, UserInfo.class);
    }

    @NonNull
    @Override
    protected Map<String, String> getParams()
    {
        putTokenAndDevice();
        put("parent_type_id", parentTypeId);
        // Only the name goes through a ConstantUtil key; the other three keys are literals here,
        // so changing one changes what is sent.
        put(ConstantUtil.NAME, name);
        put("parent_name", parentName);
        put("avatar", avatar);
        return params;
    }
}
