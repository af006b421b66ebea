/*
 * Turns epoch-millisecond timestamps into display strings for players, lists and chat-style
 * labels, and runs resend countdowns on buttons and text views. Relative labels come from
 * getTimeShowString(long, boolean). It compares the time with local midnight and falls back to
 * isSameWeekDates, getWeekOfDate and getTodayTimeBucket. Most date text goes through getShownTime
 * with a pattern, and calendar fields come from getCalendar in the default time zone. No state is
 * shared between calls, and every formatter and calendar is built per call.
 */
package tv.buka.theclass.utils;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.encode.TimeToken;

public class TimeUtil {

    public static String getTimeForPlayer(long current) {
        // Milliseconds are cut down to whole seconds. For example, 3725000 ms gives 3725 s, which
        // is 1 h, 2 min and 5 s, shown as "01:02:05". Anything under an hour drops the hour field
        // and shows "MM:SS".
        int currentInt = (int) (current / 1000);
        int hour = currentInt / 60 / 60;
        int minute = currentInt / 60 % 60;
        int second = currentInt % 60;
        return hour == 0 ? String.format(Locale.SIMPLIFIED_CHINESE, "%02d:%02d", minute, second)
                : String.format(Locale.SIMPLIFIED_CHINESE, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 时间缩写。
     *
     * @param time 基于1970年1月1日 00:00:00 的毫秒数。
     */
    public static String getTimeShowString(String time) {
        // If the text can't be parsed, the stack trace is printed and the empty string is
        // returned. Parsed values always get the full, non-abbreviated form.
        String abbrev = "";
        try {
            long t = Long.parseLong(time);
            abbrev = getTimeShowString(t, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return abbrev;
    }

    public static String getDurationTime(long start, long end) {
        // Swaps the two values by adding and subtracting, without a temporary. For example, start
        // 5 and end 3 become 8 and 5, then 3 and 5.
        if (start > end) {
            start = start + end;
            end = start - end;
            start = start - end;
        }
        // On the same local day, the date is shown once, followed by an HH:mm~HH:mm range.
        // Otherwise two yyyy.MM.dd dates are joined by "~".
        if (isSameDay(start, end)) {
            return getShownTime(start, "yyyy.MM.dd") + "　" + getShownTime(start, "HH:mm") + "~" + getShownTime(end, "HH:mm");
        } else {
            return getShownTime(start, "yyyy.MM.dd") + "~" + getShownTime(end, "yyyy.MM.dd");
        }
    }

    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Date dateOrig = new Date(milliseconds);    //原时间
        Date now = new Date();    //现在

//获得今日的零点
        Calendar todayCal = Calendar.getInstance();
        // Zeroing every time-of-day field leaves local midnight of today, and all the following
        // boundaries are derived from it.
        todayCal.set(Calendar.HOUR_OF_DAY, 0);// 制定某个小时
        todayCal.set(Calendar.MINUTE, 0);// 制定某分
        todayCal.set(Calendar.SECOND, 0);// 制定某秒
        todayCal.set(Calendar.MILLISECOND, 0);// 制定毫秒
        Date tody = todayCal.getTime();

        // Each earlier midnight is found by subtracting a fixed 86,400,000 ms.
        Date yesterday = new Date(tody.getTime() - 24 * 3600 * 1000);
        Date theDayBeforeYesterday = new Date(yesterday.getTime() - 24 * 3600 * 1000);

        String timeShowString = "";
        // The checks run from newest to oldest, so each branch only sees times earlier than the
        // previous boundary. A time in the future counts as today.
        if (dateOrig.before(tody) == false) {//今天以内
            timeShowString = "今天";
        }
        // 以下处理返回 年月日
        else if (dateOrig.before(yesterday) == false) {//昨天
            timeShowString = "昨天";
        } else if (dateOrig.before(theDayBeforeYesterday) == false) {//前天
            timeShowString = "前天";
        } else {
            // A time older than the day before yesterday but in the current week shows its weekday
            // name. Anything else shows yyyy-MM-dd.
            if (isSameWeekDates(dateOrig, now)) {
                timeShowString = getWeekOfDate(dateOrig);
            } else {// 以默认的格式
                SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                timeShowString = dateformatter.format(dateOrig);
            }
        }
        // 以下处理 返回 时分
        SimpleDateFormat timeformatter24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeStringBy24 = timeformatter24.format(dateOrig);

        // When abbreviated, today's label is replaced by a time bucket and other days keep only
        // the day label, with no clock time. Otherwise " HH:mm" is appended, for example "昨天
        // 14:05".
        if (abbreviate) {// 缩写：今天只显示时间段，其他只显示日期
            if (dateOrig.before(tody) == false) {// 在今天的情况下
                timeShowString = getTodayTimeBucket(dateOrig);
            }
        } else {
            timeShowString = timeShowString + " " + timeStringBy24;
        }

        return timeShowString;
    }

    /**
     * 本时间是过去的某个时间
     * 如果是刚刚写过的话，那么应该是在多久之前
     *
     * @return: 刚刚，几秒前，几分钟前，几小时前，yyyy-MM-dd
     */
    public static String getJustTimeS(long milliseconds) {
        // Elapsed time is measured from TimeToken.getTimeToken(), not from
        // System.currentTimeMillis().
        long timeNow = TimeToken.getTimeToken();
        long times = timeNow - milliseconds;//与现在时间相差毫秒数

        // Units are truncated. For example, 90000 ms gives "1分钟前" and 7200000 ms gives "2小时前".
        // From a full day onward, a yyyy-MM-dd date is shown. A negative difference, which means a
        // future time, falls under 1000 and shows "刚刚".
        return (times < 1000) ? "刚刚" :
                (times < 60000) ? times / 1000 + "秒前" ://秒
                        (times < (60000 * 60)) ? (times / 60000 + "分钟前") ://分钟
                                times < (60000 * 60 * 24) ? (times / (3600 * 1000) + "小时前") ://小时
                                        getShownTime(milliseconds, "yyyy-MM-dd");
    }

    /**
     * A countdown starts only while the button is clickable. A repeated call during a running
     * countdown returns null and starts no second timer.
     */
    public static CountDownTimer setButtonCoolingDown(final Button btn, final int time) {
        CountDownTimer timer = null;
        if (btn.isClickable()) {
            btn.setClickable(false);
            btn.setBackgroundDrawable(UIUtil.getDrawable(R.drawable.bg_button_grey));
            // The time argument is in seconds, and the countdown ticks once per second. Each tick
            // shows the remaining milliseconds truncated to whole seconds.
            timer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int currentTime = (int) (millisUntilFinished / 1000);
                    btn.setText(String.format("重新发送(%s)", currentTime));
                }

                @Override
                public void onFinish() {
                    btn.setText("重新获取");
                    btn.setClickable(true);
                    btn.setBackgroundDrawable(UIUtil.getDrawable(R.drawable.selector_button_green));
                }
            };
            timer.start();
        }

        return timer;
    }

    /**
     * Works like the button version, but shows the disabled state by changing the text colour
     * instead of the background.
     */
    public static CountDownTimer setTextViewCoolingDown(final TextView btn, final int time) {
        CountDownTimer timer = null;
        if (btn.isClickable()) {
            btn.setClickable(false);
            btn.setTextColor(UIUtil.getResources().getColor(R.color.text_878d9d));
            timer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int currentTime = (int) (millisUntilFinished / 1000);
                    btn.setText(String.format("重新发送 %s S", currentTime));
                }

                @Override
                public void onFinish() {
                    btn.setText("重新获取");
                    btn.setClickable(true);
                    btn.setTextColor(UIUtil.getResources().getColor(R.color.button_37acf4));
                }
            };
            timer.start();
        }

