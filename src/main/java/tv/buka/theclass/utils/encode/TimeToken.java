/*
 * Stores the offset of a supplied millisecond time from the device clock; getTimeToken adds it
 * back, so a time 5000 ms ahead yields now plus 5000.
 */
package tv.buka.theclass.utils.encode;

import java.util.Calendar;

public class TimeToken {

    private static long TIMEGAP = 0;

    // 当前返回时间
    public static void saveTimeToken(long currentTime){
        TIMEGAP = currentTime - Calendar.getInstance().getTimeInMillis();
    }

    public static long getTimeToken(){
        return TIMEGAP + Calendar.getInstance().getTimeInMillis();
    }

    public static long getTimeGap(){
        return TIMEGAP;
    }

    public static void setTimeGap(long gap) {
        TIMEGAP = gap;
    }

}
