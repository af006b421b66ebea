/*
 * Turns millisecond timestamps into display strings in the device's default time zone, and parses
 * one fixed pattern back to milliseconds. formatDateTime(long) measures the time elapsed since the
 * timestamp and picks a relative phrase, a today/yesterday label from isDay, or a fixed pattern
 * passed to the two-argument formatter. getCalendarYear and getDays supply the current year's day
 * count for the last cutoff.
 */
package tv.buka.theclass.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间日期格式化工具
 */
public class DateTimeUtilB {
    private static final String DATE_YEAR = "yyyy";
    private static final String DATE_TIME_MONTH = "MM-dd HH:mm";
    private static final String DATE_TIME_HOUR = "HH:mm";
    private static final String DATE_TIME_MILL = "yyyy-MM-dd HH:mm";
    /**
     * DATE_TIME_MILL and DATE_TIME0 hold the same pattern, so formatDateTimeMill and
     * formatDateTime0 give identical output.
     */
    private static final String DATE_TIME0 = "yyyy-MM-dd HH:mm";


    /**
     * 1 将时间戳转为时间字符串
     *  0格式化输出
     * @return  1刚刚    2 1 - 59分钟前   3 1 - 5小时前 大于当天显示是 今天 02:23
     *   大于5小时，小于等于第一天显示是  昨天  21:23 或 08-21 23:17  大于两天显示： 2016-08-29 13:21
     **/
    public static String formatDateTime(long dateTime) {
        long nowTime = System.currentTimeMillis();
        // Elapsed minutes, hours and days are each truncated, so 90 seconds counts as 1 minute and
        // 119 minutes as 1 hour. A future timestamp gives a negative count and lands in the first
        // branch.
        long minTime = (nowTime - dateTime) / 1000 / 60;
        long hourTime = minTime / 60;
        long dayTime = hourTime / 24;

        // Branches in order: up to 1 minute gives 刚刚, 2 to 59 minutes N分钟前, and 1 to 5 whole hours
        // N小时前. From 6 to 47 hours the result is a 今天/昨天 label joined to HH:mm with no space, or
        // MM-dd HH:mm when isDay returns null. Up to the current year's day count it is MM-dd
        // HH:mm, and anything older gets the full date. For example, 150 minutes gives 2小时前.
        if (minTime <= 1) {
            return "刚刚";
        } else if (minTime >= 1 && minTime <= 59) {
            return minTime + "分钟前";
        } else if (minTime > 59 && hourTime < 6) {
            return hourTime + "小时前";
        } else if (hourTime > 5 && dayTime <= 1) {
            String day = isDay(dateTime);
            return day != null ? day + formatDateTimeHour(dateTime) : formatDateTimeMMSS(dateTime);
        } else if (dayTime > 1 && (dayTime <= getDays(getCalendarYear(dateTime)))) {
            return formatDateTimeMMSS(dateTime);
        } else {
            return formatDateTimeMill(dateTime);
        }
    }


    /**
     * 判断时间戳是今天还是昨天，都不是时返回null
     */
    public  static  String isDay(long millSec){
        String dataString = null;
        Date date = new Date(millSec);
        // Calendar.getInstance starts from the current time; clearing the time fields leaves the
        // start of today, and yesterday begins exactly 24 hours earlier.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date todaybegin = cal.getTime();
        Date yesterdaybegin = new Date(todaybegin.getTime()
                - 3600 * 24 * 1000);
        // Any instant at or after today's midnight, including a future one, counts as today.
        if (!date.before(todaybegin)) {
            dataString = "今天";
        } else if (!date.before(yesterdaybegin)) {
            dataString = "昨天";
        }
        return dataString;
    }

    /**
     * 格式化时间输出 2：
     * @return  如 ：2016-08-29 21:18
     **/
    public static String formatDateTime0(long dateTime) {
        return formatDateTime(dateTime, DATE_TIME0);
    }

    /**
     * 格式化时间输出 3：
     * @return  如 ：22:19
     **/
    public static String formatDateTimeHour(long dateTime) {
        return formatDateTime(dateTime, DATE_TIME_HOUR);
    }

    /**
     * 格式化时间输出 5：
     * @return 如 :2016-08-19 11:20
     **/
    public static String formatDateTimeMill(long dateTime) {
        return formatDateTime(dateTime, DATE_TIME_MILL);
    }

    /**
     * 格式化时间输出 6：
     * @return 如 :08-29 11:20
     **/
    public static String formatDateTimeMMSS(long dateTime) {
        return formatDateTime(dateTime, DATE_TIME_MONTH);
    }

    /**
     * 基础格式化
     **/
    public static String formatDateTime(long dateTime, String formatDate) {
        Date date = new Date(dateTime);
        // A new SimpleDateFormat on each call keeps callers from sharing one formatter, which is
        // not thread-safe.
        SimpleDateFormat format2 = new SimpleDateFormat(formatDate);
        return format2.format(date);
    }

    /**
     * 得到当前年份
     **/
    public static int getCalendarYear(long dateTime) {
        // The year comes from the current clock; the dateTime argument is not read.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format2 = new SimpleDateFormat(DATE_YEAR);
        return Integer.parseInt(format2.format(date));
    }

    /**
     * 将时间字符串转为毫秒时间戳
     *
     * @param Time 2016-08-25 23:20:00
     * @return 毫秒数
     */
    public static long getTimeMill(String Time) throws ParseException {
        // The pattern requires seconds, so input such as 2016-08-25 23:20 makes parse throw
        // ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = simpleDateFormat.parse(Time);
        long timeMill = date.getTime();
        return timeMill;
    }

    /**
     * 求该年的总天数
     */
    public static int getDays(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);

        // Only the year is changed on today's calendar, so the maximum day of the year is 366 for
        // a leap year such as 2016 and 365 otherwise.
        return calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
    }
}
