/*
 * Runs fused location updates for bound clients and hands every fix to DataModel as a map of lat,
 * long, accuracy and provider strings. A client binds, gets the service through LocationBinder and
 * calls startLocationService, which can be called again to apply a new interval.
 * stopLocationService and onDestroy unregister the callback, and mUpdatesRequested records whether
 * it is registered.
 */
package com.qualaza.mmw.processes.managers.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.utils.LoggingUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

/**
 * Bound service using the fused location provider of Google Play services, which keeps the latest
 * coordinates in a map and pushes each update to DataModel. The GPS interval alarm posts them.
 */
public class LocationService extends Service {

    /**
     * 5 minutes, used when no GPS_INTERVAL is set.
     */
    private static final long UPDATE_INTERVAL = 5 * 60 * 1000;
    /**
     * 30 seconds, the minimum time between location updates.
     */
    private static final long FASTEST_INTERVAL = 30 * 1000;
    private String TAG = "LocationService";
    /**
     * One map is cleared, refilled on every fix and passed to DataModel again, so the same
     * instance is handed over each time.
     */
    private HashMap<String, String> mLocationData = new HashMap<>();
    private FusedLocationProviderClient mLocationClient;
    /**
     * True while the callback is registered: start uses it to drop the old request before making a
     * new one, and stop uses it to do nothing when nothing is registered.
     */
    private boolean mUpdatesRequested = false;

    /**
     * Only the last location of a delivered batch is used.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            onLocationChanged(locationResult.getLastLocation());
        }
    };

    public LocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Every client gets the same local binder, which lets a client in this process call the
        // service's methods directly.
        return mBinder;
    }

    IBinder mBinder = new LocationBinder();

    public class LocationBinder extends Binder {

        public LocationService getService() {

            return LocationService.this;
        }
    }

    /**
     * Asks for updates at the GPS interval (milliseconds in GPS_INTERVAL) and takes the last known
     * position straight away. Without the location permission nothing is requested.
     */
    public void startLocationService() {
        Log.d(TAG, "startLocationService");
        if (mLocationClient == null) {
            mLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        }

        // A stored GPS_INTERVAL of "60000" gives one-minute updates; a value that is not a number
        // throws NumberFormatException and leaves the 5-minute default.
        long interval = UPDATE_INTERVAL;
        try {
            if (Prefs.contains("GPS_INTERVAL")) {
                interval = Long.parseLong(Prefs.getString("GPS_INTERVAL", null));
            }
        } catch (NumberFormatException e) {
            Log.d(TAG, "GPS_INTERVAL is not a number - " + e.getMessage());
        }

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(interval);
        // Keeps the fastest interval no longer than the interval: 300000 ms gives 30000, while
        // 10000 ms gives 10000.
        locationRequest.setFastestInterval(Math.min(FASTEST_INTERVAL, interval));
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        try {
            // Drops the earlier request first, so a repeat call registers the callback again with
            // the new interval.
            if (mUpdatesRequested) {
                mLocationClient.removeLocationUpdates(mLocationCallback);
            }
            mLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper());
            mUpdatesRequested = true;
            // The last known location can be null when the device has no recent fix, so only a
            // real one is passed on; the result arrives asynchronously, possibly after updates
            // have begun.
            mLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        onLocationChanged(location);
                    }
                }
            });
        } catch (SecurityException e) {
            // The fused provider throws SecurityException when the location permission has not
            // been granted.
            LoggingUtils.locationServiceLog(getApplicationContext(), "LocationService - no location permission");
        }
    }

    public void stopLocationService() {
        Log.d(TAG, "stopLocationService");
        if (mLocationClient != null && mUpdatesRequested) {
            mLocationClient.removeLocationUpdates(mLocationCallback);
            mUpdatesRequested = false;
        }
    }

    private void onLocationChanged(Location location) {
        if (location != null) {
            Log.d(TAG, "onLocationChanged - lat " + location.getLatitude() + ", long " + location.getLongitude());

            mLocationData.clear();
            mLocationData.put("lat", String.valueOf(location.getLatitude()));
            mLocationData.put("long", String.valueOf(location.getLongitude()));
            mLocationData.put("accuracy", String.valueOf(location.getAccuracy()));
            mLocationData.put("provider", location.getProvider());

            DataModel.getInstance().setLocationData(mLocationData);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the service goes away, so the callback stops receiving fixes.
        stopLocationService();
        super.onDestroy();
    }
}
