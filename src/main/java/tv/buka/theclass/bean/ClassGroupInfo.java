/*
 * Class entry whose grade, image, teacher and school names are read from the JSON keys given in
 * SerializedName instead of the field names; fields without the annotation, such as isChecked, use
 * their own names as keys.
 */
package tv.buka.theclass.bean;

import com.google.gson.annotations.SerializedName;

public class ClassGroupInfo {
    public int school_id;//学校ID
    @SerializedName("grade_name")
    public String subTitle;//年级名字
    public int class_id;//班级ID
    @SerializedName("class_img_url")
    public String headImg;//班级头像
    public boolean isChecked;
    @SerializedName("teacher_name")
    public String teacherName;//老师名字
    public int teacher_id;//老师ID
    @SerializedName("school_name")
    public String title;//学校名字
    public int class_num;//班级代码
    public int _id;//id
}
