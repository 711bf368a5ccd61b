/*
 * Application subclass that boots app-wide services when the process starts, then serves as a
 * shared hub for activities and services. onCreate turns on crash and performance collection,
 * builds the background notification, initialises the data managers and database connector,
 * registers a battery receiver and runs setupStartupData. That step starts the S3 transfer
 * machinery, rewrites the server preferences and clears stale route optimisation. Later, callers
 * bind or stop the job timer, location and ResQ services through this object; the bound instances
 * and bind flags live in its fields, so the start, get and stop calls for one service meet the
 * same state. It also hands out the database connector, a lazily built Volley queue, ResQ queue
 * inserts and screen log persistence.
 */
package com.qualaza.mmw;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.couchbase.lite.android.AndroidContext;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.gson.Gson;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.constants.general.Setup;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.data.database.MMWMySqLiteOpenHelper;
import com.qualaza.mmw.data.database.ResqDataManager;
import com.qualaza.mmw.data.database.ResqSqLiteOpenHelper;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.data.resq.ResqService;
import com.qualaza.mmw.models.other.User;
import com.qualaza.mmw.models.workflow.ScreenLogs;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.CrashlyticsManager;
import com.qualaza.mmw.processes.managers.services.JobTimerService;
import com.qualaza.mmw.processes.managers.services.LocationService;
import com.qualaza.mmw.processes.managers.services.OldLocationService;
import com.qualaza.mmw.processes.managers.services.receiver.AlarmReceiver;
import com.qualaza.mmw.processes.managers.services.receiver.BatteryReceiver;
import com.qualaza.mmw.processes.managers.services.usertimedirective.ServiceInitialise;
import com.qualaza.mmw.processes.managers.services.usertimedirective.UserTimeDirectiveReceiver;
import com.qualaza.mmw.processes.managers.services.usertimedirective.UserTimeDirectiveService;
import com.qualaza.mmw.tasks.job.ResendJobsTask;
import com.qualaza.mmw.tasks.logs.DataRetrievalTask;
import com.qualaza.mmw.tasks.results.ResendJobListener;
import com.qualaza.mmw.utils.AlarmUtils;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.qualaza.mmw.utils.LocationUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.JobDuplicateUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The platform creates one instance per process before any activity or service runs; code
 * elsewhere reaches it by casting the application context, as checkOptimisedJobs does.
 */
public class GlobalState extends MultiDexApplication {
    /**
     * The same id names the channel created on Android 8.0+ and the channel the background
     * notification is built on.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "com.qualaza.mmw";
    private static final String TAG = GlobalState.class.getSimpleName();
    /**
     * Built in setupNotifications during onCreate and attached to the TransferService start intent
     * on Android 8.0 to 11, so it must exist before setupStartupData runs.
     */
    private Notification mNotification;
    public static boolean TESTING = false;
    /**
     * This field and currentWorkflow are only stored and returned here; callers set and clear
     * them.
     */
    private Activity currentActivity;
    private WorkflowType currentWorkflow;
    private boolean updatedTaskManager = false;
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public WorkflowType getCurrentWorkflow() {
        return currentWorkflow;
    }

    public void setCurrentWorkflow(WorkflowType currentWorkflow) {
        this.currentWorkflow = currentWorkflow;
    }

    public boolean isUpdatedTaskManager() {
        return updatedTaskManager;
    }

    public void setUpdatedTaskManager(boolean updatedTaskManager) {
        this.updatedTaskManager = updatedTaskManager;
    }

    public Intent getTimeDirectiveService() {
        return timeDirectiveService;
    }

    public void setTimeDirectiveService(Intent timeDirectiveService) {
        this.timeDirectiveService = timeDirectiveService;
    }

    /**
     * Only held for callers through its getter and setter; nothing in this class starts or stops
     * it.
     */
    private Intent timeDirectiveService;
    private DatabaseConnector databaseConnector;

