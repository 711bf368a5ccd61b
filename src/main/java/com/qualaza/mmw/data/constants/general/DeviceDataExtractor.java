/*
 * Static helpers that read device and app details from several sources: secure settings, the Build
 * constants, the telephony service, the package manager, the last battery broadcast and the system
 * display metrics. They share no state except one preference flag, which getFirstRun writes the
 * first time it is called. Every lookup that can fail returns a fallback, never an exception: an
 * empty string for the phone number, -1 for the battery, and BuildConfig values for the app
 * version. Some getters take a Context they do not use, so callers can call them all the same way.
 */
package com.qualaza.mmw.data.constants.general;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qualaza.mmw.BuildConfig;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Reads the device and app details sent to the server; the constants are the parameter names
 * they are sent under.
 */
public final class DeviceDataExtractor {

    /**
     * FIRST_RUN is only the name the value is sent under; getFirstRun keeps its flag under a
     * separate preference key, DEVICE_FIRST_RUN_DONE.
     */
    public static final String DEVICE_ID = "device_id";
    public static final String MODEL = "model";
    public static final String SDK = "sdk";
    public static final String MANUFACTURER = "manufacturer";
    public static final String RELEASE = "release";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String APP_VERSION = "app_version";
    public static final String APP_CODE = "app_version_code";
    public static final String APP_BRAND = "app_brand";
    public static final String FIRST_RUN = "first_run";

    /**
     * The private constructor leaves only the static methods usable.
     */
    private DeviceDataExtractor() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // The value comes from the secure settings provider; the lint suppression above covers
        // reading a hardware identifier.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Build fields are static, so the context is not used here or in the next three getters.
     */
    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getSDK(Context context) {
        // The API level as text, e.g. level 30 gives "30".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getRelease(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * Empty when the number is unknown or the phone permission has not been granted.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService can return null; that case and a null number both end as "" on the
            // next line.
            String number = telephonyManager != null ? telephonyManager.getLine1Number() : null;
            return number != null ? number : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The version name, e.g. "23.2.0".
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed package lookup or a null versionName both fall back to the version name
        // compiled into BuildConfig.
        if (info != null && info.versionName != null) {
            return info.versionName;
        }
        return BuildConfig.VERSION_NAME;
    }

    /**
     * The version code as text, e.g. "317".
     */
    public static String getAppCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A version code of 0 counts as unknown and falls back to BuildConfig.VERSION_CODE.
        if (info != null && info.versionCode != 0) {
            return String.valueOf(info.versionCode);
        }
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    public static String getAppBrand() {
        return BuildConfig.BRAND;
    }

    /**
     * "true" the first time it is asked on this install, "false" afterwards.
     */
    public static String getFirstRun(Context context) {
        // Only the key's presence counts, not its value. The first call stores the key and returns
        // "true", and every later call returns "false".
        boolean firstRun = !Prefs.contains("DEVICE_FIRST_RUN_DONE");
        if (firstRun) {
            Prefs.putBoolean("DEVICE_FIRST_RUN_DONE", true);
        }
        return String.valueOf(firstRun);
    }

    /**
     * The battery level in percent, or -1 when it cannot be read.
     */
    public static int getBatteryPercentage(Context context) {
        // Passing a null receiver registers nothing; it returns the last sticky battery broadcast,
        // or null when there is none.
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A scale of 0 or less would make the division below meaningless or fail, so it gives -1.
        if (level < 0 || scale <= 0) {
            return -1;
        }
        // Integer division rounds down, e.g. level 1 and scale 3 give 33, and level 150 and scale
        // 200 give 75.
        return level * 100 / scale;
    }

    public static int getScreenHeight() {
        // The system resources give the full display size in pixels without needing a context.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package info; a failed lookup returns null, which
            // the version getters replace with BuildConfig values.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
