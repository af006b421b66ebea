/*
 * Holds one habit's fields and copies its reminder settings into several SharedPreferences files
 * keyed by habitId, so the static lookups can work from an id alone. initData fetches the user's
 * habits. For each bean, save writes the name, reminder flag, weekday list, time and id field, and
 * starts an alarm when reminding is on; clear switches reminding off. When an alarm fires, onAlarm
 * reads those stored values back and reschedules for the next day. It shows a notification only if
 * shouleNotice finds today in the stored weekday list and no clock-in today; clock and unClock set
 * the stored clock-in time that this check reads.
 */
package tv.buka.theclass.bean;

import android.content.Context;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.prorocolencry.habit.HabitMineProtocol;
import tv.buka.theclass.receiver.AlarmReceiver;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.NotificationUtil;
import tv.buka.theclass.utils.SharePreferenceHelper;
import tv.buka.theclass.utils.TimeUtil;

public class HabitBean implements Serializable {
    public String listImgUrl;//封面
    public String name;//名称
    public int habitId;//习惯id
    public boolean isAdd;//是否已添加
    public int alreadyAddCount;//已添加的好友人数
    public int totalClockDays;//已经打卡总天数
    public int isSecret;//0-公开展示 1-不公开展示
    public int isClock;//是否打卡 0-未打卡 1-已打卡
    public int id;//习惯返回id
    /** 用户id */
    public int userId;

    public int habitTargetType;//目标类型1天，7为一周，30为一月
    public int dayNum;//目标天数
    public int persistDays;//坚持天数天
    public int[] remindFrequency;//提醒日期，
    public String remindTime;//提醒时间
    public int isRemind;//是否提醒  0-不提醒 1-提醒


    public void setReminds(List<Integer> lists) {
        // Null or empty input returns early and keeps the previous remindFrequency rather than
        // clearing it.
        if (lists == null || lists.size() == 0)
            return;

        // Each copied value is shifted up by one, so inputs 0 to 5 become 1 to 6.
        remindFrequency = new int[lists.size()];
        int len = lists.size();
        // When the last entry is 6, the loop stops one short, so the last slot keeps the array's
        // default 0, the code intToWeek renders as 周日. For example, [0, 2, 6] becomes [1, 3, 0]
        // and [6] becomes [0]. A 6 in any other position becomes 7.
        if (lists.get(lists.size() - 1) == 6) {
            remindFrequency[0] = 0;
            for (int i = 0; i < len - 1; i++) {
                remindFrequency[i] = lists.get(i) + 1;
            }
        } else {
            for (int i = 0; i < len; i++) {
                remindFrequency[i] = lists.get(i) + 1;
            }
        }
    }

    /**
     * Null, empty or seven-entry arrays show 每天 without looking at the values. Otherwise each code
     * is named through intToWeek. When the first code is 0 it is skipped in the loop and 周日 is
     * appended last, so [0, 1, 3] reads 周一, 周三, 周日 in that order.
     */
    public String getShownWeek() {
        String str = "";

        if (remindFrequency == null ||
                remindFrequency.length == 0) {
            str = "每天";
        } else if (remindFrequency.length == 7) {
            str = "每天";
        } else {
            if (remindFrequency[0] == 0) {
                for (int i = 1; i < remindFrequency.length; i++) {
                    str += (" " + intToWeek(remindFrequency[i] + ""));
                    LogUtil.d("mytag", "str = " + str);
                    LogUtil.d("mytag", "remingf " + i + " = " + remindFrequency[i]);
                }
                str += "周日 ";
            } else {
                for (int i = 0; i < remindFrequency.length; i++) {
                    str += (" " + intToWeek(remindFrequency[i] + ""));
                }
            }
        }
        return str;
    }

    /**
     * Names of the SharedPreferences files. Each file holds one value per habit, keyed by habitId
     * as a string; save writes it and the static getters read it.
     */
    private static final String HABIT_NAME = "habitName";

    private static final String HABIT_REMIND = "habitRemind";
    private static final String HABIT_REMIND_TIME = "habitRemindTime";
    private static final String HABIT_WEEK = "habitWeek";
    private static final String HABIT_UH_ID = "userHabitId";
    /**
     * Holds a System.currentTimeMillis timestamp per habit rather than a string; save, clock and
     * unClock write it, and isClockToday reads it.
     */
    private static final String HABIT_COLOC = "habitclock";


    /**
     * Maps the digit strings 0 to 6 to day names, with 0 as 周日. Each name ends in a space, and any
     * other input gives an empty string.
     */
    private String intToWeek(String str) {
        String ret = "";
        if (str.equals("0")) {
            ret = "周日 ";
        }
        if (str.equals("1")) {
            ret = "周一 ";
        }
        if (str.equals("2")) {
            ret = "周二 ";
        }
        if (str.equals("3")) {
            ret = "周三 ";
        }
        if (str.equals("4")) {
            ret = "周四 ";
        }
        if (str.equals("5")) {
            ret = "周五 ";
        }
        if (str.equals("6")) {
            ret = "周六 ";
        }
        return ret;
    }

