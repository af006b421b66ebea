/*
 * Keeps the offset between server time and the device clock, so time tokens follow server time.
 */
package com.lansaza.rxhttp.utils.encrypt;

import java.util.Calendar;

public class TimeToken {

    /**
     * 客户端与服务器时间差值.
     */
    private static long TIMEGAP;

    /**
     * 同步服务器时间.
     */
    public static void saveTimeToken(long timeGap) {
        // Example: if the server time passed in is 1000 ms ahead of the local clock, TIMEGAP
        // becomes 1000 and later tokens run 1000 ms ahead.
        TIMEGAP = timeGap - Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Before either setter is called, the offset is 0 and the token is the local time in
     * milliseconds.
     */
    public static long getTimeToken() {
        return TIMEGAP + Calendar.getInstance().getTimeInMillis();
    }

    public static long getTimeGap() {
        return TIMEGAP;
    }

    /**
     * 记录手机本地时间差值.
     */
    public static void setTimeGap(long time) {
        // Stores the offset directly, unlike saveTimeToken, which computes it from a server time.
        TIMEGAP = time;
    }
}
