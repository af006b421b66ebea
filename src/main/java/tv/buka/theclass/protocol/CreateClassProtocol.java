/*
 * Creates a class through class/create.do from an image URL, school id, grade id and class number,
 * and parses the reply into a CreateClassInfo. All four values are fixed at construction;
 * getParams writes them, then an empty class name, and finally the token and device entries.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.CreateClassInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 创建班级协议
 * @params String classImgUrl : 班级图片URL
 *         int school_id : 学校id
 *         int gradleId : 年级id
 *         int classNum : 班级编号
 */
public class CreateClassProtocol extends BaseProtocol<CreateClassInfo>
{
    private String classImgUrl;
    private int schoolId;
    private int gradleId;
    private int classNum;

    public CreateClassProtocol(String classImgUrl, int schoolId, int gradleId, int classNum)
    {
        this.classImgUrl = classImgUrl;
        this.schoolId = schoolId;
        this.gradleId = gradleId;
        this.classNum = classNum;
    }

    @Override
    protected String getURL()
    {
        return "class/create.do";
    }

    @Override
    protected CreateClassInfo parseFromJson(String jsonStr)
    {
        return GsonUtil.json2Bean(jsonStr, CreateClassInfo.class);
    }

    @Override
    protected Map<String, String> getParams()
    {
        put(ConstantUtil.CLASS_IMG_URL, classImgUrl);
        put("school_id", schoolId);
        put(ConstantUtil.CLASS_NUM, classNum);
        put(ConstantUtil.GRADE_ID, gradleId);
        // The class name is always sent as an empty string; no constructor argument feeds it.
        put(ConstantUtil.CLASS_NAME, "");
        putTokenAndDevice();
        return params;
    }
}
