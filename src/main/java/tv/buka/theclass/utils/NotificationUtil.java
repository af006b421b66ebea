/*
 * Builds and posts the reminder for one habit: the name and user-habit id come from HabitBean and
 * go, with the habit id, into an Intent for HabitMainActivity inside a PendingIntent, and the
 * notification is posted on the "habit" channel.
 */
package tv.buka.theclass.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.ui.activity.habit.HabitMainActivity;

public class NotificationUtil {

    private static final String CHANNEL_HABIT = "habit";

    /**
     * Posts the reminder of the habit, one notification per habit id. Tapping it opens the habit
     * the way the habitDetail link does.
     */
    public static void showHabitNotification(Context context, int habitId) {
        String name = HabitBean.getNameById(context, habitId);

        Intent intent = new Intent(context, HabitMainActivity.class);
        intent.putExtra("id", HabitBean.getUserHabitIdById(context, habitId));
        // habitId travels as a String extra, so the receiver must read it with getStringExtra.
        intent.putExtra("habitId", habitId + "");
        intent.putExtra("title", name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The habit id as request code keeps one PendingIntent per habit; FLAG_UPDATE_CURRENT
        // refreshes its extras when that habit fires again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, habitId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one that already exists does not add a second.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_HABIT,
                    context.getString(R.string.habit_notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_HABIT)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(name)
                .setContentText(context.getString(R.string.habit_notify_text))
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .build();
        // The habit id as notification id makes a new reminder for the same habit replace the
        // earlier one.
        manager.notify(habitId, notification);
    }
}
