// Stand-in for Urban Airship (com.urbanairship.UAirship): the shared airship with the push manager, named user,
// analytics and in-app message managers the app uses. It is taken off by the manifest's Autopilot, from the
// start-up provider or, where no provider ran (e.g. under Robolectric), on the first call to shared().
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.iam.InAppMessageManager;
import com.urbanairship.iam.LegacyInAppMessageManager;
import com.urbanairship.push.NamedUser;
import com.urbanairship.push.PushManager;

public class UAirship {

    private static volatile UAirship sharedAirship;
    private static volatile Application application;

    private final PushManager pushManager;
    private final NamedUser namedUser;
    private final Analytics analytics;
    private final InAppMessageManager inAppMessagingManager;
    private final LegacyInAppMessageManager legacyInAppMessageManager;

    private UAirship(Application application, AirshipConfigOptions options) {
        this.pushManager = new PushManager(application, options);
        this.namedUser = new NamedUser(application);
        this.analytics = new Analytics();
        this.inAppMessagingManager = new InAppMessageManager(application);
        this.legacyInAppMessageManager = new LegacyInAppMessageManager(inAppMessagingManager);
    }

    static boolean isFlying() {
        return sharedAirship != null;
    }

    static synchronized void takeOff(Application app, AirshipConfigOptions options, Autopilot autopilot) {
        if (sharedAirship != null) {
            return;
        }
        application = app;
        // Null options become an empty builder here, whereas Airship's takeOff reads them from
        // airshipconfig.properties.
        UAirship airship = new UAirship(app, options != null ? options : new AirshipConfigOptions.Builder().build());
        sharedAirship = airship;
        airship.pushManager.init();
        if (autopilot != null) {
            autopilot.onAirshipReady(airship);
        }
    }

    /** The airship, taking it off through the manifest's Autopilot if that has not happened yet. */
    public static UAirship shared() {
        UAirship airship = sharedAirship;
        if (airship != null) {
            return airship;
        }
        Application app = currentApplication();
        if (app != null) {
            Autopilot.automaticTakeOff(app);
        }
        if (sharedAirship == null) {
            throw new IllegalStateException("UAirship has not taken off: is the Autopilot meta-data in the manifest?");
        }
        return sharedAirship;
    }

    /**
     * Airship throws here and in shared() until takeOff has run; this stub takes off on demand
     * instead.
     */
    public static Context getApplicationContext() {
        if (application == null) {
            shared();
        }
        return application;
    }

    // The running Application, where no start-up provider handed one over.
    private static Application currentApplication() {
        if (application != null) {
            return application;
        }
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public InAppMessageManager getInAppMessagingManager() {
        return inAppMessagingManager;
    }

    public LegacyInAppMessageManager getLegacyInAppMessageManager() {
        return legacyInAppMessageManager;
    }
}
