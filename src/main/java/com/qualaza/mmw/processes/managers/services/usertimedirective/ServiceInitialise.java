/*
 * Starts the time-tracking work in the way the running Android version allows. On Android 12 and
 * above it enqueues a one-shot WorkManager request for UserTimeDirectiveWorker, on 8 through 11 it
 * starts UserTimeDirectiveService as a foreground service, and below 8 it starts the service
 * plainly. The service intent is built once and cached in a static field, so it keeps the context
 * of the first caller.
 */
package com.qualaza.mmw.processes.managers.services.usertimedirective;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.qualaza.mmw.processes.managers.services.UserTimeDirectiveWorker;
import com.qualaza.mmw.utils.Log;

public class ServiceInitialise {

    private static String TAG = "WORKING_TIME_SERVICE";

    private static Intent serviceIntent;

    private void setServiceIntent(Context context) {
        Log.d(TAG, "setServiceIntent");

        if (serviceIntent == null) {
            serviceIntent = new Intent(context, UserTimeDirectiveService.class);
        }
    }

    public void launchService(Context context) {
        Log.d(TAG, "launchService");
        // A null context makes the whole call a no-op.
        if (context == null)
            return;

        setServiceIntent(context);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(
                    UserTimeDirectiveWorker.class).build();

            WorkManager.getInstance(context).enqueue(workRequest);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
        Log.d(TAG, "ProcessMainClass: start service go!!!!");
    }
}