    /**
     * Joins remindFrequency with commas, the form shouleNotice splits on. For example, [1, 3, 0]
     * builds ",1,3,0", and removing the first comma leaves "1,3,0". A null or empty array gives an
     * empty string.
     */
    public String getRemindStr() {
        String str = "";
        if (remindFrequency == null)
            return str;

        for (int i = 0; i < remindFrequency.length; i++) {
            str += "," + remindFrequency[i];
        }

        str = str.replaceFirst(",", "");
        return str;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HabitBean habitBean = (HabitBean) o;

        // Equal when habitId matches.
        return habitId == habitBean.habitId;
    }

    /**
     * Returns habitId to agree with equals, so hashed collections keep one entry per habitId even
     * when id or other fields differ.
     */
    @Override
    public int hashCode() {
        return habitId;
    }

    /**
     * Leaves out the target and reminder fields, such as dayNum, remindFrequency, remindTime and
     * isRemind.
     */
    @Override
    public String toString() {
        return "HabitBean{" +
                "listImgUrl='" + listImgUrl + '\'' +
                ", name='" + name + '\'' +
                ", habitId=" + habitId +
                ", isAdd=" + isAdd +
                ", alreadyAddCount=" + alreadyAddCount +
                ", totalClockDays=" + totalClockDays +
                ", isSecret=" + isSecret +
                ", isClock=" + isClock +
                ", id=" + id +
                ", userId=" + userId +
                '}';
    }

    /**
     * All five values are written under habitId before the alarm step, because onAlarm later reads
     * them back by id alone. The userHabitId file stores the id field, not habitId. A null
     * remindTime is stored as the text "null", which onAlarm cannot split into hour and minute.
     */
    public void save(Context context) {
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_NAME);
        helper.putString(habitId + "", name);

        helper = new SharePreferenceHelper(context, HabitBean.HABIT_REMIND);
        helper.putString(habitId + "", isRemind + "");

        helper = new SharePreferenceHelper(context, HabitBean.HABIT_WEEK);
        helper.putString(habitId + "", getRemindStr() + "");

        helper = new SharePreferenceHelper(context, HabitBean.HABIT_REMIND_TIME);
        helper.putString(habitId + "", remindTime + "");

        helper = new SharePreferenceHelper(context, HabitBean.HABIT_UH_ID);
        helper.putString(habitId + "", id + "");

