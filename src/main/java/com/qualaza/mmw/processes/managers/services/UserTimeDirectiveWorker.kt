package com.qualaza.mmw.processes.managers.services

import android.app.Notification
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.qualaza.mmw.GlobalState
import com.qualaza.mmw.R
import com.qualaza.mmw.processes.managers.services.usertimedirective.UserTimeDirectiveService

/**
 * Runs once per scheduled work request and always reports success, even when the service was
 * already started.
 */
class UserTimeDirectiveWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Start the time directive service once and keep the worker in the foreground
        val globalState = applicationContext as GlobalState
        // The service intent stored on the application object marks the service as started, so
        // later runs of this worker skip both calls and start no second service.
        if (globalState.timeDirectiveService == null){
            globalState.timeDirectiveService = Intent(applicationContext, UserTimeDirectiveService::class.java)

            applicationContext.startForegroundService(globalState.timeDirectiveService)
            setForegroundAsync(createForegroundInfo())
        }

        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    private fun createForegroundInfo(): ForegroundInfo {
        val notification = createNotification()
        // Id 191 identifies this worker's foreground notification; reusing it elsewhere would
        // replace this notification.
        return ForegroundInfo(UserTimeDirectiveService.NOTIFICATION_ID, notification)
    }

    private fun createNotification(): Notification {
        //Notification Builder
        return NotificationCompat.Builder(applicationContext, "com.qualaza.mmw")
            .setContentTitle(applicationContext.resources.getString(R.string.notification_title)).setTicker(applicationContext.resources.getString(R.string.notification_title)).setContentText("Working Time Directive - active").setSmallIcon(R.drawable.ic_notification)
            // Make this notification ongoing so it can't be dismissed by the user
            .setOnlyAlertOnce(true).setOngoing(true).build()
    }

}
