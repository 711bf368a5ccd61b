package com.qualaza.mmw.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.qualaza.mmw.processes.managers.services.receiver.AlarmReceiver;

import java.util.Calendar;

/**
 * Sets and stops the app's alarms. Each alarm wakes AlarmReceiver with its request code in the
 * "request_code" extra; setting an alarm again with the same code replaces the earlier one.
 */
public class AlarmUtils {

    /**
     * The time is wall-clock time (RTC_WAKEUP), and the alarm wakes the device.
     */
    public static void backgroundAlarm(Context context, Calendar when, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        PendingIntent pendingIntent = getAlarmIntent(context, requestCode);
        long triggerAt = when.getTimeInMillis();
        // Exact alarms need the user's permission from API 31; without it the alarm may come a
        // little late.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The AllowWhileIdle variants let the alarm fire while the device dozes.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    public static void stopAlarm(Context context, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent rebuilt here matches the one set earlier (same receiver, same request
        // code), which is what lets cancel find that alarm.
        PendingIntent pendingIntent = getAlarmIntent(context, requestCode);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        pendingIntent.cancel();
    }

    private static PendingIntent getAlarmIntent(Context context, int requestCode) {
        Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        intent.putExtra("request_code", requestCode);
        // The request code keeps alarms with different codes apart. FLAG_UPDATE_CURRENT refreshes
        // the extras of a matching intent, and a mutability flag is required when targeting API 31
        // and up.
        return PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
