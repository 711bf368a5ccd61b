// Stand-in for Urban Airship's in-app messaging manager: keeps whether in-app messages are shown.
package com.urbanairship.iam;

import android.content.Context;
import android.content.SharedPreferences;

public class InAppMessageManager {

    private final SharedPreferences preferences;

    public InAppMessageManager(Context context) {
        preferences = context.getSharedPreferences("com.urbanairship.iam", Context.MODE_PRIVATE);
    }

    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("enabled", enabled).apply();
    }

    boolean isEnabled() {
        return preferences.getBoolean("enabled", true);
    }
}
