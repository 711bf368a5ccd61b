/*
 * Configures Airship at startup. createAirshipConfigOptions supplies app credentials and the
 * default notification channel, and it sets up the MMW preferences store. onAirshipReady enables
 * user notifications and, on Android O and later, registers that channel.
 */
package com.qualaza.mmw.processes.managers.services.urbanAirship;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.pixplicity.easyprefs.library.Prefs;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public class UrbanAutoPilot extends Autopilot {

    public static final String CHANNEL = "mmwChannel";

    @Override
    public void onAirshipReady(UAirship airship) {
        //do stuff when airship is ready.
        airship.getPushManager().setUserNotificationsEnabled(true);
        // Notification channels exist only from API 26; the channel's visible name is the same as
        // its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) UAirship.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Create a notification channel
            NotificationChannel mChannel =
                    new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
             // Clears the vibration pattern when Airship's vibrate setting is off or quiet time is
             // active at startup. Sound is always cleared, and Android keeps these channel
             // settings fixed once the channel is created.
             if(!UAirship.shared().getPushManager().isVibrateEnabled() || UAirship.shared().getPushManager().isInQuietTime())
               mChannel.setVibrationPattern(null);
            mChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        //set up airship config options here

        AirshipConfigOptions airshipConfigOptions = new AirshipConfigOptions.Builder()
                .setDevelopmentAppKey("YOUR_DEVELOPMENT_APP_KEY")
                .setDevelopmentAppSecret("YOUR_DEVELOPMENT_APP_SECRET")
                .setInProduction(false)
                .setFcmSenderId("YOUR_FCM_SENDER_ID")
                .setNotificationChannel(CHANNEL)
                .build();

        // Prefs is built before its static calls below, which need the store to exist.
        new Prefs
                .Builder()
                .setContext(context)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName("MMW")
                .build();
        // Defaults the push preference to on only when no value exists, so a choice already saved
        // is kept.
        if(!Prefs.contains("USER_HAS_PUSH_ON"))
        Prefs.putBoolean("USER_HAS_PUSH_ON",true);

        return airshipConfigOptions;
    }
}
