/*
 * Shows the jobs' timesheet entries in a list and, when the button is pressed, folds each job's
 * sheet item into a Sheet summary and saves every changed workflow. The flag fromSignOut is set
 * from the launching intent in onCreate, and it controls the whole flow: the button label, whether
 * a confirmation dialog appears, whether items are marked confirmed, whether the sheet is queued
 * for upload, and how the activity exits. setupUI creates the adapter, and saveTimesheet reads the
 * jobs back from that adapter.
 */
package com.qualaza.mmw.ui.menu.jobs

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.constants.EndPoints
import com.qualaza.mmw.data.constants.general.MMWCommon
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Sheet
import com.qualaza.mmw.ui.MMWActivity
import com.qualaza.mmw.ui.adapter.TimesheetAdapter
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener
import com.qualaza.mmw.ui.menu.HomeActivity
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.FileUtils
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.workflow.WorkflowUtils

import java.io.File
import java.util.ArrayList
import java.util.HashMap

class TimesheetActivity : MMWActivity() {
    /**
     * True only when the launching intent carries inSignOutWorkflow set to true; otherwise the
     * screen acts as a plain save-and-go-home timesheet editor.
     */
    var fromSignOut = false
    /**
     * Built in setupUI; saveTimesheet dereferences it with !!, so the save button must not act
     * before setupUI has run.
     */
    var adapter: TimesheetAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the launching intent, which is kept across recreation, so the sign-out mode
        // survives e.g. rotation.
        if (savedInstanceState == null) {
            val extras = intent.extras
            fromSignOut = if (extras == null) {
                false
            } else {
                extras.getBoolean("inSignOutWorkflow", false)
            }
        } else {
            fromSignOut = intent.extras?.getBoolean("inSignOutWorkflow", false) ?: false
        }
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        setupContentView(R.layout.activity_timesheet)

        // Outside sign-out the button saves straight away with no confirmation, so its label is
        // changed to match.
        if (!fromSignOut) {
            findViewById<FontAwesomeButton>(R.id.btn_req_close_job).text = "Save Timesheet"
        }
    }

    override fun setupUI() {
        findViewById<RecyclerView>(R.id.sheet_items)!!.layoutManager = LinearLayoutManager(this)
        // The adapter starts with an empty list, and updateData is called on it before it is
        // attached to the RecyclerView.
        adapter = TimesheetAdapter(ArrayList(), this)
        adapter!!.updateData()
        findViewById<RecyclerView>(R.id.sheet_items)!!.adapter = adapter
    }

    @OnClick(R.id.btn_req_close_job)
    fun confirmSheet(v: View) {
        val alert2ButtonListener: Alerts2ButtonListener = object : Alerts2ButtonListener {
            override fun onPositiveButton() {
                saveTimesheet()
            }

            override fun onNegativeButton() {}
        }
        // Only sign-out asks first, because there the items are marked confirmed; the negative
        // button does nothing, so the screen stays open unchanged.
        if (fromSignOut) {
            DialogUtils.alert2ButtonDialog(
                "Are you sure you want to confirm your timesheet?. Once confirmed you will be unable to change the timesheet.",
                "Yes",
                "No",
                alert2ButtonListener,
                this
            )
        } else {
            saveTimesheet()
        }
    }

    fun saveTimesheet() {
        val sheet = Sheet()
        // This counts every job in the adapter, including jobs that have no sheet item and are
        // skipped below.
        sheet.jobCount = adapter!!.jobs.size
        var totalTime: Long = 0
        var submittedTotalTime: Long = 0
        for (workflowType in adapter!!.jobs) {
            val job = workflowType.job
            val jobSheetItem = job.sheetItem
            // Jobs without a sheet item add nothing to the totals and are neither added to the
            // sheet nor saved.
            if (jobSheetItem != null) {
                val sheetItem = job.sheetItem
                if (fromSignOut) {
                    sheetItem.confirmed = true
                }
                // For an edited item with total 60 and editedTotal 75, the submitted sum gains 75,
                // the recorded sum gains 60 and varianceEdited becomes 15; edited start and end
                // times replace the originals only when they are non-null.
                if (sheetItem.userEdited) {
                    submittedTotalTime += sheetItem.editedTotal
                    totalTime += sheetItem.total
                    if (sheetItem.editedStartTime != null) {
                        sheetItem.startTime = sheetItem.editedStartTime
                    }
                    if (sheetItem.editedEndTime != null) {
                        sheetItem.endTime = sheetItem.editedEndTime
                    }
                    sheetItem.varianceEdited = sheetItem.editedTotal - sheetItem.total
                } else {
                    // For an unedited item, editedTotal is copied from total, so both sums grow by
                    // the same amount and varianceEdited is left untouched.
                    totalTime += sheetItem.total
                    submittedTotalTime += sheetItem.total
                    sheetItem.editedTotal = sheetItem.total
                }
                sheet.jobTimesheets.add(sheetItem)
                workflowType.job.sheetItem = sheetItem
                // Each job's workflow is written back with its updated sheet item in both modes,
                // before any upload is queued.
                WorkflowUtils.insertWorkflow(
                    workflowType,
                    DataModel.getInstance().database,
                    "WORKFLOW",
                    DataModel.getInstance().username,
                    true
                )
            }
        }
        sheet.totalMinutes = totalTime
        sheet.submittedTotalMinutes = submittedTotalTime
        if (fromSignOut) {
            // Runs in the background: it writes the sheet as JSON, copies it to a randomly named
            // file, and queues a request to the timesheet endpoint that refers to that file by
            // name.
            AsyncTask.execute {
                val endpointMetadata: MutableMap<String, String> = HashMap()
                val time = DateUtils.getCorrectDateFormat()
                endpointMetadata.put("created_at", time)
                // If writing fails, nothing is queued, but the activity has already finished
                // below.
                val path = saveObjectJsonToFile(sheet, "timesheet") ?: return@execute
                val fileMeta: MutableMap<String, String> = HashMap()
                val randomFileType =
                    MMWFile.copyToRandomFileType(applicationContext, path, "json")
                fileMeta.put("jsonData", randomFileType.name)
                DataModel.getInstance().getGlobalState(applicationContext).insertResQ(
                    DataModel.getInstance().serverUrl + EndPoints.USER_TIMESHEET,
                    endpointMetadata,
                    fileMeta,
                    "",
                    "",
                    "",
                    0,
                    true
                )
            }
        }
        // finish is called at once, without waiting for the background upload task.
        if (!fromSignOut) {
            startActivity(Intent(applicationContext, HomeActivity::class.java))
            finish()
        } else {
            // Returns the bulk-timesheet code so the sign-out caller can continue its flow.
            setResult(MMWCommon.INTENT_CODE_SIGN_OUT_BULK_TIMESHEET)
            finish()
        }
    }

    /**
     * Writes the object as JSON into the file given by getFinishJobReportFile; any exception is
     * logged and null is returned, which callers treat as failure.
     */
    fun saveObjectJsonToFile(finishObject: Any?, objectType: String?): File? {
        var finishJobReportFile: File?
        try {
            finishJobReportFile = MMWFile.getFinishJobReportFile(this)
            FileUtils.writeJsonFile(finishJobReportFile, finishObject, this)
        } catch (e: Exception) {
            Log.e("£\$£\$", e.message)
            finishJobReportFile = null
        }
        return finishJobReportFile
    }


}
