package tv.buka.theclass.bean;

import java.io.Serializable;

/**
 * Target settings for a habit, with a status code and an interruption reason next to the day
 * counts.
 */
public class HabitTargetBean implements Serializable {


    public int dayNum;//目标天数
    public int habitTargetType;//目标类型1天，7为一周，30为一月
    public int id;//习惯返回id
    public int isRemind;//是否提醒 1提醒，0不提醒
    public int persistDays;//已连续习惯天数
    public int status;//1-进行中 2-已超时 3-未完成 4-用户中断
    public int userId;
    public int habitTargetId;
    public int interruptReasonType;//未完成原因
    public int[] remindFrequency;//提醒日期，
    /** 习惯id */
    public int habitId;

}
