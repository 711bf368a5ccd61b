// Stand-in for Urban Airship's push manager (com.urbanairship.push.PushManager): keeps what the app sets (tags,
// user notifications switch, vibration, quiet time) in shared preferences, owns the channel id (made here
// once, as no Airship server is reached) and handles an incoming push as the service would: posts a notification
// through the notification factory when notifications are on and the message has an alert, then hands the
// message to the app's AirshipReceiver subclass (the receivers the manifest declares).
package com.urbanairship.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushManager {

    static final String PREFERENCES = "com.urbanairship.push";
    private static final String TAG = "PushManager";

    private final Context context;
    private final SharedPreferences preferences;
    private final NotificationFactory notificationFactory;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<ComponentName> receivers;

    public PushManager(Context context, AirshipConfigOptions options) {
        this.context = context.getApplicationContext();
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.notificationFactory = new NotificationFactory(this.context, this, options.notificationChannel);
    }

    /** Called at take-off: the first take-off creates the channel and tells the receiver. */
    public void init() {
        if (getChannelId() == null) {
            String channelId = UUID.randomUUID().toString();
            preferences.edit().putString("channel_id", channelId).apply();
            deliver(new Intent(AirshipReceiver.ACTION_CHANNEL_UPDATED)
                    .putExtra(AirshipReceiver.EXTRA_CHANNEL_ID, channelId)
                    .putExtra(AirshipReceiver.EXTRA_CHANNEL_CREATED, true));
        }
    }

    public String getChannelId() {
        return preferences.getString("channel_id", null);
    }

    /** A copy of the channel's tags. */
    public Set<String> getTags() {
        return new HashSet<>(preferences.getStringSet("tags", Collections.<String>emptySet()));
    }

    /**
     * Tags are only stored here. Airship's push manager also updates the channel registration, and
     * here no channel update reaches the receiver.
     */
    public void setTags(Set<String> tags) {
        preferences.edit().putStringSet("tags", new HashSet<>(tags)).apply();
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean("user_notifications_enabled", enabled).apply();
    }

    boolean getUserNotificationsEnabled() {
        return preferences.getBoolean("user_notifications_enabled", false);
    }

    public boolean isVibrateEnabled() {
        return preferences.getBoolean("vibrate_enabled", true);
    }

    public void setVibrateEnabled(boolean enabled) {
        preferences.edit().putBoolean("vibrate_enabled", enabled).apply();
    }

    public void setQuietTimeEnabled(boolean enabled) {
        preferences.edit().putBoolean("quiet_time_enabled", enabled).apply();
    }

    /** Sets the daily quiet time; only the time of day of each date counts. */
    public void setQuietTimeInterval(Date startTime, Date endTime) {
        preferences.edit()
                .putInt("quiet_time_start", minuteOfDay(startTime))
                .putInt("quiet_time_end", minuteOfDay(endTime))
                .apply();
    }

    /** True when quiet time is on and the time of day is from its start up to (not including) its end. */
    public boolean isInQuietTime() {
        int start = preferences.getInt("quiet_time_start", -1);
        int end = preferences.getInt("quiet_time_end", -1);
        if (!preferences.getBoolean("quiet_time_enabled", false) || start < 0 || end < 0) {
            return false;
        }
        int now = minuteOfDay(new Date());
        return start <= end ? now >= start && now < end : now >= start || now < end;
    }

    private static int minuteOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    public NotificationFactory getNotificationFactory() {
        return notificationFactory;
    }

    /** Shows the notification in place of the one posted before under this id. */
    public void updateNotification(PushMessage message, Notification notification, int notificationId) {
        if (notification != null) {
            NotificationManagerCompat.from(context).notify(notificationId, notification);
        }
    }

    /**
     * Handles a received push as the service does: the legacy in-app manager sees it, a notification is posted
     * when user notifications are on and it carries an alert, and the app's receiver is told.
     */
    public void processPush(PushMessage message) {
        UAirship.shared().getLegacyInAppMessageManager().onPushReceived(message);
        int notificationId = -1;
        String alert = message.getAlert();
        if (getUserNotificationsEnabled() && alert != null && !alert.isEmpty()) {
            int id = notificationFactory.nextId();
            Notification notification = notificationFactory.createNotification(message, id);
            if (notification != null) {
                NotificationManagerCompat.from(context).notify(id, notification);
                notificationId = id;
            }
        }
        deliver(new Intent(AirshipReceiver.ACTION_PUSH_RECEIVED)
                .putExtra(AirshipReceiver.EXTRA_PUSH_MESSAGE_BUNDLE, message.getPushBundle())
                .putExtra(AirshipReceiver.EXTRA_NOTIFICATION_ID, notificationId));
    }

    /** The intent a tap (or dismissal) of the notification sends to the app's receiver. */
    PendingIntent notificationIntent(String action, PushMessage message, int notificationId) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        List<ComponentName> targets = receivers();
        if (targets.isEmpty()) {
            if (!AirshipReceiver.ACTION_NOTIFICATION_OPENED.equals(action)) {
                return null;
            }
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            return launch == null ? null : PendingIntent.getActivity(context, notificationId, launch, flags);
        }
        Intent intent = new Intent(action)
                .setComponent(targets.get(0))
                .putExtra(AirshipReceiver.EXTRA_PUSH_MESSAGE_BUNDLE, message.getPushBundle())
                .putExtra(AirshipReceiver.EXTRA_NOTIFICATION_ID, notificationId);
        int requestCode = notificationId * 2 + (AirshipReceiver.ACTION_NOTIFICATION_OPENED.equals(action) ? 0 : 1);
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /** Hands the intent to each AirshipReceiver the app declares, on the main thread, as a broadcast would. */
    private void deliver(final Intent intent) {
        for (final ComponentName receiver : receivers()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AirshipReceiver instance = (AirshipReceiver) Class.forName(receiver.getClassName())
                                .getDeclaredConstructor().newInstance();
                        instance.onReceive(context, new Intent(intent).setComponent(receiver));
                    } catch (ReflectiveOperationException e) {
                        Log.e(TAG, "Cannot deliver to " + receiver.getClassName(), e);
                    }
                }
            });
        }
    }

    /** The manifest's receivers that extend AirshipReceiver. */
    private synchronized List<ComponentName> receivers() {
        if (receivers == null) {
            receivers = new ArrayList<>();
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
                if (info.receivers != null) {
                    for (ActivityInfo receiver : info.receivers) {
                        try {
                            if (AirshipReceiver.class.isAssignableFrom(Class.forName(receiver.name))) {
                                receivers.add(new ComponentName(context.getPackageName(), receiver.name));
                            }
                        } catch (ClassNotFoundException e) {
                            Log.w(TAG, "Receiver class not found: " + receiver.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Cannot read the manifest's receivers", e);
            }
            if (receivers.isEmpty()) {
                Log.w(TAG, "No AirshipReceiver in the manifest: pushes reach no receiver");
            }
        }
        return receivers;
    }
}
