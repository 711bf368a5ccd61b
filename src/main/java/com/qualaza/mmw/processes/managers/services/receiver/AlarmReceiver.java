/*
 * Turns scheduled alarm broadcasts into actions, choosing the action by the integer "request_code"
 * extra. Fixed codes set preference flags, send GPS and online-status data, back up the local
 * database, or run the lone-worker check-in alerts; any other code is matched against task alert
 * ids in the current workflow. The GPS, online-status and backup handlers each reschedule
 * themselves through AlarmUtils.backgroundAlarm with their own code, so one alarm keeps a
 * repeating loop going. In the check-in chain, preCheckinAlert counts down into checkinAlert,
 * which reports a missed check-in after one minute unless tapping the alert has set the static
 * cancelMissedCheckinTimer. setupAlert shows a banner or a system notification, and for check-in
 * alerts it drives the siren, vibration and notification timers held by the shared lone-worker
 * alerts object.
 */
package com.qualaza.mmw.processes.managers.services.receiver;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.ui.features.SessionActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.managers.tasks.TabbedTaskManager;
import com.qualaza.mmw.utils.AlarmUtils;
import com.qualaza.mmw.utils.AppUtils;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.MemoryUtils;
import com.qualaza.mmw.utils.NotificationUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;
import com.tapadoo.alerter.Alert;
import com.tapadoo.alerter.Alerter;
import com.tapadoo.alerter.OnHideAlertListener;
import com.urbanairship.util.ManifestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class AlarmReceiver extends BroadcastReceiver {
    private final String TAG = "AlarmReceiver";


    public static CountDownTimer alertTimer;
    public static CountDownTimer vibrationTimer;
    /**
     * Holds whichever countdown started last: either the pre-check-in countdown or the one-minute
     * missed-check-in window. Each new alert replaces the reference, so cancelCountdown can only
     * stop the latest one.
     */
    public static CountDownTimer count;

    public static final String BANNER_CONTAINER_ID = "com.urbanairship.iam.banner.BANNER_CONTAINER_ID";
    /**
     * Type tags passed to setupAlert. Only CHECK_IN_ALERT gets the red colour, the siren and the
     * three timers; any other type gets a single short vibration.
     */
    public static final String PRE_CHECK_IN_ALERT = "pre_check_alert";
    public static final String CHECK_IN_ALERT = "check_alert";
    /**
     * Set to true when the check-in banner is tapped, and read when the one-minute timer in
     * checkinAlert finishes. It is reset to false when preCheckinAlert starts and when it
     * suppresses a missed-check-in report.
     */
    public static boolean cancelMissedCheckinTimer;
    /**
     * Fixed notification id for the background path, so a repeated alert replaces the earlier
     * system notification instead of stacking.
     */
    public static final int ALERT_NOTIFICATION_ID = 101;


    /**
     * Request codes that onReceive matches against the "request_code" extra. Any value not listed
     * here is treated as a task alert id, so task alert ids must avoid 10–17 and 1001 or they will
     * run the fixed handler instead.
     */
    public static final int vehicleCheckDueAlarmRequest = 10;
    public static final int checkDueAlarmRequest = 11;
    public static final int gpsAlarmRequest = 12;
    public static final int lastInternetConnectionRequest = 13;
    public static final int checkinAlarmRequest = 14;
    public static final int preCheckinAlarmRequest = 15;
    public static final int sessionEndsAlarmRequest = 16;
    public static final int missedCheckInAlarmRequest = 17;
    public static final int saveDbRequest = 1001;


    MediaPlayer siren;
    /**
     * Counts resend attempts in submitUserLogsNow across calls on this receiver instance; once it
     * passes 20, a failed submission is queued instead of sent again.
     */
    int retries = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the default when the extra is missing. Such intents skip the dispatch and can only
        // match the cancel-notification action below.
        int requestCode = intent.getIntExtra("request_code", -1);
        Log.d(TAG, "requestcode " +requestCode);
        if (requestCode != -1) {
            switch (requestCode) {
                case vehicleCheckDueAlarmRequest:
                    Log.d(TAG, "vehicle check due alarm");
                    Prefs.putBoolean("VEHICLE_REQUIRES_CHECK", true);
                    break;

                case checkDueAlarmRequest:
                    Log.d(TAG, "check due alarm");
                    Prefs.putBoolean("STARTCHECK_REQUIRES_CHECK", true);
                    break;

                case gpsAlarmRequest:
                    sendGpsIntervalData(context);
                    break;
                case lastInternetConnectionRequest:
                    checkInternetConnection(context);
                    break;
                case preCheckinAlarmRequest:
                    preCheckinAlert(context);
                    break;
                case checkinAlarmRequest:
                    checkinAlert(context);
                    break;
                case missedCheckInAlarmRequest:
                    missedCheckinAlert(context);
                    break;
                case sessionEndsAlarmRequest:
                    sessionEndsAlert(context);
                    break;
                case saveDbRequest:
                    saveDb(context);
                    break;
                default:
                    // An unrecognised code is taken as a task alert id. Example: code 42 fires the
                    // alert of any task whose alert id is 42.
                    checkTasks(context, requestCode);
                    break;
            }
        } else if ("com.your.package.action.CANCEL_NOTIFICATION".equals(intent.getAction())) {
            // -1 again means the extra was absent, and in that case no notification is cancelled.
            int notificationId = intent.getIntExtra("notification_id", -1);
            if (notificationId != -1) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(notificationId);
            }
        }
    }

    /**
     * Reloads the current workflow from the database by its id, so alert state is applied to the
     * stored copy. Tasks come from the workflow's task manager when it has one, otherwise from
     * every screen named "Tasks". Each task that has an alert goes to alertTask, which acts only
     * when the alert id equals requestCode.
     */
    private void checkTasks(Context context, int requestCode) {
        WorkflowType workflowType = WorkflowUtils.getWorkflowById(DataModel.getInstance().getGlobalState(context).getCurrentWorkflow().getId(), context, DataModel.getInstance().getDatabase());
        if(workflowType != null && workflowType.getTaskManager() != null){
            for (Task task : workflowType.getTaskManager().getTasks()) {
                if (task.getAlert() != null) {
                   alertTask(task, requestCode, workflowType, context);
                }
            }
        }else if (workflowType != null){
            for (Screen screen: workflowType.getScreens()) {
                if (screen.getName().equals("Tasks")) {
                    for (Task task : screen.getTasks()) {
                        if (task.getAlert() != null) {
                            alertTask(task, requestCode, workflowType, context);
                        }
                    }
                }
            }
        }
    }

    /**
     * On a matching id this marks the alert timer completed and, for required alerts, makes the
     * task required. It then saves the workflow and sets it as current with the
     * task-manager-updated flag. Saving happens before the banner, so opening the task manager
     * from the banner sees the updated task.
     */
    private void alertTask(Task task, int requestCode, WorkflowType workflowType, Context context) {
        if(task.getAlert().getAlertId()==requestCode){
            Log.d("TaskAlert", "Task alert completed id "+ task.getId()+", "+task.getName());
            task.getAlert().completedTimer();
            if(task.getAlert().isRequired()){
                task.setTaskRequired(true);
            }
            WorkflowUtils.insertWorkflow(workflowType, DataModel.getInstance().getDatabase(), "WORKFLOW", DataModel.getInstance().getUsername());
            DataModel.getInstance().getGlobalState(context).setCurrentWorkflow(workflowType);
            DataModel.getInstance().getGlobalState(context).setUpdatedTaskManager(true);
            Activity currentActivity = DataModel.getInstance().getGlobalState(context).getCurrentActivity();
            // Only an open WorkflowTypeActivity is told to save the alerts, because another screen
            // showing has no task list to refresh.
            if (currentActivity instanceof WorkflowTypeActivity) {
                ((WorkflowTypeActivity) currentActivity).saveTaskAlerts(workflowType.getTaskManager());
            }
            buildInAppMessage("Check reminder", task.getAlert().getAlertMessage(), context, workflowType);
        }
    }

    /**
     * Shows a 30-second swipeable banner over the current activity and vibrates once for 500 ms.
     * Tapping the banner opens TabbedTaskManager and finishes the activity that was showing.
     */
    private void buildInAppMessage(String title, String message, Context context, WorkflowType workflowType) {
        Alert alert = Alerter.create(DataModel.getInstance().getGlobalState(context).getCurrentActivity())
                .setTitle(title)
                .setText(message)
                .setBackgroundColorInt(context.getResources().getColor(R.color.color_primarydark))
                .setDuration(30000)
                .enableSwipeToDismiss()
                .show();

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26; older devices use the duration-only vibrate
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            vibrator.vibrate(500);
        }
        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return extras are read when the banner is tapped, not when the alarm fired,
                // so they reflect the screen and workflow current at the time of the click.
                Intent i = new Intent(DataModel.getInstance().getGlobalState(context).getCurrentActivity(), TabbedTaskManager.class);
                i.putExtra("RETURN_TO_SPECIFIC_SCREEN", DataModel.getInstance().getGlobalState(context).getCurrentWorkflow().getCurrentScreen().getID());
                i.putExtra("RETURN_TO_SPECIFIC_WORKFLOW", DataModel.getInstance().getWorkflowNavigation().getWorkflowKey());
                i.putExtra("FROM_TASK_MANAGER", true);
                i.putExtras(DataModel.getInstance().getWorkflowNavigation().getWorkflowIntents());
                // The receiver's Context is not an Activity, and starting an activity from it
                // requires FLAG_ACTIVITY_NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                DataModel.getInstance().getGlobalState(context).getCurrentActivity().finish();
            }
        });
    }

    /**
     * Reads the BANNER_CONTAINER_ID meta-data from the activity's manifest entry. It falls back to
     * android.R.id.content when there is no activity info, no meta-data or no such key.
     */
    protected int getContainerId(Activity activity) {
        ActivityInfo info = ManifestUtils.getActivityInfo(activity.getClass());
        if (info != null && info.metaData != null) {
            return info.metaData.getInt(BANNER_CONTAINER_ID, android.R.id.content);
        }

        return android.R.id.content;
    }

    /**
     * Shows the pre-alert and starts a countdown to check-in time. The countdown length in minutes
     * is CHECK_IN_INTERVAL minus PRE_ALERT_CHECK_IN_INTERVAL; with the defaults this is 60 − 50 =
     * 10, giving "Due in 10 minutes."
     */
    private void preCheckinAlert(final Context context) {
        Log.d(TAG, "preCheckinAlert");
        cancelMissedCheckinTimer = false;
        int fullInterval = Prefs.getInt("CHECK_IN_INTERVAL", 60);
        int timerDuration = fullInterval - Prefs.getInt("PRE_ALERT_CHECK_IN_INTERVAL", 50);;
        // Uses the singular wording only for exactly one minute.
        if(timerDuration ==1) {
            setupAlert(context, "Check in", "Due in " + timerDuration + " minute.", PRE_CHECK_IN_ALERT);
        }else{
            setupAlert(context, "Check in", "Due in " + timerDuration + " minutes.", PRE_CHECK_IN_ALERT);
        }
        // Converts minutes to milliseconds with a one-second tick. Example: 10 minutes → 600000
        // ms.
        count = new CountDownTimer(timerDuration * 60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                //100000 milliseconds = 100 seconds
                long value = millisUntilFinished / 1000;
                // value % 60 is the seconds part of the remaining time, so a snackbar appears only
                // on a tick that lands on a whole minute. Example: 540000 ms → value 540 →
                // remainder 0 → "9 minutes left".
                long minutes = value % 60;
                if (minutes == 0) {
                    long minutesleft = value / 60;
                    // Skips the message when no whole minutes remain, so none is shown at zero.
                    if (minutesleft > 0) {
                        final Snackbar snack = Snackbar.make(DataModel.getInstance().getGlobalState(context).getCurrentActivity().findViewById(android.R.id.content), minutesleft + " minutes left until check in is required.", Snackbar.LENGTH_LONG);
                        snack.setActionTextColor(Color.WHITE);
                        View snackView = snack.getView();
                        snackView.setBackgroundColor(ContextCompat.getColor(DataModel.getInstance().getGlobalState(context).getCurrentActivity(), R.color.color_primarydark));
                        snack.show();
                    }
                }
            }

            // When the countdown ends, this marks the check-in as due, shows the red check-in
            // banner, and then hands over to checkinAlert, which starts the one-minute
            // missed-check-in window.
            public void onFinish() {
                Log.d(TAG, "onTick finished");
                DataModel.getInstance().getLoneWorkerAlerts().setCheckInDue(true);
                setupAlert(context,  "Check in now", "Its time to check in.", CHECK_IN_ALERT);
                checkinAlert(context);
            }
        }.start();
    }

    /**
     * Static so other components can stop the pending countdown. It does nothing before the first
     * alert has created a timer.
     */
    public static void cancelCountdown(){
        if (count != null) {
            count.cancel();
        }
    }

    /**
     * Marks the check-in as due, shows the check-in alert, and replaces count with a 60-second
     * timer. When that timer finishes, a missed check-in is reported unless a tap on the alert set
     * cancelMissedCheckinTimer in the meantime.
     */
    private void checkinAlert(final Context context) {
        Log.d(TAG, "checkinAlert");
        setupAlert(context, "Check in", "Due now", CHECK_IN_ALERT);
        DataModel.getInstance().getLoneWorkerAlerts().setCheckInDue(true);
        count = new CountDownTimer(1000 *60, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Log.d(TAG, "missedCheckinAlert onFinish");
                if(!cancelMissedCheckinTimer) {
                    Log.d(TAG, "continue missedCheckinAlert");
                    missedCheckinAlert(context);
                }else{
                    Log.d(TAG, "cancel missedCheckinAlert");
                    // Consumes the flag so the next check-in cycle starts unsuppressed.
                    cancelMissedCheckinTimer = false;
                }
            }

        }.start();
    }

    /**
     * Reports a MISSED_CHECKIN user log with no notes, stamped with the current time in dd/MM/yy
     * HH:mm:ss format.
     */
    private void missedCheckinAlert(Context context) {
        Log.d(TAG, "******   ALERT MISS CHECK IN      **********");
        submitUserLogsNow(UserLogsEnum.MISSED_CHECKIN, null, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"), context);
    }

    /**
     * Marks the session as ended and plays the session sound. If SessionActivity is showing, it is
     * recreated so it reflects the ended session. The message uses the PRE_CHECK_IN_ALERT type, so
     * it gets a short vibration and no siren or timers.
     */
    private void sessionEndsAlert(Context context) {
        DataModel.getInstance().getUser().setSessionStarted(false);
        MediaPlayer siren = MediaPlayer.create(context, R.raw.wonderland);
        siren.start();
        Activity activity = DataModel.getInstance().getGlobalState(context).getCurrentActivity();
        if(activity.getLocalClassName().contains("SessionActivity")){
            activity.recreate();
        }
        setupAlert(context,"Session Alert", "Your session has ended. Please do your final check in or extend your session.", PRE_CHECK_IN_ALERT);
    }

    /**
     * Runs once a minute. It sends an online-status update when there is a logged-in user and
     * either no successful upload has been recorded or the last one falls outside the past minute.
     * It also shows a low-memory dialog at most once per calendar day, then schedules itself
     * again.
     */
    private void checkInternetConnection(Context context) {
        if(DataModel.getInstance().getUser() != null) {
            final Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, -1);
            Date recentTime = cal.getTime();
            Date lastUpdate = DataModel.getInstance().getLastInternetConnectionUpdate();
            if (lastUpdate == null) {
                sendLastInternationConnection(context);
            } else if (lastUpdate != null && (!lastUpdate.after(recentTime) || !lastUpdate.before(new Date()))) {
                sendLastInternationConnection(context);
            }
        }
        if(MemoryUtils.Companion.isDeviceLowMemory() && !DataModel.getInstance().getGlobalState(context).getCurrentActivity().isFinishing()){
            // With no earlier memory alert stored, the dialog is shown straight away and the time
            // is recorded. Otherwise it is shown only when the stored time falls on a different
            // day.
            if(Prefs.contains("LAST_MEMORY_ALERT")){
                long lastAlert = Prefs.getLong("LAST_MEMORY_ALERT", 0);
                Date lastAlertDate = new Date();
                lastAlertDate.setTime(lastAlert);
                if(!DateUtils.sameDayDates(lastAlertDate, new Date())){
                    Log.d(TAG, "low on memory");
                    DialogUtils.alertDialog("Device Memory alert", "Your device is running low on memory we advise you go into the settings to free some up.", DataModel.getInstance().getGlobalState(context).getCurrentActivity());
                    Prefs.putLong("LAST_MEMORY_ALERT", new Date().getTime());
                }
            }else{
                Log.d(TAG, "low on memory");
                DialogUtils.alertDialog("Device Memory alert", "Your device is running low on memory we advise you go into the settings to free some up.", DataModel.getInstance().getGlobalState(context).getCurrentActivity());
                Prefs.putLong("LAST_MEMORY_ALERT", new Date().getTime());
            }
        }
        // The rescheduling sits outside the user check, so the one-minute loop keeps running even
        // while no user is loaded.
        final Calendar updatedCal = Calendar.getInstance();
        updatedCal.add(Calendar.MINUTE, 1);
        AlarmUtils.backgroundAlarm(context, updatedCal, lastInternetConnectionRequest);
    }

    /**
     * Posts the online status on a background thread. Only an HTTP 200 response records the
     * success time that checkInternetConnection compares against. After an IOException or another
     * status the time stays unchanged, so the next one-minute run tries again.
     */
    private void sendLastInternationConnection(Context context) {
        Log.d("AlarmReceiver-WTD", "sendLastInternationConnection");

        AsyncTask.execute(() -> {
            try {
                Map<String, String> data = new HashMap<>();
                data.put("session_id", DataModel.getInstance().getSessionId());
                // Working, break and travel minutes are sent only when a non-zero
                // USER_WORK_TIME_ID is stored, and that id goes with them.
                if (Prefs.getInt("USER_WORK_TIME_ID", 0) != 0) {

                    data.put("id", "" + Prefs.getInt("USER_WORK_TIME_ID", 0));
                    data.put("minutes_worked", "" + DataModel.getInstance().getUser().getWorkingTime());
                    data.put("minutes_break", "" + DataModel.getInstance().getUser().getBreakTime());
                    data.put("minutes_travel", "" + DataModel.getInstance().getUser().getTravelTime());
                    data.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));

                    Log.d("WTD-data", "WTD work minutes - " + DataModel.getInstance().getUser().getWorkingTime());
                    Log.d("WTD-data", "WTD work breaks - " + DataModel.getInstance().getUser().getBreakTime());
                    Log.d("WTD-data", "WTD work travel - " + DataModel.getInstance().getUser().getTravelTime());
                }

                // -1 means no cached battery reading, in which case the level is read from the
                // device at this moment.
                int batteryPercentage = DataModel.getInstance().getUser().getBatteryPercentage();
                data.put("battery_percentage", "" + ((batteryPercentage == -1)
                        ? DeviceDataExtractor.getBatteryPercentage(context) : batteryPercentage));

                data.put("battery_percentage_last_updated", DateUtils.getTimestampFromDate(DataModel.getInstance().getUser().getBatteryPercentageUpdatedAt()));

                LoggingUtils.setGeneralLogs(context, "Internet connection", "Uploading internet connection time");
                if (Post.execute(DataModel.getInstance().getServerUrl() + EndPoints.USER_IS_ONLINE, data).getResponse().getStatusLine().getStatusCode() == 200) {
                    DataModel.getInstance().setLastInternetConnectionUpdate(new Date());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Collects the current job id, if any, and the vehicle registration, which is empty when none
     * is stored. A valid location fix is added to the outgoing request queue through insertResQ
     * rather than posted directly. The next run is then scheduled and the running flag and
     * last-sent time are recorded.
     */
    private void sendGpsIntervalData(Context context) {
        Log.d(TAG, "sendGpsIntervalDats");
        GlobalState globalState = DataModel.getInstance().getGlobalState(context);
        Map<String, String> data = new HashMap<>();
        if (globalState.getCurrentWorkflow() != null) {
            Job job = globalState.getCurrentWorkflow().getJob();
            if(job != null){
                data.put("job_id", job.getJobId());
            }
        }

        if(Prefs.getString("VEHICLE_ID", null) != null){
            String vehicle = Prefs.getString("VEHICLE_ID", null);
            data.put("vrn", vehicle);
        }else {
            data.put("vrn", "");
        }

        if (DataModel.getInstance().getLocationData() != null) {
            Map<String, String> locationData = DataModel.getInstance().getLocationData();
            // Treats missing keys, the literal string "null" and a latitude of "0" as having no
            // fix. In that case no GPS entry is queued, but the next run is still scheduled below.
            if (locationData != null && locationData.size() != 0 && locationData.containsKey("lat") && locationData.containsKey("long") && !locationData.get("lat").equals("null")
                    && !locationData.get("long").equals("null") && !locationData.get("lat").equals("0")) {
                LoggingUtils.locationServiceLog(context, "sendGPSPosition - lat " + locationData.get("lat") + ", lng " + locationData.get("long"));
                LoggingUtils.locationServiceLog(context, "sendGPSPosition - posting location data");
                data.putAll(locationData);
                data.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                globalState.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.GPS_POS, data, null, "", "", "", 0, true);

            }
        }

        // GPS_INTERVAL is a numeric string in milliseconds and is added to the calendar as
        // milliseconds. Example: "60000" schedules the next run one minute ahead.
        int gps_interval = Integer.parseInt(Prefs.getString("GPS_INTERVAL", null));
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MILLISECOND, gps_interval);
        AlarmUtils.backgroundAlarm(context, cal, gpsAlarmRequest);
        Prefs.putBoolean("GPS_INTERVAL_RUNNING", true);
        Prefs.putLong("GPS_INTERVAL_LAST_SENT", new Date(System.currentTimeMillis()).getTime());
    }

    /**
     * Stores the title and message in the shared lone-worker alerts object, then shows them with a
     * 30-second duration and the primary colour by default. For CHECK_IN_ALERT the duration comes
     * from NOTIFICATION_LENGTH in seconds and three timers are built. Example with defaults: a
     * 30-second alert, a siren stopped after 10 seconds, and vibration every second for 10
     * seconds.
     */
    private void setupAlert(final Context context, String title, String message, String type){
        int color = context.getResources().getColor(R.color.color_primarydark);
        DataModel.getInstance().getLoneWorkerAlerts().setNotificationTitle(title);
        DataModel.getInstance().getLoneWorkerAlerts().setNotificationMessage(message);
        final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        int duration = 30000;
        if (type.equals(CHECK_IN_ALERT)) {
            duration = Prefs.getInt("NOTIFICATION_LENGTH", 30)*1000;
            // The remaining-time preference is seeded with the duration in milliseconds, and each
            // tick of the notification timer subtracts one from it.
            Prefs.putInt("NOTIFICATION_LENGTH_REMAINING", duration);
            int vibration_length = Prefs.getInt("VIBRATION_LENGTH", 10) * 1000;
            int length = Prefs.getInt("ALERT_LENGTH", 10) * 1000;
            color = context.getResources().getColor(R.color.md_red_500);


            DataModel.getInstance().getLoneWorkerAlerts().setCheckInDue(true);
            // The three timers are created here but started only after the banner or notification
            // is shown below. They must be stored first, because the hide and tap handlers cancel
            // them through these getters.
            DataModel.getInstance().getLoneWorkerAlerts().setAlertTimer(new CountDownTimer(length, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    DataModel.getInstance().getLoneWorkerAlerts().stopSiren();
                }

            });

            DataModel.getInstance().getLoneWorkerAlerts().setVibrationTimer(new CountDownTimer(vibration_length, 1000) {

                public void onTick(long millisUntilFinished) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        //deprecated in API 26
                        vibrator.vibrate(200);
                    }
                }

                public void onFinish() {
                }

            });

            DataModel.getInstance().getLoneWorkerAlerts().setNotificationTimer(new CountDownTimer(duration, 1000) {

                public void onTick(long millisUntilFinished) {
                    Prefs.putInt("NOTIFICATION_LENGTH_REMAINING", Prefs.getInt("NOTIFICATION_LENGTH_REMAINING", 30)-1);
                }

                // The background path of this method never calls setNotification, so no stored
                // banner may exist. The NullPointerException from hiding it is ignored.
                public void onFinish() {
                    try {
                        DataModel.getInstance().getLoneWorkerAlerts().getNotification().hide();
                    }catch (NullPointerException e){

                    }

                }

            });
        }
        // In the foreground a banner is shown over the current activity; in the background a
        // system notification is posted instead.
        if(!AppUtils.isAppIsInBackground(context)) {
            Alert alert = Alerter.create(DataModel.getInstance().getGlobalState(context).getCurrentActivity())
                    .setTitle(title)
                    .setText(message)
                    .setBackgroundColorInt(color)
                    .setDuration(duration)
                    .enableSwipeToDismiss()
                    .setOnHideListener(new OnHideAlertListener() {
                        @Override
                        public void onHide() {
                            // Hiding a check-in banner that is still due, by timeout or by swipe,
                            // restores the volume, cancels all three timers and clears the due
                            // flag. The isCheckInDue guard skips this when a tap has already done
                            // the same cleanup.
                            if (type.equals(CHECK_IN_ALERT)) {
                                if (DataModel.getInstance().getLoneWorkerAlerts().isCheckInDue()) {
                                    DataModel.getInstance().getLoneWorkerAlerts().resetVolumeSettings(context);
                                    DataModel.getInstance().getLoneWorkerAlerts().getAlertTimer().cancel();
                                    DataModel.getInstance().getLoneWorkerAlerts().getVibrationTimer().cancel();
                                    DataModel.getInstance().getLoneWorkerAlerts().getNotificationTimer().cancel();
                                    DataModel.getInstance().getLoneWorkerAlerts().setCheckInDue(false);
                                }
                            }
                        }
                    })
                    .show();
            if (type.equals(CHECK_IN_ALERT)) {
                // The volume override comes before the siren. The siren loops only when the ringer
                // mode is normal or OVERRIDE_SILENT is set; the timers start either way.
                DataModel.getInstance().getLoneWorkerAlerts().overrideVolumeSettings(context);
                DataModel.getInstance().getLoneWorkerAlerts().setNotification(alert);
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL || Prefs.getBoolean("OVERRIDE_SILENT", false)) {
                    DataModel.getInstance().getLoneWorkerAlerts().startSiren(context);
                    DataModel.getInstance().getLoneWorkerAlerts().getCheckInSiren().setLooping(true);
                }
                DataModel.getInstance().getLoneWorkerAlerts().getAlertTimer().start();
                DataModel.getInstance().getLoneWorkerAlerts().getVibrationTimer().start();
                DataModel.getInstance().getLoneWorkerAlerts().getNotificationTimer().start();
                DataModel.getInstance().getLoneWorkerAlerts().setCheckInDue(true);
            } else {
                //vibrate the notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    vibrator.vibrate(200);
                }
            }
            // Tapping undoes everything the check-in alert started and sets
            // cancelMissedCheckinTimer, so the pending one-minute timer in checkinAlert does not
            // report a missed check-in. It then opens SessionActivity.
            alert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataModel.getInstance().getLoneWorkerAlerts().resetVolumeSettings(context);
                    DataModel.getInstance().getLoneWorkerAlerts().clearNotifications();
                    if (DataModel.getInstance().getLoneWorkerAlerts().getCheckInSiren() != null) {
                        DataModel.getInstance().getLoneWorkerAlerts().stopSiren();
                    }
                    if (DataModel.getInstance().getLoneWorkerAlerts().getAlertTimer() != null) {
                        DataModel.getInstance().getLoneWorkerAlerts().getAlertTimer().cancel();
                    }
                    DataModel.getInstance().getLoneWorkerAlerts().getVibrationTimer().cancel();
                    DataModel.getInstance().getLoneWorkerAlerts().getNotificationTimer().cancel();
                    DataModel.getInstance().getLoneWorkerAlerts().setCheckInDue(false);
                    cancelMissedCheckinTimer = true;
                    Intent i = new Intent(context, SessionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });
        }else {
            // A background alert has no tap handler of its own, so nothing on this path sets
            // cancelMissedCheckinTimer.
            NotificationUtils.Companion.getInstance().displayNotification(context, title, message, "SessionActivity", ALERT_NOTIFICATION_ID);
            if (type.equals(CHECK_IN_ALERT)) {
                DataModel.getInstance().getLoneWorkerAlerts().overrideVolumeSettings(context);
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL || Prefs.getBoolean("OVERRIDE_SILENT", false)) {
                    DataModel.getInstance().getLoneWorkerAlerts().startSiren(context);
                    DataModel.getInstance().getLoneWorkerAlerts().getCheckInSiren().setLooping(true);
                }
                DataModel.getInstance().getLoneWorkerAlerts().getAlertTimer().start();
                DataModel.getInstance().getLoneWorkerAlerts().getVibrationTimer().start();
                DataModel.getInstance().getLoneWorkerAlerts().getNotificationTimer().start();
                DataModel.getInstance().getLoneWorkerAlerts().setCheckInDue(true);
            } else {
                //vibrate the notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    vibrator.vibrate(200);
                }
            }
        }
    }

    /**
     * Runs only while a session id exists. It copies the local database file from the app's data
     * directory into a time-stamped backup folder, logs the outcome, and schedules itself again 60
     * minutes later. Without a session id nothing is rescheduled, so the hourly loop stops.
     */
    private void saveDb(Context context) {
        if (DataModel.getInstance().getSessionId() != null) {
            Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            FileChannel source = null;
            FileChannel destination = null;
            String packagePath = "/data/" + context.getPackageName() + "/files/workflow-local.cblite2/db.sqlite3";
            File currentDB = new File(data, packagePath);
            File backupDB = createFilePath();
            try {
                source = new FileInputStream(currentDB).getChannel();
                destination = new FileOutputStream(backupDB).getChannel();
                // transferFrom copies the whole file in one call, starting at position 0 for
                // source.size() bytes.
                destination.transferFrom(source, 0, source.size());
                source.close();
                destination.close();
                LoggingUtils.setGeneralLogs(context, "Back up DB", "successful");
            } catch (IOException e) {
                e.printStackTrace();
                LoggingUtils.setGeneralLogs(context, "Back up DB", "failed - " + e.getMessage());
            }

            Calendar calendar = Calendar.getInstance();
            // The rescheduling comes after the copy attempt, so a failed backup is retried on the
            // next hourly run.
            calendar.add(Calendar.MINUTE, 60);
            AlarmUtils.backgroundAlarm(context, calendar, saveDbRequest);
        }

    }

    /**
     * Builds the path backup/<month>/<day>/<hour>:<minute>/job-db.sqlite3 under
     * DownloadFileManager.DIRECTORY and creates each folder that is missing. Calendar.MONTH starts
     * at 0, hence the + 1. Example: 9:05 on 3 March gives "3/3/9:5", with no zero padding. Two
     * backups in the same minute write to the same file.
     */
    private static File createFilePath() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int month = calendar.get(Calendar.MONTH) + 1;
        File directory = new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/backup");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File monthRootFolder = new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/backup/" + month);
        if (!monthRootFolder.exists()) {
            monthRootFolder.mkdirs();
        }
        File dayRootFolder = new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/backup/" + month + "/" + calendar.get(Calendar.DAY_OF_MONTH));
        if (!dayRootFolder.exists()) {
            dayRootFolder.mkdirs();
        }

        String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        File timeRootFolder = new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/backup/" + month + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + time);
        if (!timeRootFolder.exists()) {
            timeRootFolder.mkdirs();
        }
        File fileFullPath = new File(timeRootFolder, "job-db.sqlite3");
        return fileFullPath;
    }

    /**
     * Sends a user log on a new thread. The form carries the device id, timestamp, type, session
     * id, phone number, optional notes and location, the location only when it includes "lat". A
     * non-200 response, or an IOException for any type except CHECK_IN, calls this method again on
     * another thread and increments retries. Once retries exceeds 20, the form is queued through
     * insertResQ instead.
     */
    public void submitUserLogsNow(UserLogsEnum type, String notes, String timestamp, Context context) {
        new Thread() {
            public void run() {
                String serverUrl = DataModel.getInstance().getServerUrl();
                Map<String, String> data = new HashMap<>();
                data.put("device_id", DeviceDataExtractor.getDeviceId(context));
                data.put("timestamp", timestamp);
                data.put("type", type.toString());
                data.put("session_id", DataModel.getInstance().getSessionId());
                try {
                    // Reading the phone number can throw SecurityException without the needed
                    // permission. The error is logged and the form is sent without
                    // "mobile_number".
                    data.put("mobile_number", DeviceDataExtractor.getPhoneNumber(context));
                } catch (SecurityException e) {
                    LoggingUtils.setExceptionLog(context, "Lone Workers", e.getMessage(), "submit_user_log", null);
                }

                if (notes != null) {
                    data.put("notes", notes);
                }

                if (DataModel.getInstance().getLocationData().containsKey("lat")) {
                    data.putAll(DataModel.getInstance().getLocationData());
                }
                try {
                    int responseCode = Post.execute(serverUrl + EndPoints.SUBMIT_USER_LOG, data).getResponse().getStatusLine().getStatusCode();
                    if (responseCode != 200) {
                        if(retries > 20){
                            DataModel.getInstance().getGlobalState(context).insertResQ(serverUrl + EndPoints.SUBMIT_USER_LOG, data, null, "", "", "", 0, true);
                        }else {
                            retries++;
                            submitUserLogsNow(type, notes, timestamp, context);
                        }
                    }
                } catch (IOException e) {
                    // A CHECK_IN log that fails with an IOException is queued immediately instead
                    // of being retried.
                    if(type.equals(UserLogsEnum.CHECK_IN)){
                        DataModel.getInstance().getGlobalState(context).insertResQ(serverUrl + EndPoints.SUBMIT_USER_LOG, data, null, "", "", "", 0, true);
                    }else {
                        if (retries > 20) {
                            DataModel.getInstance().getGlobalState(context).insertResQ(serverUrl + EndPoints.SUBMIT_USER_LOG, data, null, "", "", "", 0, true);
                        } else {
                            retries++;
                            submitUserLogsNow(type, notes, timestamp, context);
                        }
                    }
                }
            }
        }.start();
    }



}