        // Only isRemind 1 starts an alarm here.
        if (isRemind == 1) {
            startAlarm(context);
        }
        // Records the current time as the clock-in only when isClock is 1; otherwise the stored
        // clock-in time stays as it was.
        if (isClock == 1) {
            SharePreferenceHelper helperTemp = new SharePreferenceHelper(context, HabitBean.HABIT_COLOC);
            helperTemp.putLong(habitId + "", System.currentTimeMillis());//打卡的时间
        }
    }

    /**
     * Rewrites the name and sets the reminder flag to "0", which makes onAlarm skip both
     * rescheduling and notifying. The weekday, time and id entries stay stored.
     */
    public void clear(Context context) {
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_NAME);
        helper.putString(habitId + "", name);

        helper = new SharePreferenceHelper(context, HabitBean.HABIT_REMIND);
        helper.putString(habitId + "", "0");
    }

    /**
     * Stores the current time as the clock-in, which isClockToday compares with now through
     * TimeUtil.isSameDay.
     */
    public static void clock(Context context, String id) {
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_COLOC);
        helper.putLong(id, System.currentTimeMillis());//打卡的时间
    }

    public static void unClock(Context context, String id) {
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_COLOC);
        // Writes a time 24 hours back (1000 * 60 * 60 * 24 = 86,400,000 ms) instead of removing
        // the key, which moves the stored clock-in off today's date.
        helper.putLong(id, System.currentTimeMillis() - 1000l * 60 * 60 * 24);//打卡的时间
    }

    /**
     * Only resets the reminder flag for the given id; unlike the instance clear, it does not
     * rewrite the name.
     */
    public static void clear(Context context, String id) {
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_REMIND);
        helper.putString(id + "", "0");
    }

    /**
     * Works only from stored values, so it needs a prior save for this id. An unknown id reads the
     * default "0" and does nothing.
     */
    public static void onAlarm(Context context, int id) {

        LogUtil.d("mytag", "onalarm id = " + id);
        if (!"0".equals(HabitBean.isRemindByID(context, id))) {
            String timeformate = HabitBean.getTimeById(context, id);
            int hour = 0;
            int minute = 0;
            try {
                String[] str = timeformate.split(":");
                // The stored time must split into exactly two parts around ':'. An empty or "null"
                // value returns here before rescheduling, so no next alarm is set for that habit.
                if (str != null && str.length == 2) {
                    hour = Integer.parseInt(str[0]);
                    minute = Integer.parseInt(str[1]);
                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The next alarm is set on every day the flag is on, whatever the weekday; the weekday
            // filter applies only to the notification below.
            AlarmReceiver.setTomorrowAlarm(context, id, hour,
                    minute, null);

            // shouleNotice checks for exactly "1", so a stored flag other than "0" or "1" keeps
            // rescheduling without ever notifying.
            if (shouleNotice(context, id)) {
                LogUtil.d("mytag", "notice");
                NotificationUtil.showHabitNotification(context, id);
            }
        }
    }

    /**
     * Parses remindTime as hour and minute and schedules through setNextAlarm under habitId. A
     * null remindTime throws inside the try and is only logged, and a value that does not split
     * into two parts sets nothing.
     */
    public void startAlarm( Context context) {
        try {
            String[] str = remindTime.split(":");
            int hour;
            int minute;
            if (str != null && str.length == 2) {
                hour = Integer.parseInt(str[0]);
                minute = Integer.parseInt(str[1]);

                AlarmReceiver.setNextAlarm(context, habitId, hour, minute, null);
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static String getNameById(Context context, int id) {
        return getNameById(context, id + "");
    }

    /**
     * Falls back to the id text itself when no name was stored.
     */
    public static String getNameById(Context context, String id) {
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_NAME);
        String name = helper.getString(id, id + "");
        return name;
    }

    public static String isRemindByID(Context context, int id) {
        return isRemindByID(context, id + "");
    }

    /**
     * Defaults to "0", so ids that were never saved count as not reminding.
     */
    public static String isRemindByID(Context context, String id) {
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_REMIND);
        String isRemind = helper.getString(id, "0");
        return isRemind;
    }

    public static String getWeeksById(Context context, int id) {
        return getWeeksById(context, id + "");
    }

    public static String getWeeksById(Context context, String id) {
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_WEEK);
        String weeks = helper.getString(id, "");
        return weeks;
    }


    public static String getTimeById(Context context, int id) {
        return getTimeById(context, id + "");
    }


    public static String getTimeById(Context context, String id) {
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_REMIND_TIME);
        String time = helper.getString(id, "");
        return time;
    }


    public static String getUserHabitIdById(Context context, int id) {
        return getUserHabitIdById(context, id + "");
    }


    /**
     * Returns the id field that save stored under habitId, or an empty string.
     */
    public static String getUserHabitIdById(Context context, String id) {
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_UH_ID);
        String userHabitId = helper.getString(id, "");
        return userHabitId;
    }


    public static boolean shouleNotice(Context context, int id) {
        return shouleNotice(context, id + "");
    }

    /**
     * Needs the flag "1", today's Date.getDay value (0 for Sunday through 6 for Saturday) in the
     * stored comma list, and no clock-in today. For example, stored "1,3" on a Wednesday gives day
     * 3, a match, so the result is true unless today's clock-in is stored.
     */
    public static boolean shouleNotice(Context context, String id) {

        boolean isNeed = false;
        String isRemind = HabitBean.isRemindByID(context, id);
        //是否提醒
        if ("1".equals(isRemind)) {
            String week = HabitBean.getWeeksById(context, id);
            String nowWeek = new Date().getDay() + "";
            // An empty stored list splits into one empty element, which matches no day, so the
            // result stays false.
            String[] arr = week.split(",");
            if (arr == null || arr.length == 0) {
                return isNeed;
            }
            for (String str : arr) {
                if (str.equals(nowWeek)) {
                    if (!isClockToday(context, id)) {
                        isNeed = true;
                    }
                    // Returns at the first matching day; later entries are not examined.
                    return isNeed;
                }
            }
        }
        return isNeed;
    }

    private static boolean isClockToday(Context context, String id) {
        boolean isToday = false;
        SharePreferenceHelper helper = new SharePreferenceHelper(context, HabitBean.HABIT_COLOC);
        // A habit with no stored clock-in reads 0, the epoch, which does not fall on today.
        long time = helper.getLong(id, 0l);
        if (TimeUtil.isSameDay(time, System.currentTimeMillis())) {
            LogUtil.d("mytag", "clock true");
            isToday = true;
        } else {
            LogUtil.d("mytag", "clock false");
        }
        return isToday;
    }

    /**
     * With flag true, each returned bean is saved, which may start its alarm; with false, only its
     * name and reminder flag are rewritten. A null or empty list changes nothing.
     */
    public static void initData(final Context context, final boolean flag) {
        new HabitMineProtocol().execute(new Action1<BaseBean<List<HabitBean>>>() {
            @Override
            public void call(BaseBean<List<HabitBean>> listBaseBean) {
                if (listBaseBean.data != null && listBaseBean.data.size() > 0) {
                    for (HabitBean bean : listBaseBean.data) {
                        if(flag){
                            bean.save(context);

                        }else {
                            bean.clear(context);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            // Failures are dropped without logging, leaving all stored values as they were.
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

}
