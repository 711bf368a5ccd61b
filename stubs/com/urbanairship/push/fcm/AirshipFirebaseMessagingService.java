// Stand-in for Urban Airship's FCM integration (com.urbanairship.push.fcm.AirshipFirebaseMessagingService): hands
// a Firebase message to the push manager, which posts the notification and tells the app's receiver.
package com.urbanairship.push.fcm;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

/**
 * Unlike the library's, not a FirebaseMessagingService.
 */
public class AirshipFirebaseMessagingService {

    private AirshipFirebaseMessagingService() {
    }

    /** Processes the message on the calling thread. */
    public static void processMessageSync(Context context, RemoteMessage message) {
        UAirship.shared().getPushManager().processPush(new PushMessage(message.getData()));
    }
}
