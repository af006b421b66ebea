/*
 * Summary of work completion: result time, completed and uncompleted name lists, images, subject,
 * grade, student count and content.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class WorkFormInfo {

    //返回结果时间  單位毫秒
    public long date;

    public int complete_person_count;
    public List<String> un_completes;
    public List<String> completes;
    public String imgs;
    public String subject;
    public String grade;
    public int student_count;

    public String content;

}
