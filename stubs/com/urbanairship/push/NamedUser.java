// Stand-in for Urban Airship's named user (com.urbanairship.push.NamedUser): keeps the id the app associates
// with the channel.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

public class NamedUser {

    private final SharedPreferences preferences;

    public NamedUser(Context context) {
        preferences = context.getSharedPreferences(PushManager.PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Sets the named user id; null or blank clears it. */
    public void setId(String namedUserId) {
        String id = namedUserId == null ? null : namedUserId.trim();
        if (id == null || id.isEmpty()) {
            preferences.edit().remove("named_user_id").apply();
        } else {
            preferences.edit().putString("named_user_id", id).apply();
        }
    }
}
