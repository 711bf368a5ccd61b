package com.qualaza.mmw.ui.menu.workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.qualaza.mmw.tasks.kotlin.DownloadAssetsTask
import com.qualaza.mmw.utils.InternetUtils
import com.qualaza.mmw.utils.LoggingUtils

import org.jetbrains.anko.doAsync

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
                // doAsync hands the download to another thread, so doWork returns before the
                // download finishes and the worker cannot report its outcome.
                doAsync {
                    DownloadAssetsTask().execute()
                }
                return Result.success()
            } catch (e: Exception) {
                return Result.success()
            }
        } else {
            LoggingUtils.setGeneralLogs(applicationContext,"AssetDownloadWorker", "Download Failed - No Internet Connection")
            // Only a missing connection reports failure to WorkManager.
            return Result.failure()
        }
    }
}
