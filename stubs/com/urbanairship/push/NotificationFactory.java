// Stand-in for Urban Airship's notification factory: builds the notification for a push message (title,
// alert, small icon, the channel of the config options) whose tap and dismissal go to the app's AirshipReceiver,
// and (re)creates a notification channel with the push manager's vibration setting.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.urbanairship.AirshipReceiver;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationFactory {

    private static final String DEFAULT_CHANNEL = "com.urbanairship.default";

    private final Context context;
    private final PushManager pushManager;
    private final String channelId;
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private int smallIconId;

    NotificationFactory(Context context, PushManager pushManager, String channelId) {
        this.context = context;
        this.pushManager = pushManager;
        this.channelId = channelId != null ? channelId : DEFAULT_CHANNEL;
    }

    public void setSmallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
    }

    int nextId() {
        return nextId.getAndIncrement();
    }

    /** The notification for the message, or null if it has no alert. */
    public Notification createNotification(PushMessage message, int notificationId) {
        String alert = message.getAlert();
        if (alert == null || alert.isEmpty()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(channelId) == null) {
                setupNotificationChannel(channelId, null);
            }
        }
        String title = message.getTitle();
        if (title == null) {
            title = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIconId != 0 ? smallIconId : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(alert)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
                .setAutoCancel(true)
                .setContentIntent(pushManager.notificationIntent(
                        AirshipReceiver.ACTION_NOTIFICATION_OPENED, message, notificationId))
                .setDeleteIntent(pushManager.notificationIntent(
                        AirshipReceiver.ACTION_NOTIFICATION_DISMISSED, message, notificationId));
        if (!pushManager.isInQuietTime()) {
            builder.setDefaults(Notification.DEFAULT_SOUND
                    | (pushManager.isVibrateEnabled() ? Notification.DEFAULT_VIBRATE : 0));
        }
        return builder.build();
    }

    /** Creates the channel (Android O and later) with the given sound (none if null) and the vibration setting. */
    public void setupNotificationChannel(String id, Uri sound) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT);
        boolean vibrate = pushManager.isVibrateEnabled() && !pushManager.isInQuietTime();
        channel.enableVibration(vibrate);
        if (!vibrate) {
            channel.setVibrationPattern(null);
        }
        channel.setSound(sound, null);
        manager.createNotificationChannel(channel);
    }
}
