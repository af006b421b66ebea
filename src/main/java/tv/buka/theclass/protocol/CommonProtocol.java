/*
 * Loads a list of shared configuration entries of one kind, chosen by the integer type sent to
 * config/select.do, and parses the array reply into CommonInfo objects. Unlike most requests in
 * this package, getParams sends only the type and never calls putTokenAndDevice.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 通用信息获取协议（包括性别、关系、区域、学校等）
 */
public class CommonProtocol extends BaseProtocol<List<CommonInfo>>
{
    /** 性别协议 */
    public static final int TYPE_GENDER = 1;
    /** 区域协议 */
    public static final int TYPE_AREA = 2;
    /** 关系协议 */
    public static final int TYPE_RELATION = 3;
    /** 教师分类协议 */
    public static final int TYPE_TEACHER_TYPE = 4;
    /** 学校分类协议 */
    public static final int TYPE_SCHOOL_TYPE = 5;

    /**
     * Sent exactly as given; nothing checks it against the TYPE_ constants, so for example 6 goes
     * out as type=6.
     */
    private int type;

    /**
     * 构造函数
     * @param type 协议类型：1. 性别 2. 区域 3. 关系 4. 教师分类 5. 学校分类
     */
    public CommonProtocol(int type)
    {
        this.type = type;
    }

    @Override
    protected String getURL()
    {
        return "config/select.do";
    }

    @Override
    protected List<CommonInfo> parseFromJson(String jsonStr)
    {
        Type type = new TypeToken<List<CommonInfo>>(){}.getType();
        return GsonUtil.json2List(jsonStr, type);
    }

    @Override
    protected Map<String, String> getParams()
    {
        put("type", type);
        return params;
    }
}
