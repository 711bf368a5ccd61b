/*
 * Queues one GPS position report for the server and schedules the next one. sendGPSUpdate builds a
 * parameter map from the current workflow's job id, the stored vehicle id and the location data,
 * and queues it through the global state's insertResQ. It then sets a background alarm
 * GPS_INTERVAL milliseconds ahead and records that the interval is running and when it last ran.
 */
package com.qualaza.mmw.processes.managers

import android.content.Context
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.constants.EndPoints
import com.qualaza.mmw.processes.managers.services.receiver.AlarmReceiver
import com.qualaza.mmw.utils.AlarmUtils
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.LoggingUtils
import com.pixplicity.easyprefs.library.Prefs
import java.util.Calendar
import java.util.Date

class GPSManager {

    companion object {

        private val TAG = "GPSManager"

       fun sendGPSUpdate(context: Context, mLocationData: HashMap<String, String>) {

           Log.d(TAG, "sendGpsIntervalDats")

           val globalState = DataModel.getInstance().getGlobalState(context)

           val mParams: MutableMap<String, String> = HashMap()
           if (globalState.currentWorkflow != null) {
               val job = globalState.currentWorkflow.getJob()
               if (job != null) {
                   mParams["job_id"] = job.getJobId()
               }
           }
           // vrn is always sent, as an empty string when no VEHICLE_ID preference is stored.
           if (Prefs.getString("VEHICLE_ID", null) != null) {
               mParams["vrn"] = Prefs.getString("VEHICLE_ID", null)
           } else {
               mParams["vrn"] = ""
           }

           // If the location data is legit, post to server
           if (mLocationData.size != 0 && mLocationData.containsKey("lat") && mLocationData.containsKey("long")) {
               // Coordinates holding the literal text "null", or a latitude of exactly "0", are
               // not posted, but the alarm below is still rescheduled.
               if ((mLocationData["lat"] != "null") && (mLocationData["long"] != "null")) {
                   if (mLocationData["lat"] != "0") {

                       LoggingUtils.locationServiceLog(context,"sendGPSPosition - lat "
                               + mLocationData["lat"] + ", lng " + mLocationData["long"])
                       LoggingUtils.locationServiceLog(context,"sendGPSPosition - posting location data")

                       // Location entries are added after job_id and vrn, so a location map
                       // holding either key would overwrite it.
                       mParams.putAll(mLocationData)
                       val currDateAndTime = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss")
                       mParams["timestamp"] = currDateAndTime
                       globalState.insertResQ(DataModel.getInstance().serverUrl + EndPoints.GPS_POS, mParams, null,"", "", "",0, true)
                   }
               }
           }

           val intervalTime: String = Prefs.getString("GPS_INTERVAL", null)
           // For example, a stored "60000" places the next alarm one minute after now.
           val waitTime = Integer.parseInt(intervalTime)
           val mCal = Calendar.getInstance()
           mCal.add(Calendar.MILLISECOND, waitTime)
           AlarmUtils.backgroundAlarm(context, mCal, AlarmReceiver.gpsAlarmRequest)
           Prefs.putBoolean("GPS_INTERVAL_RUNNING", true)
           Prefs.putLong("GPS_INTERVAL_LAST_SENT",Date(System.currentTimeMillis()).time)

        }
    }
}
