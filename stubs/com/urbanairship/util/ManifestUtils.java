// Stand-in for Urban Airship (com.urbanairship.util.ManifestUtils): reads an activity's manifest entry.
package com.urbanairship.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.urbanairship.UAirship;

public final class ManifestUtils {

    private ManifestUtils() {
    }

    /** The activity's manifest entry with its meta-data, or null if the manifest does not declare it. */
    public static ActivityInfo getActivityInfo(Class<?> activity) {
        Context context = UAirship.getApplicationContext();
        try {
            return context.getPackageManager().getActivityInfo(
                    new ComponentName(context.getPackageName(), activity.getName()), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
