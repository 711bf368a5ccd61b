/*
 * Shows one hazard checklist question in a HazardFragment and collects control measure photos for
 * it. setupUI finds the question by taking the checklist named by the current screen's "name"
 * attribute and indexing it with the question_index extra. The question's options decide whether
 * the add button is shown and which hazard list key the fragment receives. Camera results become
 * Photo entries in hazardPhotos, after which the fragment and its adapter are told to refresh. The
 * next button marks validation as passed and moves on to the next workflow screen.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import butterknife.OnClick
import com.qualaza.mmw.R
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.fragments.HazardFragment
import com.qualaza.mmw.utils.FileUtils
import com.qualaza.mmw.utils.LoggingUtils
import java.io.File

/**
 * Add Hazard Activity
 */
class HazardActivity : WorkflowTypeActivity() {

    override fun setupAttributes() {
    }

    var fragment: Fragment? = null
    /**
     * Captured in onCreate; getWorkflowForFr throws if it is read before that.
     */
    var mJobWorkflow: WorkflowType? = null
    var userInteracted: Boolean = false
    var question: ChecklistQuestion? = null

    var showAddBtn = true
    /**
     * Stays empty when the question has no full_hazard_list_key option, and is passed to the
     * fragment as it is.
     */
    var hazardsListKey = ""
    /**
     * Filled by onActivityResult.
     */
    var hazardPhotos = ArrayList<Photo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_hazards)
        targetScreen = if (intent.hasExtra("RETURN_TO_SPECIFIC_SCREEN"))
            intent.getStringExtra("RETURN_TO_SPECIFIC_SCREEN") else null
        mJobWorkflow = workflow

    }

    override fun setupUI() {
        val checklists =
            mWorkflow!!.getChecklist(getCurrentScreenForFr().getAttribute("name"))
        val qArray: ArrayList<ChecklistQuestion> =
            checklists.checklistQuestionArrayList
        // Throws if the intent has no extras or if the index lies outside the checklist's question
        // list.
        question = qArray[intent.extras!!.getInt("question_index")]

        if (question!!.options.containsKey("show_add_hazard_button")) {
            // Only the exact string "false" hides the button; any other value, or no option at
            // all, leaves it visible.
            if (question!!.options["show_add_hazard_button"]!! == "false") {
                showAddBtn = false
            }
        }
        if (question!!.options.containsKey("full_hazard_list_key")) {
            hazardsListKey = question!!.options["full_hazard_list_key"].toString()
        }
        // Add the hazard fragment
        val fm = supportFragmentManager
        fragment = fm.findFragmentByTag("HazardFragment")
        if (fragment == null) {
            val fragmentTransaction = fm.beginTransaction()
            fragment = HazardFragment(hazardsListKey)
            // The fragment receives all the intent extras, including question_index.
            fragment!!.arguments = intent.extras
            fragmentTransaction.add(
                R.id.frame_container, fragment!!,
                "HazardFragment"
            )
            fragmentTransaction.commit()
        }
        if (!showAddBtn) {
            // Runs on every setupUI call, whether or not the fragment was newly added.
            findViewById<FontAwesomeButton>(R.id.addhazardbtn).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {
            if (data != null) {
                // A result carries either a cameraImgPath extra or a content URI in data; with
                // neither, both values stay null and the bad photo alert follows.
                var cameraImgPathUri: String?
                val uploadFile: File?
                if (data.hasExtra("cameraImgPath")) {
                    cameraImgPathUri = data.getStringExtra("cameraImgPath")!!
                    // Strips the scheme so that File gets a plain path, for example
                    // "file:/storage/a.jpg" becomes "/storage/a.jpg".
                    cameraImgPathUri = cameraImgPathUri.replace("file:", "")
                    uploadFile = File(cameraImgPathUri)
                } else {
                    val uri = data.data
                    if (uri != null) {
                        uploadFile = FileUtils.UriToFile(this, uri)
                        cameraImgPathUri = uploadFile.path
                    } else {
                        uploadFile = null
                        cameraImgPathUri = null
                    }
                }
                // Only an existing, non-empty regular file is accepted; a missing or zero-length
                // capture shows the alert instead.
                if (uploadFile != null && uploadFile.isFile && uploadFile.exists() && uploadFile.length() > 0) {
                    // File is correct
                    val newPhoto = Photo(
                        cameraImgPathUri,
                        "control_measure_photo",
                        MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss")
                    )
                    // The UUID stays null when the result has no UUID extra.
                    newPhoto.uuid = data.getStringExtra("UUID")
                    hazardPhotos.add(newPhoto)

                    LoggingUtils.setObjectLogs(
                        this,
                        mWorkflow!!.id,
                        "added - control_measure_photo"
                    )
                    photoAnnotation(newPhoto, false, null)
                    (fragment as HazardFragment).updateHazardPhotos()

                    val adapter = (fragment as HazardFragment).adapter
                    adapter!!.notifyDataSetChanged()
                    // Marks the navigation data as loaded once a photo has been added.
                    mNavigation.setDataLoaded(true)
                } else {
                    //Bad photo
                    alertBadCamera(getString(R.string.label_photo))
                }
            }
        } else {
            // Other request codes go to the superclass, while a camera result with null data is
            // dropped without an alert.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @OnClick(R.id.nextbtn)
    fun onContinueClicked(v: View) {
        // Unlike the other screens, there is no guard here, so every click logs and moves on
        // again.
        hasValidationPassed = true
        onContinueActivityLog()
        initNextWorkflowScreen()
    }

    @OnClick(R.id.addhazardbtn)
    fun addHazard(v: View) {
        (fragment as HazardFragment).addHazard()
    }

    fun getCurrentScreenForFr(): Screen {
        return currentScreen
    }

    fun getWorkflowForFr(): WorkflowType {
        return mJobWorkflow!!
    }
}
