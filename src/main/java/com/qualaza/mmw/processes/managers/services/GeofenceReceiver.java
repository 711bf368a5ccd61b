/*
 * Handles geofence broadcasts. For each enter or exit transition it looks up the travel record
 * that DataModel holds under the fence's numeric request id and works out whole minutes since that
 * record's creation time. It then queues two server requests through the global state's queue: a
 * travel report and an activity entry. The record is then flagged as removed and handed back to
 * DataModel, so it is skipped later as long as the lookup returns that flag. Error events and any
 * other transition type produce no requests.
 */
package com.qualaza.mmw.processes.managers.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.models.other.GeoFenceProcessing;
import com.qualaza.mmw.utils.LoggingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GeofenceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Decodes the geofencing event that location services placed in the broadcast intent.
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event.hasError()) {
            String errorMessage = GeofenceStatusCodes
                    .getStatusCodeString(event.getErrorCode());

        } else {

            int transition = event.getGeofenceTransition();

            // Dwell and any other transition fall through here, so only enter and exit lead to
            // reports.
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER || transition == Geofence.GEOFENCE_TRANSITION_EXIT) {

                List<Geofence> triggeringGeofences = event.getTriggeringGeofences();
                for (Geofence geofence : triggeringGeofences) {
                    // Request ids must be decimal integers matching DataModel's record keys; a
                    // non-numeric id throws NumberFormatException out of onReceive and stops the
                    // remaining fences in the list.
                    int geofenceId = Integer.parseInt(geofence.getRequestId());

                    GeoFenceProcessing geoFenceProcessing = DataModel.getInstance().getGeoFenceProcessing(geofenceId);

                    // Skipping records already flagged as removed keeps one report per record even
                    // when several events for the same fence arrive.
                    if (geoFenceProcessing != null && !geoFenceProcessing.isRemoveGeoFence()) {

                        // createdAt is read as epoch seconds, since it is subtracted from the
                        // current time in seconds; a record created 1000 s ago gives 1000, which
                        // toMinutes truncates to 16.
                        long travelLong = Long.parseLong(geoFenceProcessing.getCreatedAt());
                        long travellingSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - travelLong;

                        long travelMinutes = TimeUnit.SECONDS.toMinutes(travellingSeconds);

                        LoggingUtils.setGeneralLogs(context, "GeofenceService", "Minutes taken for travelling - " + travelMinutes);

                        Map<String, String> loginParams = new HashMap<String, String>();
                        loginParams.put("session_id", DataModel.getInstance().getSessionId());
                        loginParams.put("job_id", geoFenceProcessing.getJobId());
                        loginParams.put("timestamp", geoFenceProcessing.getCreatedAt());
                        loginParams.put("to_address", geoFenceProcessing.getToPostCode());
                        loginParams.put("from_address", geoFenceProcessing.getFromPostcode());
                        loginParams.put("total_travel_time", "" + travelMinutes);
                        loginParams.put("from_address_position", "" + geoFenceProcessing.getFromPostCodePosition());
                        loginParams.put("to_address_position", "" + geoFenceProcessing.getToPostCodePosition());

                        DataModel.getInstance().getGlobalState(context).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.JOB_TRAVELLING, loginParams, null, "", "", "", 0,
                                true);

                        Map<String, String> activityParams = new HashMap<String, String>();
                        activityParams.put("job_id", geoFenceProcessing.getJobId());
                        activityParams.put("postcode", geoFenceProcessing.getToPostCode());

                        // Exactly one of the two type strings is set, because the outer check
                        // limits the transition to enter or exit.
                        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                            activityParams.put("type", "Geofence Entered: " + geoFenceProcessing.getToPostCode());
                        }
                        if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                            activityParams.put("type", "Geofence Exited: " + geoFenceProcessing.getToPostCode());
                        }
                        activityParams.put("app_version_code", DeviceDataExtractor.getAppCode(context));
                        activityParams.put("screen", "");

                        DataModel.getInstance().getGlobalState(context).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_ACTIVITY, activityParams, null, "", "", "", 0,
                                true);

                        // The flag is set only after both requests are queued, then stored back so
                        // the check at the top of the loop skips this record next time.
                        geoFenceProcessing.setRemoveGeoFence(true);
                        DataModel.getInstance().addGeoFence(geoFenceProcessing);
                    }
                }
            }
        }
    }
}
