/*
 * A started, unbound service that tracks time spent in the user's current working state. While
 * that state is non-zero, a Timer runs calculateDifference every 20 seconds. Each run reads the
 * start time saved in Prefs for the state, turns the elapsed time into seconds and adds them to
 * the user in DataModel. On Android 8 and above the service goes to the foreground in onCreate,
 * and below that in onStartCommand. When it is destroyed or its task is removed, it stops the
 * timer and broadcasts the restarter action so UserTimeDirectiveReceiver can bring tracking back.
 */
package com.qualaza.mmw.processes.managers.services.usertimedirective;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.models.other.User;
import com.qualaza.mmw.ui.startup.LoginActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.Log;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UserTimeDirectiveService extends Service {

    public static final int NOTIFICATION_ID = 191;


    private static String TAG = "WORKING_TIME_SERVICE";
    private long startDateTime;
    /**
     * Captured when the timer starts. In calculateDifference the Prefs key is chosen from the
     * user's live state, but the seconds are credited to this captured state.
     */
    private int userCurrentState;
    private NotificationCompat.Builder mBuilder;
    Timer t = new Timer();
    private static UserTimeDirectiveService currentService;
    /**
     * Guards startTimer, so the repeated calls from onCreate, onStartCommand and restartForeground
     * schedule only one task until stopTimer clears the flag.
     */
    private boolean timerStarted;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            restartForeground();
        }
        currentService = this;
    }

    @Override
    public int onStartCommand(Intent intent, int i, int y) {
        super.onStartCommand(intent, i, y);
        Log.d(TAG, "restarting Service !!");
        // A null intent means the system recreated the sticky service after killing it, so
        // launchService is called to start the work again the usual way.
        if (intent == null) {
            ServiceInitialise serviceInitialise = new ServiceInitialise();
            serviceInitialise.launchService(this);
        }
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            restartForeground();
        }

        startTimer();
        // START_STICKY asks the system to recreate the service after it is killed, redelivering a
        // null intent.
        return START_STICKY;
    }

    public void restartForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i(TAG, "restarting foreground");
            try {
                Intent i = new Intent(this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // If startForeground throws, the error is logged and the following startTimer call
                // is skipped for this attempt.
                startForeground(NOTIFICATION_ID, serviceNotification("Working Time Directive - active").build());
                Log.i(TAG, "restarting foreground successful");
                startTimer();
            } catch (Exception e) {
                Log.e(TAG, "Error in notification " + e.getMessage());
            }

        } else {
            startTimer();
        }
    }

    public NotificationCompat.Builder serviceNotification(String contentText) {

        // Later calls return the cached builder, so a new contentText is ignored after the first
        // call.
        if (mBuilder != null) {
            return mBuilder;
        }

        // Uses the channel id "com.qualaza.mmw", and on Android 8 and above that channel must
        // exist for the notification to show.
        mBuilder = new NotificationCompat.Builder(this, "com.qualaza.mmw")
                .setContentTitle(getResources().getString(R.string.notification_title))
                .setTicker(getResources().getString(R.string.notification_title))
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_notification)
                .setOnlyAlertOnce(true)
                .setOngoing(true);

        return mBuilder;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent("com.qualaza.mmw.restarter"));
        stopTimer();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopTimer();
        Log.i(TAG, "onTaskRemoved called");
        sendBroadcast(new Intent("com.qualaza.mmw.restarter"));
    }

    public static UserTimeDirectiveService getCurrentService() {
        return currentService;
    }

    public void stopTimer() {
        // A cancelled Timer cannot schedule again, which is why startTimer creates a new one each
        // time.
        if (t != null) {
            timerStarted = false;
            Log.d(TAG, "stop timer");
            t.cancel();
        }
    }

    public void startTimer() {
        Log.d(TAG, "starting timer");

        userCurrentState = DataModel.getInstance().getUser().getCurrentWorkingState();

        // state 0 means the user is not working, so nothing is tracked
        if (userCurrentState != 0 && !timerStarted) {
            timerStarted = true;
            t = new Timer();
            startDateTime = Calendar.getInstance().getTimeInMillis();

            // The first run is immediate, then one every 20000 ms counted from the scheduled
            // start, so delayed runs are caught up.
            t.scheduleAtFixedRate(new TimerTask() {
                                      @Override
                                      public void run() {
                                          calculateDifference();
                                      }
                                  },

                    0,

                    20000L);
        }
    }

    public void calculateDifference() {
        Log.d(TAG, "calculateDifference");
        User mUser = DataModel.getInstance().getUser();

        // Stays 0 for any state other than 1, 2 or 3, so nothing is recorded for those states.
        int seconds = 0;

        switch (mUser.getCurrentWorkingState()) {
            case 3:
                seconds = getTimeDifference(Prefs.getString("USER_TRAVEL_TIME", null), userCurrentState);
                break;
            case 2:
                seconds = getTimeDifference(Prefs.getString("USER_BREAK_TIME", null), userCurrentState);
                break;
            case 1:
                seconds = getTimeDifference(Prefs.getString("USER_CLOCKED_IN_TIME", null), userCurrentState);
                break;
        }


        // Only results above one second are added. A result of 0, 1 or a negative number changes
        // nothing.
        if (seconds > 1) {
            mUser.addWorkingTime(userCurrentState, seconds);

            Log.d(TAG, "User set with seconds");
            DataModel.getInstance().setUser(mUser);
        }
    }

    private int getTimeDifference(String currentUserDateTime, int userCurrentState) {
        int seconds = 0;
        if (currentUserDateTime != null) {
            // The stored start time must be in dd/MM/yyyy HH:mm:ss form.
            Date betweenDates = DateUtils.getCreatedAtDateWithFormat(currentUserDateTime, "dd/MM/yyyy HH:mm:ss");

            // For example, a stored 10:00:00 and a current time of 10:05:30.4 give 330400 ms,
            // which rounds to 330 seconds.
            double difference = new Date().getTime() - betweenDates.getTime();
            seconds = (int) Math.round(difference / 1000);

            // while clocked in, travel and break time are not counted as work
            if (1 == userCurrentState) {
                User mUser = DataModel.getInstance().getUser();
                // For example, 3600 seconds since clock-in with 600 travel seconds and 300 break
                // seconds leaves 2700 seconds.
                seconds -= mUser.getTravelTimeSeconds();
                seconds -= mUser.getBreakTimeSeconds();
            }
        }
        return seconds;
    }

}
