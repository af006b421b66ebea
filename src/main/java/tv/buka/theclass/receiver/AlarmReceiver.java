/*
 * Schedules wake-up alarms at a clock time and receives them back. onReceive hands the alarm id to
 * HabitBean.onAlarm. Callers give an hour and minute plus optional extras; the time is placed
 * today, or tomorrow if it has already passed. setAlarm wraps the id and extras in a broadcast
 * PendingIntent keyed by the id, replacing any earlier alarm with the same id.
 */
package tv.buka.theclass.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import tv.buka.theclass.bean.HabitBean;

/**
 * 闹钟
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * setAlarm builds every alarm intent with this action.
     */
    public static final String ACTION = "com.mitabex.student.alarm";

    private static final int ALARM_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra becomes 0.
        int id = intent.getIntExtra("id", 0);
        HabitBean.onAlarm(context, id);
    }

    /**
     * 指定时间的闹钟，今天已过则顺延到明天
     *
     * @param context
     * @param id
     * @param hour
     * @param minute
     * @param params
     */
    public static void setTomorrowAlarm(Context context, int id, int hour, int minute, Map<String, Object> params) {
        Calendar calendar = Calendar.getInstance();
        // Uses today's date with the given hour and minute and zero seconds; milliseconds keep the
        // value from getInstance. Example: at 09:30 with hour 8, minute 0, today's 08:00 has
        // passed, so 86,400,000 ms is added, giving 08:00 tomorrow.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
        long time = calendar.getTimeInMillis();
        if (time < System.currentTimeMillis())
            time += 24 * 60 * 60 * 1000;
        setAlarm(context, id, time, params);
    }

    /**
     * 下一次
     *
     * @param context
     * @param id
     * @param hour
     * @param minute
     * @param params
     */
    public static void setNextAlarm(Context context, int id, int hour, int minute, Map<String, Object> params) {
        // Computes exactly the same time as setTomorrowAlarm.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
        long time = calendar.getTimeInMillis();
        if (time < System.currentTimeMillis())
            time += 24 * 60 * 60 * 1000;
        setAlarm(context, id, time, params);
    }

    /**
     * 设置闹钟
     *
     * @param context
     * @param id        id
     * @param alarmTime 时间
     */
    public static void setAlarm(Context context, int id, long alarmTime, Map<String, Object> params) {

        Intent intent = new Intent(ACTION);
        intent.putExtra("id", id);
        if (params != null) {
            Set<String> set = params.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every extra value is stored as a string, so a null value becomes "null".
                intent.putExtra(key, "" + params.get(key));
            }
        }

        // The id is the request code, and FLAG_CANCEL_CURRENT cancels an existing pending intent
        // for that id, so rescheduling an id replaces its alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 19, set() may be batched. setWindow with a zero-length window asks for delivery
        // at the given time.
        if (Build.VERSION.SDK_INT >= 19)
            am.setWindow(AlarmManager.RTC_WAKEUP, alarmTime, 0, pendingIntent);
        else
            am.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
    }
}
