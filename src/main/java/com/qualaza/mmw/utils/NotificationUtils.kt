/*
 * Posts a notification that reopens SessionActivity in a fresh task, with a custom sound, the
 * launcher icon as its large icon, vibration and auto-cancel. Callers reach one shared instance
 * through getInstance. The notification uses the same channel id that the private channel setup
 * registers on API 26 and later.
 */
package com.qualaza.mmw.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.qualaza.mmw.R
import com.qualaza.mmw.ui.features.SessionActivity
import com.urbanairship.UAirship

class NotificationUtils {

    val ANDROID_CHANNEL_NAME = "ANDROID CHANNEL"

    companion object {
        /**
         * Created with the companion object, so every getInstance call returns this same object.
         */
        private val instance = NotificationUtils()
        fun getInstance() : NotificationUtils {
            return instance
        }
    }

    /**
     * Does nothing unless className is exactly SessionActivity. Posting with an id that is already
     * showing updates that notification instead of adding another.
     */
    fun displayNotification(c: Context, notificationTitle: String, notificationText: String, className: String, notificationId: Int) {


        //Push notification shall be visible only if user in Main Activity [Session Activity]

        if (className.equals("SessionActivity")) {
            val notificationIntent = Intent(c, SessionActivity::class.java)
            // Clearing the task means a tap discards the existing back stack and starts
            // SessionActivity as its new root.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            val intent = PendingIntent.getActivity(c, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
            // The sound is a raw resource, addressed through an android.resource URI built from
            // the package name and the resource id.
            val sound: Uri = Uri.parse("android.resource://" + UAirship.getApplicationContext().packageName + "/" + R.raw.workflow_sad)

            val channelId = "com.qualaza.mmw"

            val builder: NotificationCompat.Builder = NotificationCompat.Builder(c, channelId)
                    .setSmallIcon(R.drawable.ic_notification) // notification icon

            val bitmap = BitmapFactory.decodeResource(c.resources, R.mipmap.ic_launcher)
            builder.setLargeIcon(bitmap)
            // Maximum priority sets how prominently it shows before API 26. The vibration pattern
            // waits one second, then vibrates for one second, and auto-cancel removes the
            // notification once tapped.
            builder.setContentTitle(notificationTitle) // title for notification
                    .setContentText(notificationText) // message for notification
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(intent) // open SessionActivity on click
                    .setVibrate(longArrayOf(1000, 1000))
                    .setAutoCancel(true)
                    .setSound(sound)

            val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(c)
            notificationManager.notify(notificationId, builder.build());
        }
    }

    private fun createNotificationChannel(c: Context) {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val importance = NotificationManager.IMPORTANCE_HIGH
            // Uses the same id as the builder's channel, so notifications posted there get high
            // importance on API 26 and later.
            val channel = NotificationChannel("com.qualaza.mmw", ANDROID_CHANNEL_NAME, importance)

            // Register the channel with the system
            val notificationManager = c.getSystemService(NotificationManager::class.java)
            notificationManager!!.createNotificationChannel(channel)
        }
    }
}
