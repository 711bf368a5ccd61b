/*
 * Wraps one NotificationCompat builder and the system notification manager. The builder is kept
 * between calls, so text and progress set earlier stay on later notifications. displayNotification
 * only fills in the builder, and nothing appears until displayNotificationId posts it under the
 * given id; reusing an id updates the existing notification.
 */
package com.qualaza.mmw.utils;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class NotificationUtils2
{
    private Context mContext;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    public NotificationUtils2(Context context)
    {
        mContext = context;
        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are built for the channel id com.qualaza.mmw; on Android versions with
        // notification channels, that channel must already exist for them to appear.
        mBuilder = new NotificationCompat.Builder(context, "com.qualaza.mmw");
    }

    public void displayNotification(String titleText, String contentText, int defaultNotificationIcon)
    {
        mBuilder.setContentTitle(titleText)
                .setContentText(contentText)
                .setSmallIcon(defaultNotificationIcon);
    }

    public void displayNotificationId(String messageTitle, String messageBody, Boolean indeterminate, int progressMax, int notificationProgress, Boolean androidIndeterminate, final int notificationIdUpdate)
    {
        // A null title or body leaves the previous builder value in place.
        if (messageTitle != null)
        {
            mBuilder.setContentTitle(messageTitle);
        }
        if (messageBody != null)
        {
            mBuilder.setContentText(messageBody);
        }

        if (indeterminate)
        {
            // The arguments are passed as max, progress and indeterminate, so progressMax is
            // the maximum value of the bar.
            mBuilder.setProgress(progressMax, notificationProgress, androidIndeterminate);
        }

        mNotifyManager.notify(notificationIdUpdate, mBuilder.build());
    }
}
