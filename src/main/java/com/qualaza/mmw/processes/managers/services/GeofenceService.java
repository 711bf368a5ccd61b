/*
 * Runs as an IntentService, so each geofence intent is handled on a worker thread, one at a time.
 * For enter and exit transitions it walks the triggering fences in reverse order and looks up the
 * travel record DataModel keeps under each numeric request id. It computes whole minutes since
 * that record's creation. A record marked as travelling produces one queued travel report and is
 * then flagged as removed. Any other active record produces a queued area activity with the
 * current location instead and stays active, so it is reported again on later transitions.
 */
package com.qualaza.mmw.processes.managers.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.models.other.GeoFenceProcessing;
import com.qualaza.mmw.utils.LoggingUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GeofenceService extends IntentService {

    public static final int NOTIFICATION_ID = 564;

    public GeofenceService() {
        super("GeofenceService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        LoggingUtils.setGeneralLogs(getApplicationContext(), "GeofenceService", "got geofenace");

        GeofencingEvent event = GeofencingEvent.fromIntent(intent);

        // Error events are dropped with no logging and no requests.
        if (event.hasError()) {

        } else {

            int transition = event.getGeofenceTransition();

            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER || transition == Geofence.GEOFENCE_TRANSITION_EXIT) {

                List<Geofence> triggeringGeofences = event.getTriggeringGeofences();

                // Reverses the list in place, so fences are processed from last to first of the
                // order location services reported.
                Collections.reverse(triggeringGeofences);

                for (Geofence geofence : triggeringGeofences) {

                    // A non-numeric request id throws NumberFormatException, ending the handling
                    // of this intent.
                    int geofenceId = Integer.parseInt(geofence.getRequestId());

                    GeoFenceProcessing geoFenceProcessing = DataModel.getInstance().getGeoFenceProcessing(geofenceId);

                    if (geoFenceProcessing != null && !geoFenceProcessing.isRemoveGeoFence()) {

                        // createdAt is treated as epoch seconds; a record created 600 s ago yields
                        // 600 seconds and 10 minutes.
                        long travelLong = Long.parseLong(geoFenceProcessing.getCreatedAt());
                        long travellingSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - travelLong;

                        long travelMinutes = TimeUnit.SECONDS.toMinutes(travellingSeconds);

                        LoggingUtils.setGeneralLogs(getApplicationContext(), "GeofenceService", "Minutes taken for travelling - " + travelMinutes);

                        // Travelling records feed the travel-time endpoint once; non-travelling
                        // ones only log area entry or exit.
                        if (geoFenceProcessing.isTravelling()) {

                            Map<String, String> loginParams = new HashMap<String, String>();
                            loginParams.put("session_id", DataModel.getInstance().getSessionId());
                            loginParams.put("job_id", geoFenceProcessing.getJobId());
                            loginParams.put("timestamp", geoFenceProcessing.getCreatedAt());
                            loginParams.put("to_address", geoFenceProcessing.getToPostCode());
                            loginParams.put("from_address", geoFenceProcessing.getFromPostcode());
                            loginParams.put("total_travel_time", "" + travelMinutes);
                            loginParams.put("from_address_position", "" + geoFenceProcessing.getFromPostCodePosition());
                            loginParams.put("to_address_position", "" + geoFenceProcessing.getToPostCodePosition());

                            DataModel.getInstance().getGlobalState(getApplicationContext()).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.JOB_TRAVELLING, loginParams, null, "", "", "", 0,
                                    true);


                            // Only this branch flags the record as removed, so a non-travelling
                            // record passes the check above on every later transition.
                            geoFenceProcessing.setRemoveGeoFence(true);
                            DataModel.getInstance().addGeoFence(geoFenceProcessing);

                        } else {
                            Map<String, String> activityParams = new HashMap<String, String>();
                            activityParams.put("job_id", geoFenceProcessing.getJobId());

                            // Location is merged only when DataModel already has a latitude; the
                            // keys written after this putAll replace any same-named location
                            // entries.
                            if (DataModel.getInstance().getLocationData().containsKey("lat")) {
                                activityParams.putAll(DataModel.getInstance().getLocationData());
                            }
                            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                                // Postcodes are upper-cased here and below so the type text and
                                // the postcode field agree.
                                activityParams.put("type", "Entered area: postcode:" + geoFenceProcessing.getToPostCode().toUpperCase());
                            }
                            if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                                activityParams.put("type", "Left area: postcode:" + geoFenceProcessing.getToPostCode().toUpperCase());
                            }
                            activityParams.put("postcode", geoFenceProcessing.getToPostCode().toUpperCase());
                            activityParams.put("app_version_code", DeviceDataExtractor.getAppCode(getApplicationContext()));
                            activityParams.put("screen", "");
                            DataModel.getInstance().getGlobalState(getApplicationContext()).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_ACTIVITY, activityParams, null, "", "", "", 0,
                                    true);
                        }
                    }
                }
            }
        }
    }
}
