/*
 * Bound service that keeps a latitude and longitude map from the platform LocationManager.
 * startLocationService, or getLocationData when no usable fix is held, checks the providers in
 * turn. It registers this service for updates on the first enabled one and seeds the map from that
 * provider's last known fix. Later fixes arrive in onLocationChanged, which rewrites the map with
 * accuracy and provider and hands it to DataModel. stopLocationService unregisters, but only once
 * a lookup has set the LocationManager reference.
 */
package com.qualaza.mmw.processes.managers.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.qualaza.mmw.data.DataModel;

import java.util.HashMap;
import java.util.Map;

public class OldLocationService extends Service implements LocationListener {

    /**
     * Array order sets provider priority: network first, then GPS, then passive.
     */
    private static final String[] provider =new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private static final long UPDATE_INTERVAL = 5 * 60 * 1000;
    /**
     * 30000 ms, used as the minimum time between updates when registering with a provider.
     */
    private static final long FASTEST_INTERVAL = 30 * 1000;
    private static final int GPS_OFF_NOTIFICATION = 101;
    private String TAG = "£$£$";
    private HashMap<String, String> mLocationData = new HashMap<>();
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    LocationManager locationManager;

    public OldLocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }

    IBinder mBinder = new LocationBinder();

    public class LocationBinder extends Binder {

        public  OldLocationService  getService() {

            return OldLocationService.this;
        }
    }

    public void startLocationService(){

        Log.d(TAG, "startLocationService");
        getLastKnownLocation();
    }

    public void stopLocationService(){

        Log.d(TAG, "stopLocationService");
        if(locationManager != null) {

            locationManager.removeUpdates(this);
        }
    }

    public Map<String, String> getLocationData(){

        Log.d(TAG, "locationData");
        // A missing, "0" or empty latitude counts as no fix, so placeholder values trigger a fresh
        // lookup on every call.
        if(!mLocationData.containsKey("lat") || mLocationData.get("lat").equals("0")
                ||  mLocationData.get("lat").equals("")) {
            mLocationData = getLastKnownLocation();
        }
        return mLocationData;
    }

    private HashMap<String, String> getLastKnownLocation() {

        Log.d(TAG, "222222222222");

        Location l = null;
        locationManager = (LocationManager)getApplicationContext().getSystemService(LOCATION_SERVICE);
        try{
            // Only the first enabled provider is used
            for (int i = 0; i < provider.length; i++) {
                if(locationManager.isProviderEnabled(provider[i])) {
                    // Registers with a minimum distance of 0, so only the 30 s time limit
                    // throttles updates.
                    locationManager.requestLocationUpdates(provider[i], FASTEST_INTERVAL, 0, this);
                    l = locationManager.getLastKnownLocation(provider[i]);
                    if (l != null) {

                        mLocationData.clear();
                        mLocationData.put("lat", "" + l.getLatitude());
                        mLocationData.put("long", "" + l.getLongitude());

                        break;
                    }else{

                        // With no cached fix, "0" placeholders are written without clearing, so
                        // accuracy and provider entries from an earlier fix stay in the map.
                        mLocationData.put("lat", "" + 0);
                        mLocationData.put("long", "" + 0);

                        break;
                    }
                }
            }
        }catch (IllegalArgumentException e){
            // Reached for a provider name the device does not recognise; the map is then returned
            // as it stands.
            Log.d(TAG, e.getMessage());
            Log.d(TAG, "Cannot acces Provider " + provider);
        }

        return mLocationData;
    }

    @Override
    public void onLocationChanged(Location location) {

        Log.d(TAG, "onLocationChanged");

        if (location != null) {
            Log.d(TAG, "onLocationChanged - lat " + location.getLatitude() + ", long " + location.getLongitude());

            // Clearing first leaves only the new fix's keys before the same map is passed to
            // DataModel.
            mLocationData.clear();
            mLocationData.put("lat", String.valueOf(location.getLatitude()));
            mLocationData.put("long", String.valueOf(location.getLongitude()));
            mLocationData.put("accuracy", String.valueOf(location.getAccuracy()));
            mLocationData.put("provider", location.getProvider());

            DataModel.getInstance().setLocationData(mLocationData);
        } else {
            Log.d(TAG, "onLocationChanged = location null");
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

}
