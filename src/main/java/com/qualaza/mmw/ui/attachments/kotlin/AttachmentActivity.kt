/*
 * Shows one stored attachment for a workflow and hands its display, download and re-download to an
 * AttachmentController. onCreate finds the workflow from the "current_job_id" extra and decides
 * whether a job id or a form id describes it. It then loads the attachment record off the main
 * thread, using the DAO that matches the "attachment_type" extra. Back on the UI thread it builds
 * the controller, resumes the job timer if needed, registers a download-complete receiver and
 * fills the views. onDestroy unregisters that receiver. The options menu offers re-download and,
 * when enabled, a lone-worker button that tells a hold apart from a tap.
 */
package com.qualaza.mmw.ui.attachments.kotlin

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.core.view.MenuItemCompat

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.attachments.Attachment
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.processes.managers.DownloadFileManager
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager.AttachmentType
import com.qualaza.mmw.processes.navigation.Navigation
import com.qualaza.mmw.ui.attachments.controllers.AttachmentController
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.features.PanicActivity
import com.qualaza.mmw.ui.features.SessionActivity
import com.qualaza.mmw.ui.listeners.AttachmentListener
import com.qualaza.mmw.ui.old.MMWActivity
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import com.pixplicity.easyprefs.library.Prefs

import java.util.Date

import org.jetbrains.anko.doAsync

class AttachmentActivity : MMWActivity() {

    /**
     * Assigned only when the attachment lookup returns on the UI thread, so code that can run
     * earlier must check isInitialized first, as onOptionsItemSelected does.
     */
    lateinit var controller: AttachmentController
    /**
     * objectId holds the key ("job_id" or "form_id") and id holds its value. Both stay null when
     * there is no workflow or the workflow has neither a job nor a form.
     */
    private var id: String? = null
    /**
     * onResume resets this to false, and onPause stops the job timer only while it is true. Its
     * value at build time is also passed to the controller.
     */
    private var leavingJob: Boolean = false
    internal var mWorkflow: WorkflowType? = null
    private var objectId: String? = null
    private var receiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, so the global state already points at this activity
        // while the base class sets itself up.
        DataModel.getInstance().getGlobalState(applicationContext).setCurrentActivity(this as Activity?)
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // extras!! throws if the activity was started with no extras. A missing "current_job_id"
        // leaves mWorkflow null and jobId as "".
        this.currentJob = extras!!.getString("current_job_id")
        var currentJob = ""
        if (this.currentJob != null) {
            currentJob = this.currentJob
            mWorkflow = WorkflowUtils.getWorkflowById(this.currentJob, applicationContext, DataModel.getInstance().getDatabase())

        }

        // A job wins over a form, so a workflow with both is reported by its job id.
        if (mWorkflow != null) {
            if (mWorkflow!!.getJob() != null) {
                objectId = "job_id"
                id = mWorkflow!!.getJob().getJobId()
            } else if (mWorkflow!!.getForm() != null) {
                objectId = "form_id"
                id = mWorkflow!!.getForm().getFormId()
            }
        }

        val jobId = currentJob

        setContentView(R.layout.attachment)

