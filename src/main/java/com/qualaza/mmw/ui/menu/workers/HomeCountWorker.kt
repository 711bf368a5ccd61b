/*
 * Refreshes two home screen counters kept in Prefs: the message center count and today's job
 * count. When online it fetches a JSON body for today's date, parses it into HomeCount and stores
 * the message count. It sets the job count to the locally stored workflows plus the server job ids
 * not among them. With no connection, a null parse result or any exception, it falls back to the
 * local workflow count and a message count of zero, and it still reports success. Only a missing
 * response body reports failure.
 */
package com.qualaza.mmw.ui.menu.workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.InterfaceEndPoints
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.menu.workers.objects.HomeCount
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.InternetUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import com.pixplicity.easyprefs.library.Prefs

class HomeCountWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {

    /**
     * Start home data update task.
     */
    override fun doWork(): Result {

        //Check internet connection
        if(InternetUtils.hasInternetConnection(applicationContext)) {
            try {

                val endpointService: InterfaceEndPoints = DataModel.getInstance().endpointService
                val date = DateUtils.getCorrectDateFormat()

                // The request runs synchronously on the worker thread, so both counts are written
                // before doWork returns.
                val response = endpointService.getJobMessageCount(date = date).execute()

                if (response.body() != null) {
                    var homeCount = Gson().fromJson(response.body()?.string(), HomeCount::class.java)
                    if(homeCount != null) {

                        Prefs.putInt("MESSAGE_CENTER_COUNT", homeCount.messageCount)

                        var workflows: ArrayList<WorkflowType> = WorkflowUtils.getWorksflowsForType(
                            DataModel.getInstance().database,
                            applicationContext,
                            "WORKFLOW",
                            null
                        )
                        // Example: 3 local workflows and server ids [a, b, x], where a and b match
                        // local ids, gives 3 + 1 = 4.
                        var count: Int = workflows.size

                        // Count jobs from the server that are not already stored locally
                        for (s in homeCount.jobsList!!) {
                            var found: Boolean = false
                            for (workflow: WorkflowType in workflows) {
                                if (s.equals(workflow.id)) {
                                    found = true
                                }
                            }
                            if (!found) { count++ }
                        }
                        Prefs.putInt("TODAY_JOB_COUNT", count)
                    } else {
                        Prefs.putInt("TODAY_JOB_COUNT", WorkflowUtils.getWorksflowsForType(DataModel.getInstance().database, applicationContext, "WORKFLOW", null).size)
                        Prefs.putInt("MESSAGE_CENTER_COUNT", 0)
                    }
                    return Result.success()
                } else {
                    return Result.failure()
                }
            } catch (e: Exception) {
                // This fallback matches the offline path, where the job count is just the local
                // workflow count.
                Prefs.putInt("TODAY_JOB_COUNT", WorkflowUtils.getWorksflowsForType(DataModel.getInstance().database, applicationContext, "WORKFLOW", null).size)
                Prefs.putInt("MESSAGE_CENTER_COUNT", 0)
                return Result.success()
            }
        } else {
            Prefs.putInt("TODAY_JOB_COUNT", WorkflowUtils.getWorksflowsForType(DataModel.getInstance().database, applicationContext, "WORKFLOW", null).size)
            Prefs.putInt("MESSAGE_CENTER_COUNT", 0)
            return Result.success()
        }
    }
}
