/*
 * Shows one job inside a workflow through JobPreviewFragment and moves the workflow on when the
 * user continues. onCreate picks the job: if the "job_preview_id" extra is present, the job is
 * looked up through WorkflowUtils; otherwise it is the activity's own workflow, and the return
 * button is relabelled "Continue". A continue request comes from the button or from the navigation
 * spinner, passes the hasValidationPassed guard in onContinue, and may first resolve a spinner
 * target before doContinue runs. An unassigned job is assigned in the background by AssignJobTask
 * before navigating, and navigateToScreen then chooses the destination. The fragment reads the
 * current screen and the job through currentScreenForFr and workflowForFr.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.tasks.job.AssignJobTask
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.listeners.SpinnerNavListener
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.fragments.JobPreviewFragment
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import com.pixplicity.easyprefs.library.Prefs
import org.jetbrains.anko.doAsync

class JobPreviewActivity: WorkflowTypeActivity() {

    /**
     * Value of the "job_preview_id" extra; it stays null when the activity was opened without one.
     */
    var mJobPreviewId : String? = null
    /**
     * Job shown by the fragment. workflowForFr dereferences it with !!, so it must be set in
     * onCreate before the fragment reads it.
     */
    var mJobWorkflow: WorkflowType? = null
    var fragment : Fragment? = null
    /**
     * Set only by a real touch, so onItemSelected ignores selections the Spinner reports without
     * one, such as the selection it reports on first layout.
     */
    var userInteracted = false
    /**
     * Target from spinnerNavigation. It is kept in a field because doContinue can finish later,
     * inside the async assign callback.
     */
    private var mSpinnerTargetId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_job_preview)

        if(intent.hasExtra("RETURN_TO_SPECIFIC_SCREEN")){
            setTargetScreen(intent.getStringExtra("RETURN_TO_SPECIFIC_SCREEN"))
        }else{
            setTargetScreen(null)
        }

        if(intent.hasExtra("job_preview_id")){
            this.mJobPreviewId = intent.getStringExtra("job_preview_id")
            this.mJobWorkflow = WorkflowUtils.getWorkflowById(this.mJobPreviewId,this, DataModel.getInstance().database)
        }else{
            // With no preview id, the job is this workflow itself, so the button moves forward
            // instead of returning.
            mJobWorkflow = getWorkflow()
            findViewById<FontAwesomeButton>(R.id.btn_return).text = "Continue"
        }

        findViewById<FontAwesomeButton>(R.id.btn_return).setOnClickListener{
            onContinue(it)
        }

        // The extra button is added only when the screen defines a "view_landlord" button; a click
        // opens that button's target.
        if (getButton("view_landlord") != null) {
            addNewButton(mCustomButtonLayout,"View Landlord",72)
                    .setOnClickListener {
                        initSpecificWorkflowScreen(getButton("view_landlord").target,true)
                    }
        }
    }

    override fun setupUI() {
        val fm = supportFragmentManager
        // Looking up by tag first stops a second fragment being added when the fragment manager
        // has restored one after recreation.
        fragment = fm.findFragmentByTag("JobPreviewFragment")
        if (fragment == null) {
            val ft = fm.beginTransaction()
            fragment = JobPreviewFragment()
            ft.add(R.id.frame_container, fragment!!, "JobPreviewFragment")
            ft.commit()
        }
    }

    override fun setupAttributes() {
        //Not required.
    }

    override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)

        if (mEnableNavigateSpinner) {
            // Returning false leaves the touch unconsumed, so the spinner still opens.
            spinner.setOnTouchListener { v, event ->
                userInteracted = true
                false
            }
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(p0: AdapterView<*>?) {}

                override fun onItemSelected(arg0: AdapterView<*>, arg1: View, position: Int, arg3: Long) {
                    if (userInteracted) {
                        // If previousScreenSpinner accepts the position, spinnerClicked handles it
                        // directly. Otherwise the choice is stored and sent through onContinue, so
                        // it goes through the same guard and assignment path as the button.
                        val nextScreenExist = previousScreenSpinner(position)
                        if (nextScreenExist) {
                            spinnerClicked(position)
                        } else {
                            spinnerClicked = true
                            spinnerItem = position
                            onContinue(arg1)
                        }
                    }
                }
            }
        }
    }

    fun onContinue(view: View) {
        // hasValidationPassed stops repeated taps from running continue twice. It is cleared again
        // by a spinner navigation error and by the assign-error path in doContinue.
        if (hasValidationPassed) return

        hasValidationPassed = true
        if (spinnerClicked) {
            // On success the resolved id is stored and doContinue runs. On error the guard is
            // cleared and the spinner reset, so the user can try again.
            spinnerNavigation(spinnerItem, object : SpinnerNavListener {
                override fun nextScreen(screenId: String) {
                    mSpinnerTargetId = screenId
                    doContinue()
                }

                override fun onError() {
                    hasValidationPassed = false
                    resetSpinnerItem()
                }
            })
        } else {
            doContinue()
        }
    }

    fun doContinue() {
        // An unassigned job must be assigned before leaving the preview.
        if (mIsCurrentUnassignedJob) {
            val asyncListener = AsyncTaskCompleteListener<Any?> { result ->
                if (result == null) {
                    getWorkflow().isFuture = false
                    //Increment assigned jobs
                    Prefs.putInt("JOB_COUNT", Prefs.getInt("JOB_COUNT", 0) + 1)

                    onContinueActivityLog()
                    navigateToScreen(mSpinnerTargetId)
                } else {
                    // Only a String result clears the guard and shows the error. Any other
                    // non-null result leaves hasValidationPassed set.
                    if (result is String) {
                        hasValidationPassed = false

                        DialogUtils.alertErrorDialog(result,this)
                    }
                }
            }
            // assign the job in the background
            doAsync {
                // The task is built and started inside doAsync, with the id of the current
                // workflow.
                AssignJobTask(asyncListener, applicationContext, getWorkflow().id).execute()
            }
        } else {
            onContinueActivityLog()
            navigateToScreen(mSpinnerTargetId)
        }
    }

    private fun navigateToScreen(screenId: String?) {//With a form, go back to the Jobs List screen
        // A workflow with a form returns to the screen named "Jobs List". If several screens
        // match, the last one wins; if none matches, screen!! throws.
        if (getWorkflow().form != null) {
            var screen: Screen? = null
            for (s in getWorkflow().screens) {
                if (s.name == "Jobs List") {
                    screen = s
                }
            }
            mNavigation.targetScreen(screen!!.id, screen, "backwards", false)
        } else if (screenId != null) {
            initSpecificWorkflowScreen(screenId, false)
        } else {
            initNextWorkflowScreen()
        }
    }

    /**
     * Read-only accessors used by JobPreviewFragment.
     */
    val currentScreenForFr: Screen
        get() = currentScreen

    val workflowForFr: WorkflowType
        get() = mJobWorkflow!!

}
