/*
 * Reacts to the restarter broadcast by rescheduling the time-tracking work while the user is
 * clocked in. Within the first three minutes after boot it does nothing unless isRunning finds a
 * task whose base activity belongs to this app. On Lollipop and above it schedules JobService
 * through JobScheduler. Below Lollipop it registers a fresh receiver for the restarter action and
 * launches the service directly. JobService and UserTimeDirectiveService send the same action this
 * receiver answers.
 */
package com.qualaza.mmw.processes.managers.services.usertimedirective;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.utils.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserTimeDirectiveReceiver extends BroadcastReceiver {

    /**
     * An instance field, so each receiver object holds its own child receiver, which is used only
     * on the pre-Lollipop path.
     */
    private UserTimeDirectiveReceiver userTimeServiceReceiver;
    private static String TAG = "WORKING_TIME_SERVICE";
    private static JobScheduler jobScheduler;


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");

        Log.d(TAG, "about to start timer " + context.toString());

        // elapsedRealtime counts milliseconds since boot, including sleep. For example, 150000 ms
        // gives 2 minutes, which is under 3, so the early-boot guard applies when no app task is
        // running.
        long uptime = SystemClock.elapsedRealtime();
        Log.d(TAG, "time - " + TimeUnit.MILLISECONDS.toMinutes(uptime));

        if (TimeUnit.MILLISECONDS.toMinutes(uptime) < 3 && !isRunning(context)) {
            Log.d(TAG, "stop self !!");
        } else {
            if (DataModel.getInstance().getUser().isClockedin()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    scheduleJob(context);
                } else {
                    registerRestarterReceiver(context);
                    ServiceInitialise serviceInitialise = new ServiceInitialise();
                    serviceInitialise.launchService(context);
                }
            }
        }

    }

    public static void scheduleJob(Context context) {
        Log.d(TAG, "scheduleJob");
        long uptime = SystemClock.elapsedRealtime();
        Log.d(TAG, "time - " + TimeUnit.MILLISECONDS.toMinutes(uptime));

        // Repeats the onReceive guard and also refuses when the user is not clocked in, because
        // this public method can be called without going through onReceive.
        if ((TimeUnit.MILLISECONDS.toMinutes(uptime) < 3 && !isRunning(context)) || !DataModel.getInstance().getUser().isClockedin()) {
            Log.d(TAG, "stop self !!");
        } else {
            if (jobScheduler == null) {
                jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            }
            ComponentName componentName = new ComponentName(context, JobService.class);
            // Job id 1 is fixed, so scheduling again replaces any pending job with that id. An
            // override deadline of 0 lets it run as soon as possible, and setPersisted keeps it
            // across device reboots.
            JobInfo info = new JobInfo.Builder(1, componentName)
                    .setOverrideDeadline(0)
                    .setPersisted(true)
                    .build();
            jobScheduler.schedule(info);
        }
    }


    public static boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Walks the returned tasks and returns true on the first one whose base activity package
        // matches this app's package, ignoring case. An empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                return true;
        }

        return false;
    }

    public static void reStartTracker(Context context) {
        Log.i(TAG, "Restarting tracker");
        // Any receiver registered for this action, such as one set up by
        // registerRestarterReceiver, handles the restart.
        context.sendBroadcast(new Intent("com.qualaza.mmw.restarter"));
    }


    private void registerRestarterReceiver(final Context context) {
        Log.i(TAG, "registerRestarterReceiver");
        // Follows the same pattern as JobService. The first call creates the receiver, and later
        // calls first unregister it, ignoring the error if it was not registered. It then
        // registers again one second later, falling back to the application context if that fails.
        if (userTimeServiceReceiver == null) {
            userTimeServiceReceiver = new UserTimeDirectiveReceiver();
        } else {
            try {
                context.unregisterReceiver(userTimeServiceReceiver);
            } catch (Exception ignored) {
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.qualaza.mmw.restarter");
                try {
                    context.registerReceiver(userTimeServiceReceiver, filter);
                } catch (Exception ignored) {
                    try {
                        context.getApplicationContext().registerReceiver(userTimeServiceReceiver, filter);
                    } catch (Exception ignored1) {
                    }
                }

            }
        }, 1000);
    }
}