        return timer;
    }


    public static String getCurrentTime() {
        return getTimeFormat(System.currentTimeMillis());
    }

    public static String getTimeFormat(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
        new Date(time);
        return formatter.format(time);
    }

    public static String getShownTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.SIMPLIFIED_CHINESE);
        new Date(time);
        return formatter.format(time);
    }

    /**
     * The pattern comes from the caller. SimpleDateFormat throws IllegalArgumentException if the
     * pattern is invalid.
     */
    public static String getShownTime(long time, String formate) {
        SimpleDateFormat formatter = new SimpleDateFormat(formate, Locale.SIMPLIFIED_CHINESE);
        return formatter.format(time);
    }


    public static String getTodayTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
        new Date(time);
        return formatter.format(time);
    }

    public static int getDay(long time) {
        Calendar calendar = getCalendar(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @NonNull
    private static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }


    /**
     * Returns Calendar's zero-based month, so January is 0.
     */
    public static int getMonth(long time) {
        Calendar calendar = getCalendar(time);
        return calendar.get(Calendar.MONTH);
    }

    public static int getYear(long time) {
        Calendar calendar = getCalendar(time);
        return calendar.get(Calendar.YEAR);
    }


    /**
     * Compares year, month and day of month in the local time zone using the Date getters. getYear
     * counts from 1900, but both dates are offset the same way, so the comparison still holds.
     */
    public static boolean isSameDay(long ley1, long ley2) {
        Date date1 = new Date(ley1);
        Date date2 = new Date(ley2);
        return date1.getYear() == date2.getYear() &&
                date1.getMonth() == date2.getMonth() &&
                date1.getDate() == date2.getDate();
    }

    /**
     * Within the same year, WEEK_OF_YEAR is compared directly. Across adjacent years, it is
     * compared only when the earlier date is in December, because late-December days can fall in
     * week 1 of the next year. Any other year gap returns false.
     */
    public static boolean isSameWeekDates(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        cal1.setTime(date1);
        cal2.setTime(date2);
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);

        if (0 == subYear) {
            return (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR));
        } else if (1 == subYear && 11 == cal2.get(Calendar.MONTH)) {

            return (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR));
        } else if (-1 == subYear && 11 == cal1.get(Calendar.MONTH)) {
            return (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR));
        }
        return false;
    }

    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the array starting at
        // 星期日.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    // 今日的时间段
    public static String getTodayTimeBucket(Date date) {
        String timeBucket = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // KK gives 0–11 for the night and morning buckets. hh gives 1–12 for afternoon and
        // evening, so 12:30 shows as "下午 12:30".
        SimpleDateFormat timeformatter0to11 = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat timeformatter1to12 = new SimpleDateFormat("hh:mm", Locale.getDefault());

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY is 0–23, so one of the four ranges always matches.
        if (hour >= 0 && hour < 5) {
            return "凌晨 " + timeformatter0to11.format(date);
        }
        if (hour >= 5 && hour < 12) {
            return "上午 " + timeformatter0to11.format(date);
        }
        if (hour >= 12 && hour < 18) {
            return "下午 " + timeformatter1to12.format(date);
        }
        if (hour >= 18 && hour < 24) {
            return "晚上 " + timeformatter1to12.format(date);
        }
        return timeBucket;
    }
}
