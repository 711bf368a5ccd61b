// Stand-in for Urban Airship (com.urbanairship.Autopilot): the app's subclass is named in the manifest's
// application meta-data "com.urbanairship.autopilot". Taking off creates it, asks it for the config options,
// takes UAirship off and then tells it the airship is ready.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public abstract class Autopilot {

    static final String AUTOPILOT_META_DATA = "com.urbanairship.autopilot";

    private static boolean takingOff;

    /**
     * Both methods are abstract in this stub, so subclasses must define both; Airship's Autopilot
     * gives each a default body.
     */
    public abstract void onAirshipReady(UAirship airship);

    public abstract AirshipConfigOptions createAirshipConfigOptions(Context context);

    /** Takes UAirship off with the Autopilot the manifest names, unless it is flying already. */
    static synchronized void automaticTakeOff(Context context) {
        if (UAirship.isFlying()) {
            return;
        }
        if (takingOff) {
            throw new IllegalStateException("UAirship is used while it is taking off");
        }
        takingOff = true;
        try {
            takeOff((Application) context.getApplicationContext());
        } finally {
            takingOff = false;
        }
    }

    private static void takeOff(Application application) {
        String className = null;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                className = info.metaData.getString(AUTOPILOT_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Autopilot", "Cannot read the application meta-data", e);
        }
        if (className == null) {
            Log.e("Autopilot", "No " + AUTOPILOT_META_DATA + " meta-data in the manifest: cannot take off");
            return;
        }
        Autopilot autopilot;
        try {
            autopilot = (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e("Autopilot", "Cannot create the Autopilot " + className, e);
            return;
        }
        UAirship.takeOff(application, autopilot.createAirshipConfigOptions(application), autopilot);
    }
}
