// Stand-in for Urban Airship (com.urbanairship.push.PushMessage): a push message, kept as the bundle of its
// string data (the alert under EXTRA_ALERT, the title under "com.urbanairship.title", the app's own extras).
package com.urbanairship.push;

import android.os.Bundle;

import java.util.Map;

public class PushMessage {

    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    static final String EXTRA_TITLE = "com.urbanairship.title";

    private final Bundle pushBundle;

    public PushMessage(Map<String, String> data) {
        pushBundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            pushBundle.putString(entry.getKey(), entry.getValue());
        }
    }

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = new Bundle(pushBundle);
    }

    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    public String getExtra(String key, String defaultValue) {
        String value = pushBundle.getString(key);
        return value == null ? defaultValue : value;
    }

    /** A copy of the message's data. */
    public Bundle getPushBundle() {
        return new Bundle(pushBundle);
    }

    String getTitle() {
        return pushBundle.getString(EXTRA_TITLE);
    }
}