    /**
     * Service instances handed back by binder callbacks; they stay null until the matching
     * bindService call has connected.
     */
    private JobTimerService mTimerService;
    private UserTimeDirectiveService mTimeDirectiveService;
    private LocationService mLocationService;
    private OldLocationService mOldLocationService;
    /**
     * True between a location binder connecting and a disconnect or stopLocationService;
     * startLocationService and getLocationService treat the service as usable only while it is
     * set.
     */
    private boolean isLocationServiceBound = false;
    /**
     * Set when a location bind has been requested but has not yet connected, so getLocationService
     * does not request a second bind in the meantime.
     */
    private boolean reLoadingService = false;
    /**
     * Filled by the connection created in startResq; stopResq and resetResq only act on it when it
     * is non-null.
     */
    private ResqService myService;
    private String currentResqThreadId;
    private RequestQueue mRequestQueue;
    /**
     * Replaced on every startJobTimerService bind, and used by stopJobTimerService to unbind the
     * most recent one.
     */
    ServiceConnection connection = null;
    private boolean mServiceConnected = false;
    /**
     * Maps a key to a screen name; see setLastActivity for the argument order.
     */
    private HashMap<String, String> lastActivity = new HashMap<>();
    /**
     * Null until readScreenLogs has run.
     */
    private ScreenLogs mScreenLogs;

    @Override
    public void onCreate() {
        super.onCreate();

        // Collection is enabled before the remaining startup work, so crashes later in onCreate
        // are also reported.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // A NullPointerException while attaching user data is only logged, so start-up continues
        // without it.
        try {
            CrashlyticsManager.setupUserData(getApplicationContext());
        } catch (NullPointerException e) {
            Log.d(TAG, "CrashlyticsManager setupUserData - exceoption - " + e.getMessage());
        }
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);

        // Must come before setupStartupData, which puts mNotification into the TransferService
        // intent.
        setupNotifications();

        // The data model context and both SQLite managers are set before the connector is built,
        // and the connector must exist before setupStartupData, whose first step calls cleanDBRows
        // on it.
        DataModel.getInstance().setContext(getApplicationContext());
        ResqDataManager.initializeInstance(new ResqSqLiteOpenHelper(getApplicationContext()));
        MMWDataManager.initializeInstance(new MMWMySqLiteOpenHelper(getApplicationContext()));
        databaseConnector = new DatabaseConnector(new AndroidContext(getApplicationContext()));
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered; it stays registered for the process lifetime.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        BatteryReceiver mReceiver = new BatteryReceiver();
        registerReceiver(mReceiver, filter);

        setupStartupData();

        // Builds the Volley queue eagerly; getRequestQueue would otherwise create it on first use.
        mRequestQueue = getRequestQueue();

        // After a process restart, working-time tracking resumes only when the stored user is
        // clocked in and the WORKING_TIME_DIRECTIVE preference is on, using the working state
        // saved on the user.
        if (DataModel.getInstance().getUser().isClockedin() && Prefs.getBoolean("WORKING_TIME_DIRECTIVE",false)) {
            User user = DataModel.getInstance().getUser();
            DataModel.getInstance().getGlobalState(getApplicationContext()).startWorkingTimeService(user.getCurrentWorkingState());
        }

