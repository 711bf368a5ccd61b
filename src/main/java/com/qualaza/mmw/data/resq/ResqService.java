package com.qualaza.mmw.data.resq;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.startup.LoginActivity;
import com.qualaza.mmw.ui.startup.SplashActivity;
import com.qualaza.mmw.utils.LoggingUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Foreground service that keeps processing the queued requests until it is
 * told to stop.
 */

public class ResqService extends Service {
    private static final String TAG = "ResqService";
    public static int resqItemId = -1;
    private AtomicBoolean softStop;
    private AtomicBoolean hardStop;
    private Runnable runnable;
    private Thread thread;
    private String sessionId;
    public static Date lastResqUpdate;
    public static boolean processing;
    public static int currentProcessingCount;
    public static int resqCount;
    public static int imageFailedCount;

    private IBinder mBinder = new ResqBinder();
    public static final int NOTIFICATION_ID = 191;
    private NotificationCompat.Builder mBuilder;
    Handler mHandler = new Handler();

    // class used for the client Binder.  Because we know this service always
    // runs in the same process as its clients, we don't need to deal with IPC.
    public class ResqBinder extends Binder {
        public ResqService getService() {
            // Return this instance so clients can call public methods
            return ResqService.this;
        }
    }

    @Override
    public void onCreate(){
        super.onCreate();
        LoggingUtils.setResqServiceLogs(getApplicationContext(), "onCreate");
    }
    /**
     * This is a call to process resq one more time & then close it down
     */
    public void stopServiceWhenQueueIsEmpty() {
        Log.d(TAG, "STOP THE SHIP!!");
        // setup a safe service shutdown - ie. safely shut down the queue.
        // Null when the service was bound but never started through onStartCommand.
        if(softStop != null) {
            this.softStop.set(true);
        }
    }

    /**
     * Stops the service immediately
     */
    public void stopService(){
        LoggingUtils.setResqServiceLogs(this.getApplicationContext(), "stopService");
        // there could be something in the queue that would mean the user is logged in ,.. but this is a hard stop
        // Null when the service was bound but never started through onStartCommand.
        if(hardStop != null) {
            this.hardStop.set(true);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, LoginActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Notification notification = getMyActivityNotification("Starting..").build();
        // Must run soon after the service starts in the foreground, or the platform stops it; uses
        // the same id as NOTIFICATION_ID so updateNotification replaces this notification.
        startForeground(NOTIFICATION_ID, notification);
        LoggingUtils.setResqServiceLogs(this.getApplicationContext(), "Starting service");

        // Fresh flags on every start, so a restart clears an earlier soft or hard stop; the
        // previous thread still holds the same fields through the service and sees the new values.
        this.hardStop = new AtomicBoolean(false);
        this.softStop = new AtomicBoolean(false);

        Log.d(TAG, "Created new keep running " + this.hardStop.hashCode());
        startResqThread();
        // START_STICKY lets the system recreate the service after it is killed, which calls
        // onStartCommand again and restarts the thread.
        return START_STICKY;
    }

    private void startResqThread(){
        // A second onStartCommand lands here; the old thread is interrupted and also drops out on
        // its next id check, since the new runnable overwrites the registered id.
        if(thread != null){
            LoggingUtils.setResqServiceLogs(this.getApplicationContext(), "startResqThread");
            updateNotification("Restarting..");
            Log.d(TAG, "Runnable was not null" + this + runnable);
            thread.interrupt();
            thread = null;
        }
        Log.d(TAG, "Start service" + this);
        runnable = new Runnable() {
            public void run() {

                GlobalState gs = (GlobalState) getApplicationContext();
                gs.setCurrentResqThreadId(this.toString());

                LoggingUtils.setResqServiceLogs(getApplicationContext(), "runnable hardstop - " + String.valueOf(hardStop));
                // Loops until hardStop is set by stopService, onDestroy or an empty/login-less
                // queue in soft-stop mode; each pass runs one full processQueue call.
                while(!hardStop.get()) {
                    try {
                        // Only the thread whose runnable last registered its id keeps working; an
                        // older thread that was replaced sees a different id and leaves the loop.
                        if (gs.getCurrentResqThreadId() == null || gs.getCurrentResqThreadId().equals(this.toString())) {
                            if (isLoggedIn()) {
                                // Execute the logic
                                sessionId = getSessionId();
                                new ResqProcessor(ResqService.this, sessionId, mBuilder, gs).processQueue();
                            } else if (!isLoggedIn() && softStop.get()) { // if not logged in but cache any session ID we may have cached - this works in a logout scenario
                                Log.d(TAG, "In clear then close mode");
                                // dont neet to update the progress here as it is closing.
                                int status = new ResqProcessor(ResqService.this, sessionId, mBuilder, gs).processQueue();
                                // REQ_LOGIN means the cached session was refused, so the queue
                                // cannot drain; the loop ends and the user is asked to log back
                                // in.
                                if (status == ResqProcessor.REQ_LOGIN) {
                                    hardStop.set(true);
                                    Log.d(TAG, "Resq has shut down despite still having data to send - " +
                                            "there is no longer a valid session to use");
                                    LoggingUtils.setResqServiceLogs(getApplicationContext(),
                                            "Resq has shut down despite still having data to send - there is no longer a valid session to use");
                                    showLoggedOutNotification();
                                } else if (status == ResqProcessor.EMPTY) {
                                    hardStop.set(true);
                                }
                            } else { // not logged in (but has data) & no one has told the service to shut down so wait for user to login
                                LoggingUtils.setResqServiceLogs(getApplicationContext(),"Login Expired, Please login again");
                                updateNotification("Login Expired, Please login again");

                                Log.d(TAG, "Not logged in session id is" + getSessionId() +
                                        " and cached session is " + sessionId + " (cache only used in softStop mode)");

                                // Sleeping throws InterruptedException when startResqThread or
                                // onDestroy interrupts the thread, which ends the runnable through
                                // the catch below.
                                Thread.sleep(5000); // wait another 5 seconds before checking again to preserve battery
                            }
                        } else {
                            Log.d(TAG, "Exited resq due to thread id mismatch (another resq running??)");

                            LoggingUtils.setResqServiceLogs(getApplicationContext(), "Exited resq due to thread id mismatch (another resq running");
                            return; // if different threads were created quickly in succession then the hardStop might not work, so return without stopping the service the newer thread runs in
                        }
                    } catch (InterruptedException e) {
                        LoggingUtils.setResqServiceLogs(getApplicationContext(), "runnable catch - " + e.getMessage());
                        // Returning here skips stopForeground and stopSelf; the interrupting
                        // caller is expected to own shutdown or start a new thread.
                        return;
                    }
                }
                // Cleanup called from the stopService method.
                Log.d(TAG, "Its the end of the line! hardStop was true :(" + this);
                stopForeground(true);
                stopSelf();
            }
        };

        thread = new Thread(runnable);
        thread.start();
    }

    private void resqIsStopping(){
        Log.d(TAG, "ResqIsStopping");
        updateNotification("bad things happened");
        showLoggedOutNotification2();
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "in onBind");
        return mBinder;
    }

