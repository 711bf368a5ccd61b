/*
 * Runs as a WorkManager job that logs its start, checks connectivity, then runs the asset download
 * task and blocks until it finishes. A true result gives success, while false, any thrown
 * exception or having no connection gives failure.
 */
package com.qualaza.mmw.ui.menu.workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.qualaza.mmw.tasks.kotlin.DownloadAssetsTask
import com.qualaza.mmw.utils.InternetUtils
import com.qualaza.mmw.utils.LoggingUtils

/**
 * Asset download worker.
 */
class AssetDownloadWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {

    /**
     * Start asset download.
     */
    override fun doWork(): Result {

        LoggingUtils.setGeneralLogs(applicationContext,"AssetDownloadWorker", "Starting Work")

        //Check internet connection
        if(InternetUtils.hasInternetConnection(applicationContext)) {
            try {
                // The download is awaited, so the worker reports its outcome.
                return if (DownloadAssetsTask().execute().get()) Result.success() else Result.failure()
            } catch (e: Exception) {
                // Any error from the task or from waiting on it ends the job as a failure instead
                // of escaping the worker.
                return Result.failure()
            }
        } else {
            LoggingUtils.setGeneralLogs(applicationContext,"AssetDownloadWorker", "Download Failed - No Internet Connection")
            return Result.failure()
        }
    }
}
