// Stand-in for Urban Airship's legacy in-app message manager: when in-app messages are on, keeps the in-app
// message a push carries ("com.urbanairship.in_app") as the pending one. The stand-in shows no banner.
package com.urbanairship.iam;

import android.util.Log;

import com.urbanairship.push.PushMessage;

public class LegacyInAppMessageManager {

    private final InAppMessageManager inAppMessageManager;
    private String pendingMessage;

    public LegacyInAppMessageManager(InAppMessageManager inAppMessageManager) {
        this.inAppMessageManager = inAppMessageManager;
    }

    public synchronized void onPushReceived(PushMessage message) {
        String inApp = message.getExtra("com.urbanairship.in_app", null);
        if (inApp != null && inAppMessageManager.isEnabled()) {
            pendingMessage = inApp;
            Log.d("LegacyInAppMessage", "Pending in-app message: " + pendingMessage);
        }
    }
}
