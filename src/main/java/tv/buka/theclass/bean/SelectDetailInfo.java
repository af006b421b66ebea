/*
 * Collects the choices made while picking a school, school type, grade segment and class; each
 * choice keeps its id and name side by side.
 */
package tv.buka.theclass.bean;

/**
 * 描述： 选择的所有详情信息
 */
public class SelectDetailInfo {

    //学校的id，名称
    public int school_id;
    public String school_name;

    //学校类型的id，名称
    public int school_type;
    public String school_type_name;

    //年级段的id，名称, 班级数
    public int school_grade_id;
    public String school_grade_name;
    public int school_grade_class_num;

    //班级id
    public int classNameId;

    //班级名称
    public String className;
}
