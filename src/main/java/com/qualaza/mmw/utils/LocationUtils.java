package com.qualaza.mmw.utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.qualaza.mmw.data.DataModel;

/**
 * Chooses between the fused location service and the platform location fallback.
 */
public class LocationUtils {

    /**
     * True when Google Play services can be used on this device.
     */
    public static boolean isPlayInstalled() {
        // Any status other than SUCCESS, such as a needed update or disabled services, counts as
        // not installed.
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(DataModel.getInstance().getContext()) == ConnectionResult.SUCCESS;
    }
}