        // The builder has no detect calls, so the installed VM policy checks nothing and replaces
        // any earlier VM policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    public DatabaseConnector getDatabaseConnection() {
        return databaseConnector;
    }

    /**
     * Public so it can be rerun; it depends on databaseConnector being non-null, which onCreate
     * guarantees before calling it.
     */
    public void setupStartupData() {
        databaseConnector.cleanDBRows(getApplicationContext());

        //initialise Zendesk
        DataModel.getInstance().initialiseZendesk();
        try {
            // The S3 transfer machinery is started three ways: on Android 12+ only the
            // network-loss receiver is registered for connectivity changes; on 8.0 to 11
            // TransferService runs as a foreground service with mNotification; older versions use
            // a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Log.d("£$£$","register TransferNetworkLossHandler");
                TransferNetworkLossHandler transferNetworkLossHandler = TransferNetworkLossHandler.getInstance(getApplicationContext());
                registerReceiver(transferNetworkLossHandler,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final Intent transferServiceIntent = new Intent(getApplicationContext(), TransferService.class);
                transferServiceIntent.putExtra(TransferService.INTENT_KEY_NOTIFICATION, mNotification);
                // Notification id 1 is the foreground notification id, and the remove flag asks
                // TransferService to drop that notification when it leaves the foreground.
                transferServiceIntent.putExtra(TransferService.INTENT_KEY_NOTIFICATION_ID, 1);
                transferServiceIntent.putExtra(TransferService.INTENT_KEY_REMOVE_NOTIFICATION, true);
                getApplicationContext().startForegroundService(transferServiceIntent);
            } else {
                final Intent transferServiceIntent = new Intent(getApplicationContext(), TransferService.class);
                getApplicationContext().startService(transferServiceIntent);

            }
        } catch (IllegalArgumentException e){
            // Both failures are only logged, so the preference and route steps below still run
            // when the transfer service cannot start.
            LoggingUtils.setExceptionLog(getApplicationContext(), "GlobalState - start TransferService", "IllegalArgumentException - " + e.getMessage(), null, null);
        } catch (Exception e){
            LoggingUtils.setExceptionLog(getApplicationContext(), "GlobalState - start TransferService", "Exception - " + e.getMessage(), null, null);
        }

        // Preferences are set before the route check, so SERVER_URL is already rewritten when
        // checkOptimisedJobs touches the database.
        setupPreferences();
        checkOptimisedJobs();

        //reset the in-progress flag used by the job duplicate checks
        JobDuplicateUtils.IN_PROGRESS = false;
    }

    private void setupNotifications() {
        // Channels only exist from Android 8.0; on older versions the empty channel id is ignored
        // and an ongoing minimum-priority notification is built instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        } else {
            mNotification = new NotificationCompat.Builder(getApplicationContext(), "")
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel notificationChannel =
                new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Background Service", NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Runs on every start; for an id that already exists the system keeps the channel and the
        // user's settings for it.
        notificationManager.createNotificationChannel(notificationChannel);
        mNotification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setOngoing(false) // make it lift-able
                .setContentText("Service running in the background")
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
    }


    private void setupPreferences() {
        // Use the test database server if SERVER_LIVEDB_URL is set, otherwise the live server
        try {
            // The first run stores the app code; when a later start finds a different code, the
            // new code is saved and device_info_date is removed, so device info is treated as not
            // yet sent for the new version.
            if (!Prefs.contains("APP_VERSION_NO")) {
                Prefs.putString("APP_VERSION_NO", DeviceDataExtractor.getAppCode(getApplicationContext()));
            } else if (!Prefs.getString("APP_VERSION_NO", null).equals(DeviceDataExtractor.getAppCode(getApplicationContext()))) {
                Prefs.putString("APP_VERSION_NO", DeviceDataExtractor.getAppCode(getApplicationContext()));
                Prefs.remove("device_info_date");
            }

            // The URL prefs are rewritten on every start, so a SERVER_URL saved elsewhere lasts
            // only until the next process start.
            if (Prefs.contains("SERVER_LIVEDB_URL") && Prefs.getBoolean("SERVER_LIVEDB_URL", false)) {
                String url = "http://test-livedb.fieldapp.example:8080/PDA_Interface-FieldService";
                Prefs.putString("SERVER_URL", url);
                DataModel.getInstance().setServerURL(url);
            } else {
                // The system property mmw.server_url (and mmw.portal_url, mmw.s3_endpoint) points the app at another back end
                String url = System.getProperty("mmw.server_url", "https://live.fieldapp.example:8181/PDA_Interface-FieldService");
                Prefs.putString("SERVER_URL", url);
                DataModel.getInstance().setServerURL(url);
            }
            // The portal URL and S3 endpoint are also overwritten on each start, falling back to
            // the built-in defaults when the system properties are absent.
            Prefs.putString("PORTAL_URL", System.getProperty("mmw.portal_url", "https://live.fieldapp.example:443"));
            Prefs.putString("S3_ENDPOINT", System.getProperty("mmw.s3_endpoint", Setup.AWS_ENDPOINT));

        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Did not find raw resource: " + e);
        }
    }

    /**
     * If the jobs were last optimised on an earlier day of the current year, clears the stored
     * route data of every workflow and removes the saved optimisation.
     */
    private void checkOptimisedJobs() {
        if (Prefs.contains("optimised_date")) {
            final Calendar c = Calendar.getInstance();

            // optimised_date is stored in seconds
            long timeInMS = Long.parseLong(Prefs.getString("optimised_date", null)) * 1000;
            Date date = new Date(timeInMS);
            // Despite its name, this calendar holds the optimisation time, while c holds the
            // current time.
            Calendar nextYear = Calendar.getInstance();
            nextYear.setTime(date);

            // Only a past day of the same year triggers the reset. Optimised earlier today: same
            // day, so nothing changes. Optimised yesterday: cleared. Optimised on the last day of
            // the year and checked on the first day of the next: the years differ, so nothing is
            // cleared and the preference stays.
            if (c.get(Calendar.YEAR) == nextYear.get(Calendar.YEAR) && (c.get(Calendar.DAY_OF_YEAR) != nextYear.get(Calendar.DAY_OF_YEAR))) {
                GlobalState globalState = (GlobalState) getApplicationContext();
                ArrayList<WorkflowType> workflows = WorkflowUtils.getWorksflowsForType(globalState.getDatabaseConnector(), getBaseContext(), "WORKFLOW", null);
                for (WorkflowType workflow : workflows) {
                    workflow.setDistance(null);
                    workflow.setDuration(null);
                    workflow.setWaypointOrder(1000);
                    workflow.setStartAddress(null);
                    // Each reset workflow is written back to the WORKFLOW table under the stored
                    // USERNAME before the next one is handled.
                    WorkflowUtils.insertWorkflow(workflow, globalState.getDatabaseConnector(), "WORKFLOW", Prefs.getString("USERNAME", null));
                }

                // The preferences are removed only after every workflow has been rewritten, so an
                // exception in the loop leaves them in place and the check repeats on the next
                // start.
                Prefs.remove("optimised_route");
                Prefs.remove("optimised_date");

            }
        }
    }


    @Override
    public void attachBaseContext(Context base) {
        // Secondary dex files are installed before the base context is attached, so classes held
        // in them can load during the rest of start-up.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }



    /**
     * Binds only when the expected time is zero or more and no JobTimerService is running; a
     * negative time does nothing. With a time of 0 the service is bound but no timer is set.
     */
    public void startJobTimerService(final long jobExpectedTime, final String workflowId, final String workflowType) {
        if (jobExpectedTime >= 0 && !isServiceRunning(JobTimerService.class)) {
            connection = new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder service) {
                    if (service instanceof JobTimerService.TimerBinder) {
                        JobTimerService.TimerBinder b = (JobTimerService.TimerBinder) service;
                        mTimerService = b.getService();
                        if (jobExpectedTime != 0) {
                            mTimerService.setTimer(jobExpectedTime, workflowId, workflowType);
                        }
                    }
                }

                public void onServiceDisconnected(ComponentName className) {
                    Log.d(TAG, "Timer Service Disconnected");
                }
            };
            Intent serviceIntent = new Intent(this, JobTimerService.class);
            // BIND_AUTO_CREATE creates the service if needed; the new connection is kept in
            // connection so stopJobTimerService can unbind it.
            bindService(serviceIntent, connection , Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Returns the duration reported by stopTimer, or -1 when no timer service has ever connected.
     */
    public long stopJobTimerService() {
        if (mTimerService != null) {
            long jobDuration = mTimerService.stopTimer();
            Intent service = new Intent(this.getApplicationContext(), JobTimerService.class);
            if (this.isServiceRunning(JobTimerService.class) && mTimerService != null && connection != null) {
                // The unbind is attempted only when stopService reports that a running service was
                // stopped; an IllegalArgumentException for a connection that is not registered is
                // logged and the duration is still returned.
                if (stopService(service)) {
                    try {
                        if (connection != null) {
                            unbindService(connection);
                        }
                    } catch (IllegalArgumentException e) {
                        LoggingUtils.setExceptionLog(getApplicationContext(), "StopJobtimerService", "IllegalArgumentException - service not registered", null, null);
                    }
                }
            }

            return jobDuration;
        }
        return -1;
    }

    /**
     * The working state is saved on the user in the data model before scheduling, so the scheduled
     * work reads the new state.
     */
    public void startWorkingTimeService(final int currentWorkingState) {
        Log.d("WORKING_TIME_SERVICE", "startWorkingTimeService");
        User user = DataModel.getInstance().getUser();
        user.setCurrentWorkingState(currentWorkingState);
        DataModel.getInstance().setUser(user);
        // From Lollipop the receiver schedules the work; earlier versions launch it through
        // ServiceInitialise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UserTimeDirectiveReceiver.scheduleJob(getApplicationContext());
        } else {
            ServiceInitialise serviceInitialise = new ServiceInitialise();
            serviceInitialise.launchService(getApplicationContext());
        }
    }

    /**
     * Does nothing when no UserTimeDirectiveService instance is current.
     */
    public void stopWorkingTimeService() {
        if (UserTimeDirectiveService.getCurrentService() != null) {
            UserTimeDirectiveService.getCurrentService().stopTimer();
        }
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private ServiceConnection myConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (service instanceof LocationService.LocationBinder) {
                LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - myConnection service connected");

                LocationService.LocationBinder b = (LocationService.LocationBinder) service;
                mLocationService = b.getService();
                isLocationServiceBound = true;
                reLoadingService = false;
                mLocationService.startLocationService();
            } else if (service instanceof OldLocationService.LocationBinder) {
                LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - myConnection service connected");

                OldLocationService.LocationBinder b = (OldLocationService.LocationBinder) service;
                mOldLocationService = b.getService();
                isLocationServiceBound = true;
                reLoadingService = false;
                mOldLocationService.startLocationService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - location service disconnected");
            isLocationServiceBound = false;
            reLoadingService = false;
        }
    };

    /**
     * Chooses the Play-services LocationService or OldLocationService, binds it unless it is
     * already usable, then starts the GPS interval alarm once.
     */
    public void startLocationService() {
        LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - startLocationService");
        if (LocationUtils.isPlayInstalled()) {
            // Nothing new is done only while bound and the service is running, has an instance or
            // is reloading. When isLocationServiceBound is false, a new bind is requested even if
            // one is already pending.
            if (((isServiceRunning(LocationService.class) || mLocationService != null) || reLoadingService) && isLocationServiceBound) {
                LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - startLocationService already running");
            } else {
                LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - startLocationService service not running");
                reLoadingService = true;
                Intent serviceIntent = new Intent(this, LocationService.class);
                bindService(serviceIntent,myConnection , Context.BIND_AUTO_CREATE);
            }
        } else {
            if (((isServiceRunning(OldLocationService.class) || mOldLocationService != null) || reLoadingService) && isLocationServiceBound) {
                LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - startLocationService already running");
            } else {
                LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - startLocationService service not running");
                reLoadingService = true;
                Intent serviceIntent = new Intent(this, OldLocationService.class);
                bindService(serviceIntent, myConnection , Context.BIND_AUTO_CREATE);
            }
        }

        // GPS_INTERVAL is a string of milliseconds, so "60000" sets the alarm one minute from now.
        // GPS_INTERVAL_RUNNING stops repeated calls from rescheduling it until stopLocationService
        // resets the flag.
        if (Prefs.contains("GPS_INTERVAL")) {
            if (!Prefs.getBoolean("GPS_INTERVAL_RUNNING", false)) {
                int interval = Integer.parseInt(Prefs.getString("GPS_INTERVAL", null));
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MILLISECOND, interval);
                AlarmUtils.backgroundAlarm(this, calendar, AlarmReceiver.gpsAlarmRequest);
                LoggingUtils.locationServiceLog(this, "Started location alarm");
                Prefs.putBoolean("GPS_INTERVAL_RUNNING", true);
            }
        }
    }

    /**
     * Stops the service type chosen by the same Play-services check and clears both flags first;
     * each non-null instance is then stopped and unbound in its own block.
     */
    public void stopLocationService() {
        LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - stopLocationService");
        Intent service;
        if (LocationUtils.isPlayInstalled()) {
            service = new Intent(getApplicationContext(), LocationService.class);
        } else {
            service = new Intent(getApplicationContext(), OldLocationService.class);
        }
        stopService(service);
        isLocationServiceBound = false;
        reLoadingService = false;
        if (mLocationService != null) {
            mLocationService.stopLocationService();
            mLocationService.stopService(service);
            try {
                // Unbinding a connection that is not bound throws IllegalArgumentException, which
                // is ignored, so reaching the second block after the first has unbound is
                // harmless.
                unbindService(myConnection);
            } catch (IllegalArgumentException e) {
                // not bound
            }
            LoggingUtils.locationServiceLog(this, "Stopped location alarm");
            Prefs.putBoolean("GPS_INTERVAL_RUNNING", false);
        }

        if (mOldLocationService != null) {
            mOldLocationService.stopLocationService();
            mOldLocationService.stopService(service);
            try {
                unbindService(myConnection);
            } catch (IllegalArgumentException e) {
                // not bound
            }
            LoggingUtils.locationServiceLog(this, "Stopped location alarm");
            Prefs.putBoolean("GPS_INTERVAL_RUNNING", false);
        }
    }

    /**
     * While bound, returns the instance. Otherwise, if no bind is pending, it clears the
     * reference, starts a new bind and returns null on this call; if a bind is pending, it returns
     * whatever reference is currently held.
     */
    public Service getLocationService() {
        LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - getLocationService");
        if (LocationUtils.isPlayInstalled()) {
            if (isLocationServiceBound) {
                return mLocationService;
            } else if (!reLoadingService) {
                mLocationService = null;
                LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - location service not bound");
                startLocationService();
                reLoadingService = true;
            }
            return mLocationService;
        } else {
            if (isLocationServiceBound) {
                return mOldLocationService;
            } else if (!reLoadingService) {
                mOldLocationService = null;
                LoggingUtils.locationServiceLog(getApplicationContext(), "Global state - location service not bound");
                startLocationService();
                reLoadingService = true;
            }
            return mOldLocationService;
        }
    }

    /**
     * Matches by fully qualified class name against the services ActivityManager reports; the log
     * line reads the same for every class.
     */
    public Boolean isServiceRunning(Class serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                LoggingUtils.locationServiceLog(getApplicationContext(), "Location Service is running");
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only with an internet connection and a connector. It starts the resend and data
     * retrieval tasks, which share one completion callback.
     */
    public void initDatabaseConnection() {
        Log.d("GlobalState", "Set up database resend & deletion");
        if (InternetUtils.hasInternetConnection(this.getApplicationContext()) && databaseConnector != null) {
            ResendJobListener callback = status -> {
                // Check has been completed before
                String completeDate = Prefs.getString("MISSING_JOBS_DATE", null);
                String currentDate = DateUtils.getCurrentDate();
                // Because of the operator grouping, the body runs when MISSING_JOBS_DATE is
                // absent, whatever the status, or when the status is 0 and the saved date differs
                // from today. Once one callback has saved today's date, a later callback on the
                // same day skips the purge.
                if (status == 0 && ((completeDate == null) || (completeDate != null && !completeDate.equals(currentDate))) || completeDate == null) {
                    databaseConnector.purgeCompletedOldWorkflows(getApplicationContext());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From Android 6.0 the upload runs only when external storage write
                        // permission is granted at runtime; earlier versions grant it at install.
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            uploadUncoupledSignatures();
                        }
                    } else {
                        uploadUncoupledSignatures();
                    }
                    Prefs.putString("MISSING_JOBS_DATE", DateUtils.getCurrentDate());
                }
            };
            new ResendJobsTask(databaseConnector, this.getApplicationContext(), callback).execute();
            new DataRetrievalTask(databaseConnector, this.getApplicationContext(), callback).execute();
        }
    }

    public void closeDatabaseConnection() {
        databaseConnector.closeDatabase();
    }

    /**
     * Unlike getDatabaseConnection, this builds the connector if it is null and calls checkOpen on
     * every call before returning it.
     */
    public DatabaseConnector getDatabaseConnector() {
        if (databaseConnector == null) {
            //create the connector if it has not been set up
            databaseConnector = new DatabaseConnector(new AndroidContext(getApplicationContext()));
        }
        databaseConnector.checkOpen();
        return databaseConnector;
    }

    /**
     * Lazily creates a single Volley queue on the application context and reuses it for every
     * later call.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * The second argument is the map key and the first is the stored value; a repeated key
     * replaces the earlier name.
     */
    public void setLastActivity(String activityName, String activity) {
        lastActivity.put(activity, activityName);
    }

    /**
     * Returns null for a key that was never set.
     */
    public String getLastActivity(String activity) {
        if (lastActivity.containsKey(activity)) {
            return lastActivity.get(activity);
        }

        return null;
    }

    /**
     * ResQ Code
     */
    /**
     * Inserts the map into the database
     *
     * @param table           - name of the table to call
     */
    public long insertResQ(String method, Map<String, String> paramsAndValues, Map<String, String> headers, String tag, String url, String table, int type, Boolean makePublic) {
        paramsAndValues.put("session_id", Prefs.getString("SESSION_ID", null));
        ResqAdaptor databaseAdaptor = new ResqAdaptor(getApplicationContext());
        databaseAdaptor.open();
        long result;
        result = databaseAdaptor.insert(method, paramsAndValues, headers, tag, url, table, type);
        databaseAdaptor.close();
        return result;
    }

    /**
     * Inserts the map into the database
     *
     * @param table           - name of the table to call
     */
    public long insertResQ(String method, Map<String, String> paramsAndValues, Map<String, String> headers, String tag, String url, String table, int type, Boolean encrypted, Boolean sensitiveData, String fileParams, String pathToFile) {
        paramsAndValues.put("session_id", Prefs.getString("SESSION_ID", null));
        ResqAdaptor databaseAdaptor = new ResqAdaptor(getApplicationContext());
        databaseAdaptor.open();
        long result;
        result = databaseAdaptor.insert(method, paramsAndValues, headers, tag, url, table, type, sensitiveData, fileParams, pathToFile);
        databaseAdaptor.close();
        return result;
    }

    /**
     * Returns a new adaptor without opening it, unlike the methods around it, which open and close
     * their own.
     */
    public ResqAdaptor getResqAdaptor() {
        return new ResqAdaptor(getApplicationContext());
    }

    /**
     * Opens a fresh adaptor, counts every queued row with countAll and closes it again.
     */
    public int getResqCount() {
        ResqAdaptor databaseAdaptor = new ResqAdaptor(getApplicationContext());
        databaseAdaptor.open();
        int result;
        result = databaseAdaptor.countAll();
        databaseAdaptor.close();

        return result;
    }

    /**
     * Binds to get the ResQ service instance and also starts it, so it keeps running after
     * unbinding; on Android 8.0+ startForegroundService requires the service to call
     * startForeground soon after starting.
     */
    public void startResq() {
        Intent serviceIntent = new Intent(this, ResqService.class);
        ServiceConnection myConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder binder) {
                ResqService.ResqBinder b = (ResqService.ResqBinder) binder;
                Log.d(TAG, "service connected");
                myService = b.getService();
            }

            public void onServiceDisconnected(ComponentName className) {
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.bindService(serviceIntent, myConnection, Context.BIND_AUTO_CREATE);
            startForegroundService(serviceIntent);
        } else {
            this.bindService(serviceIntent, myConnection, Context.BIND_AUTO_CREATE);
            startService(serviceIntent);
        }
    }

    /**
     * Also stops TransferService, including the one started during setupStartupData.
     */
    public void stopResq() {
        if (myService != null) {
            myService.stopService();
        }
        final Intent intent = new Intent(getApplicationContext(), TransferService.class);
        getApplicationContext().stopService(intent);
    }

    /**
     * The stop happens right away and the restart 15 seconds later on its own looper thread. That
     * thread stops looping after the restart.
     */
    public void resetResq() {
        if (myService != null) {
            myService.stopService();
        }
        Log.d("ResqProcessor", "stop resq service");
        Thread thread = new Thread() {
            public void run() {
                Looper.prepare();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Log.d("ResqProcessor", "start resq service");
                        startResq();
                        handler.getLooper().quit();
                    }
                }, 15000);

                Looper.loop();
            }
        };
        thread.start();
    }

    /**
     * Scans every running service without stopping early, and only calls resetResq when none
     * matches the given class name.
     */
    public void resetResqIfNotRunning(Class<?> serviceClass) {
        boolean serviceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
            }
        }
        if (!serviceRunning) {
            resetResq();
        }
    }

    public String getCurrentResqThreadId() {
        return this.currentResqThreadId;
    }

    public void setCurrentResqThreadId(String threadId) {
        this.currentResqThreadId = threadId;
    }

    public void setLocationServiceBound(Boolean bound) {
        isLocationServiceBound = bound;
    }

    public void uploadUncoupledSignatures() {
    }

    /**
     * Serialises mScreenLogs with Gson and writes it under the screen log file's name; if
     * readScreenLogs never ran, Gson writes the literal null. An IOException is only logged.
     */
    public void saveScreenLogs() {
        Gson gson = new Gson();
        String logs = gson.toJson(mScreenLogs);
        try {
            MMWFile.Common.writeFile(MMWFile.getScreenLogsFile(this).getName(), logs, this);
        } catch (IOException e) {
            Log.e(GlobalState.TAG, e.getMessage());
        }
    }

    /**
     * Loads the saved logs when the file exists, otherwise starts with an empty ScreenLogs. On an
     * IOException mScreenLogs keeps its earlier value, which may still be null.
     */
    public void readScreenLogs() {
        Gson gson = new Gson();
        try {
            File screenLogsFile = MMWFile.getScreenLogsFile(this);
            if (screenLogsFile.exists()) {
                String fileContent = MMWFile.Common.readFile(screenLogsFile.getName(), this);
                mScreenLogs = gson.fromJson(fileContent, ScreenLogs.class);
            } else {
                mScreenLogs = new ScreenLogs();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
