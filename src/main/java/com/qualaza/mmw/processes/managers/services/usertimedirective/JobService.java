/*
 * A JobScheduler job that, when started, launches the time-tracking work through ServiceInitialise
 * and registers a UserTimeDirectiveReceiver for the restarter action. When the system stops the
 * job, it broadcasts that action so the receiver can schedule it again. The receiver, the running
 * instance and the job parameters are kept in static fields, so the static stopJob can later
 * unregister the receiver and finish the job from outside it. stopJob does nothing until
 * onStartJob has set both the instance and the parameters.
 */
package com.qualaza.mmw.processes.managers.services.usertimedirective;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.qualaza.mmw.utils.Log;

public class JobService extends android.app.job.JobService {

    private static String TAG = "WORKING_TIME_SERVICE";

    /**
     * Shared across instances, so a later start unregisters the earlier registration before
     * registering again.
     */
    private static UserTimeDirectiveReceiver userTimeServiceReceiver;
    private static JobService instance;
    private static JobParameters jobParameters;

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "onStartJob");
        ServiceInitialise serviceInitialise = new ServiceInitialise();
        serviceInitialise.launchService(this);
        registerRestarterReceiver();
        instance = this;
        jobParameters = params;
        // Returning false tells JobScheduler that this run's work is done once the method returns.
        return false;
    }

    private void registerRestarterReceiver() {
        Log.d(TAG, "registerRestarterReceiver");
        if (userTimeServiceReceiver == null) {
            userTimeServiceReceiver = new UserTimeDirectiveReceiver();
        } else {
            try {
                unregisterReceiver(userTimeServiceReceiver);
            } catch (Exception ignored) {
            }
        }

        // Registration waits one second on a Handler tied to the current thread's looper. If
        // registering on the service context throws, the application context is tried instead, and
        // a second failure is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.qualaza.mmw.restarter");
                try {
                    registerReceiver(userTimeServiceReceiver, filter);
                } catch (Exception ignored) {
                    try {
                        getApplicationContext().registerReceiver(userTimeServiceReceiver, filter);
                    } catch (Exception ignored1) {
                    }
                }

            }
        }, 1000);
    }


    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "Stopping job");

        // Broadcasting the restarter action lets the registered receiver schedule the job again.
        // Unregistering is delayed one second so the receiver is still registered when the
        // broadcast goes out.
        sendBroadcast(new Intent("com.qualaza.mmw.restarter"));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                unregisterReceiver(userTimeServiceReceiver);
            }
        }, 1000);
        return false;
    }

    public static void stopJob(Context context) {
        if (instance != null && jobParameters != null) {
            try {
                instance.unregisterReceiver(userTimeServiceReceiver);
            } catch (Exception ignored) {
            }

            Log.i(TAG, "Finishing job");
            // Passing true asks the scheduler to reschedule the job under its back-off policy.
            instance.jobFinished(jobParameters, true);
        }
    }
}