    @Override
    public void onDestroy() {
        LoggingUtils.setResqServiceLogs(this.getApplicationContext(), "onDestroy");
        // Null when the service was bound but never started through onStartCommand.
        if(hardStop != null) {
            hardStop.set(true);
        }
        if(thread != null) {
            thread.interrupt();
            thread = null;
        }
        Log.d(TAG, "Service onDestroy");
    }

    /**
     * A stored UNAUTHENTICATED marker counts as logged out, the same as no value.
     */
    public boolean isLoggedIn() {
        if(Prefs.getString("SESSION_ID", null) != null)
            return !(Prefs.getString("SESSION_ID", null).equals(ResqProcessor.UNAUTHENTICATED));
        else return false;
    }

    /**
     * Returns an empty string, never null, when no session is stored.
     */
    public String getSessionId(){
        if(Prefs.getString("SESSION_ID", null) != null)
            return Prefs.getString("SESSION_ID", null);
        else return "";
    }

    private void updateNotification(String message) {
        Notification notification = getMyActivityNotification(message).build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public NotificationCompat.Builder getMyActivityNotification(String text){

        // The builder is made once and reused, with later text arguments set on it; the
        // builder is also passed to ResqProcessor.
        if(mBuilder != null) {
            return mBuilder.setContentText(text);
        } else {

            mBuilder = new NotificationCompat.Builder(this, "com.qualaza.mmw")
                    .setContentTitle(getResources().getString(R.string.notification_title))
                    .setTicker(getResources().getString(R.string.notification_title))
                    .setContentText(text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true);

            return mBuilder;
        }
    }

    /** Shows a notification which goes to the login screen */
    public void showLoggedOutNotification() {

        Intent myintent = new Intent(this, SplashActivity.class);
        myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(ResqService.this, 0, myintent, PendingIntent.FLAG_MUTABLE);

        //Build the notification
        Notification notification = new NotificationCompat.Builder(this, "com.qualaza.mmw")
                .setContentTitle(getResources().getString(R.string.notification_title))
                .setTicker(getResources().getString(R.string.notification_title))
                .setContentText("Please log back in.")
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText("Please log back in as there is still data waiting to be sent"))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pIntent)
                .setOngoing(false).build();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Set after build so tapping the alert dismisses it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Id 0 differs from NOTIFICATION_ID, so this alert stays after stopForeground removes the
        // ongoing one.
        notificationManager.notify(0, notification);
    }

    /** Shows a notification which goes to the login screen */
    public void showLoggedOutNotification2() {

        Intent myintent = new Intent(this, SplashActivity.class);
        myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(ResqService.this, 0, myintent, PendingIntent.FLAG_IMMUTABLE);

        //Build the notification
        Notification notification = new NotificationCompat.Builder(this, "com.qualaza.mmw")
                .setContentTitle(getResources().getString(R.string.notification_title))
                .setTicker(getResources().getString(R.string.notification_title))
                .setContentText("Please log back in.")
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText("asfdasdfasdfasdffdse sent"))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pIntent)
                .setOngoing(false).build();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0, notification);
    }






}
