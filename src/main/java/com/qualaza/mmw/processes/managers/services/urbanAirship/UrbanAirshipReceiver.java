package com.qualaza.mmw.processes.managers.services.urbanAirship;

import android.content.Context;

import com.qualaza.mmw.utils.Log;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;

/**
 * Receives Airship push lifecycle callbacks, logs them and forwards them to UrbanAirshipManager.
 * Receipts, openings and dismissals are reported to the server. Posted notifications are recorded
 * by trigger type, and opened or dismissed ones are removed, so a later push of that type posts a
 * fresh notification rather than updating this one. Channel callbacks only log.
 */
public class UrbanAirshipReceiver extends AirshipReceiver {

    private static final String TAG = "AirshipReceiver";

    @Override
    protected void onChannelCreated(Context context, String channelId) {
        Log.i(TAG, "Channel created. Channel Id:" + channelId + ".");
    }

    @Override
    protected void onChannelUpdated(Context context, String channelId) {
        Log.i(TAG, "Channel updated. Channel Id:" + channelId + ".");

    }

    @Override
    protected void onChannelRegistrationFailed(Context context) {
        Log.i(TAG, "Channel registration failed.");
    }

    @Override
    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
        Log.i(TAG, "Received push message. Alert: " + message.getAlert() + ". posted notification: " + notificationPosted);
        // Passes the Airship message and null for the Firebase one, so the alert id is read from
        // the push bundle.
        UrbanAirshipManager.getInstance().pushNotificationLogs(context,UrbanAirshipManager.PUSH_RECEIVED,message,null);
    }

    @Override
    protected void onNotificationPosted(Context context, NotificationInfo notificationInfo) {
        Log.i(TAG, "Notification posted. Alert: " + notificationInfo.getMessage().getAlert() + ". NotificationId: " + notificationInfo.getNotificationId());
        // Records this as the active notification for its trigger type, which makes later pushes
        // of the same type update it instead of posting a new one.
        UrbanAirshipManager.getInstance().addNotification(notificationInfo);
    }

    @Override
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        Log.i(TAG, "Notification opened. Alert: " + notificationInfo.getMessage().getAlert() + ". NotificationId: " + notificationInfo.getNotificationId());
        // Reports the open, forgets the tracked notification so its type's count restarts, and in
        // the foreground deletes a cancelled job's workflow.
        UrbanAirshipManager.getInstance().pushNotificationLogs(context,UrbanAirshipManager.PUSH_OPENED,notificationInfo.getMessage(),null);
        UrbanAirshipManager.getInstance().removeNotification(notificationInfo);
        UrbanAirshipManager.getInstance().extraNotificationWork(notificationInfo.getMessage(),context);
        return true;
    }

    @Override
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo, ActionButtonInfo actionButtonInfo) {
        Log.i(TAG, "Notification action button opened. Button ID: " + actionButtonInfo.getButtonId() + ". NotificationId: " + notificationInfo.getNotificationId());
        // An action-button tap does the same work as a plain open.
        UrbanAirshipManager.getInstance().pushNotificationLogs(context, UrbanAirshipManager.PUSH_OPENED,notificationInfo.getMessage(),null);
        UrbanAirshipManager.getInstance().removeNotification(notificationInfo);
        UrbanAirshipManager.getInstance().extraNotificationWork(notificationInfo.getMessage(),context);
        return true;
    }

    @Override
    protected void onNotificationDismissed(Context context, NotificationInfo notificationInfo) {
        Log.i(TAG, "Notification dismissed. Alert: " + notificationInfo.getMessage().getAlert() + ". Notification ID: " + notificationInfo.getNotificationId());
        // Dismissal also clears tracking, so the next push of this type posts a new notification.
        UrbanAirshipManager.getInstance().pushNotificationLogs(context, UrbanAirshipManager.PUSH_DISMISSED,notificationInfo.getMessage(),null);
        UrbanAirshipManager.getInstance().removeNotification(notificationInfo);
    }
}
