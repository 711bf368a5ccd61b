package com.qualaza.mmw.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.qualaza.mmw.BuildConfig;

import java.util.List;

/**
 * Facts about the running app: its build and whether it is in the foreground.
 */
public class AppUtils {

    /**
     * The build label to show beside the version: empty for the live release build, otherwise
     * the flavour and/or build type, e.g. "test debug".
     */
    public static String buildType() {
        // Examples: live release gives ""; live debug gives "debug"; test release gives "test".
        // trim drops the leading space when the flavour is live.
        String label = "";
        if (!BuildConfig.FLAVOR.equals("live")) {
            label = BuildConfig.FLAVOR;
        }
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            label = (label + " " + BuildConfig.BUILD_TYPE).trim();
        }
        return label;
    }

    /**
     * True when none of the app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // With no process list at all, the app counts as in the background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process can carry several packages, so the whole package list is checked for this
            // app's name.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.pkgList != null) {
                for (String packageName : process.pkgList) {
                    if (packageName.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