        val dis = this
        // The layout is set before this call, so the download button lookup inside the callback
        // can find its view.
        getAttachment(intent, object : AttachmentListener {
            override fun onAttachment(attachment: Attachment?) {
                // The attachment_type cast, attachmentFolder!! and attachment!! all throw if their
                // extra or database row is missing.
                controller = AttachmentController(dis, attachment!!, AttachmentManager(baseContext, null), intent.getSerializableExtra("attachment_type") as AttachmentType,
                        intent.extras!!.getString("attachmentFolder")!!, findViewById<FontAwesomeButton>(R.id.buttonDownloadAttachment), leavingJob, jobId, objectId, id)
                setupController()
                // Built only after the controller exists. It reacts to every download-complete
                // broadcast and does not check which download finished.
                receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        Log.d(TAG, "In On Receive")
                        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {

                            // Only job-backed workflows get an activity-log entry; form workflows
                            // just mark the download complete.
                            if (mWorkflow != null && mWorkflow!!.getJob() != null) {
                                submitActivityLogs(controller.attachment.file +" Downloaded", false, mWorkflow, "AttachmentActivity")
                            }
                            controller.completedDownload()
                        }
                    }
                }
                registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                controller.fillData()
            }
        })
    }

    /**
     * Reads "attachment_id" (0 when absent) and queries on a background thread, then calls the
     * listener on the UI thread. JOB and PROJECT share the job attachment DAO. Any other type
     * never calls the listener, so the controller and receiver are never created.
     */
    fun getAttachment(i: Intent, listener: AttachmentListener) {
        val attachmentId = i.getIntExtra("attachment_id", 0)
        var attachment: Attachment? = Attachment()
        when (i.getSerializableExtra("attachment_type") as AttachmentType) {
            AttachmentType.JOB -> doAsync {
                attachment = DataModel.getInstance().getRoomDb().JobAttachmentDao().getByServerId(attachmentId)
                runOnUiThread {
                    listener.onAttachment(attachment)
                }
            }
            AttachmentType.PROJECT -> doAsync {
                attachment = DataModel.getInstance().getRoomDb().JobAttachmentDao().getByServerId(attachmentId)
                runOnUiThread {
                    listener.onAttachment(attachment)
                }
            }
            AttachmentType.CUSTOMER -> doAsync {
                attachment = DataModel.getInstance().getRoomDb().CustomerAttachmentDao().getByServerId(attachmentId)
                runOnUiThread {
                    listener.onAttachment(attachment)
                }
            }
            AttachmentType.COMPANY -> doAsync {
                attachment = DataModel.getInstance().getRoomDb().CompanyAttachmentDao().getByServerId(attachmentId)
                runOnUiThread {
                    listener.onAttachment(attachment)
                }
            }
            // The other types are not looked up here.
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        if (this.leavingJob) {
            // The value returned by stopJobTimerService becomes the new remaining time. The
            // started flag is cleared so setupController can restart the timer later.
            if (this.mWorkflow != null && this.mWorkflow!!.getTimeLeft() != 0L) {
                Log.d("JobTimerService1", "Asset - leaving job")
                this.mWorkflow!!.setTimeLeft(DataModel.getInstance().getGlobalState(this as Context).stopJobTimerService())
                this.mWorkflow!!.setDurationTimerStarted(false)
                controller.saveWorkflow(this.mWorkflow!!)
            }
        }
    }

    /**
     * Starts the timer only for a non-future workflow with time left whose timer is not already
     * flagged as started. Saving the flag stops a second call from starting it again. For example,
     * timeLeft 600000 with the flag off starts the timer for 600000 and sets the flag; a repeat
     * call skips it.
     */
    fun setupController() {
        controller.setupIfFileExists()
        if (this.mWorkflow != null && !this.mWorkflow!!.isFuture() && this.mWorkflow!!.getTimeLeft() > 0L && !this.mWorkflow!!.isDurationTimerStarted()) {
            Log.d("JobTimerService1", "Asset - resume timer")
            Log.d("JobTimerService", "******* INIATITE TIMER *******")
            Log.d("JobTimerService", "estimated duration - " + this.mWorkflow!!.getTimeLeft())
            DataModel.getInstance().getGlobalState(this as Context).startJobTimerService(this.mWorkflow!!.getTimeLeft(), this.mWorkflow!!.getId(), Navigation.JOB)
            this.mWorkflow!!.setDurationTimerStarted(true)
            controller.saveWorkflow(this.mWorkflow!!)
        }

    }

    override fun onResume() {
        super.onResume()
        this.leavingJob = false
    }

    /**
     * The null check covers the case where the attachment callback never ran and no receiver was
     * registered.
     */
    override fun onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    val TAG = "AttachmentActivity"

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_attachment, menu)
        // When the "LONE_WORKERS" preference is unset it defaults to false, which hides the item.
        val prefs = Prefs.getBoolean("LONE_WORKERS", false)
        if (prefs) {
            val itemLoneWorker = menu.findItem(R.id.loneWorkers)
            itemLoneWorker.isVisible = true
            val loneWorkers = MenuItemCompat.getActionView(itemLoneWorker)
            val imvWarn  = loneWorkers.findViewById<View>(R.id.tvw_warning_badge) as TextView
            // Holding the lone-worker button opens the panic screen; a short tap opens the session screen
            loneWorkers.setOnTouchListener { v, event ->

                if (event.action == MotionEvent.ACTION_DOWN) {
                    // ACTION_DOWN sets the flag and posts a check for 2500 ms later. If the finger
                    // is still down then, the check clears the flag and opens PanicActivity.
                    // Releasing earlier clears the flag on ACTION_UP and opens SessionActivity, so
                    // the posted check does nothing. Returning true consumes every event.
                    isLongPress = true
                    Handler().postDelayed({
                        if (isLongPress){
                            isLongPress = false
                            startActivity(Intent(this@AttachmentActivity, PanicActivity::class.java))
                            this@AttachmentActivity.finish()
                        }
                    }, longClickDuration.toLong())
                } else if (event.action == MotionEvent.ACTION_UP) {
                    if (isLongPress) {
                        isLongPress = false
                        startActivity(Intent(this@AttachmentActivity, SessionActivity::class.java))
                        this@AttachmentActivity.finish()
                    }
                } else if (event.action == MotionEvent.ACTION_CANCEL) {
                    isLongPress = false
                }
                true
            }

            val dateLoneWorker = DataModel.getInstance().getUser().checkinEnds
            // The badge blinks when the user's check-in end time has already passed; a null or
            // future time hides it.
            if (dateLoneWorker != null && dateLoneWorker.before(Date())) {
                imvWarn.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(baseContext,
                        R.anim.blink)
                imvWarn.startAnimation(animation)
            } else {
                imvWarn.visibility = View.GONE
            }
        }else{
            menu.findItem(R.id.loneWorkers).isVisible = false
        }

        return true
    }

    /**
     * Shared by the touch listener and the delayed runnable; both run on the main thread.
     */
    private var isLongPress: Boolean = false
    private val longClickDuration = 2500


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Works only once the controller exists. It logs a DOWNLOAD entry with the server id,
        // attachment type and workflow key, then asks the controller to fetch the file again.
        if (item.itemId == R.id.menu_redownload && this::controller.isInitialized) {

            Log.d(TAG, "Redownload");
            DownloadFileManager.getInstance(baseContext).submitAttachmentLog(controller.attachment!!.getServerId().toString(), controller.attachmentType.toString(),
                    "DOWNLOAD", baseContext, objectId, id)
            controller.doReDownload()

            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
