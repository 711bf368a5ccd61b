/*
 * Hosts the job activities workflow screen. It attaches one tagged ActivitiesFragment, can stamp
 * the timesheet start time, and keeps photos returned from the camera in mPhotosList. Those photos
 * reach the workflow only when the user moves on, through the continue button, onContinue or a
 * navigation spinner pick, and only photos not already sent are added. The hasValidationPassed
 * flag lets a screen change start at most once; in this class only the spinner error path clears
 * it. The fragment reads the current screen and the workflow through the two accessor methods.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.qualaza.mmw.R
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.listeners.SpinnerNavListener
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.fragments.ActivitiesFragment
import com.qualaza.mmw.utils.FileUtils
import com.qualaza.mmw.utils.LoggingUtils
import com.pixplicity.easyprefs.library.Prefs
import java.io.File

class ActivitiesActivity : WorkflowTypeActivity() {
    
    /**
     * Holds the ActivitiesFragment, either one restored by the fragment manager or one created in
     * setupUI.
     */
    public var fragment: Fragment? = null
    /**
     * Assigned from workflow in onCreate. The timesheet code and getWorkflowForFr dereference it
     * with !!, so they need that assignment to have run first.
     */
    var mJobWorkflow: WorkflowType? = null
    /**
     * Photos captured on this screen wait here until the user continues, and entries with
     * isAlreadySent set are skipped when they are added to the workflow.
     */
    val mPhotosList: ArrayList<Photo> = ArrayList()
    /**
     * Set on the first touch of the spinner. Selection callbacks that arrive before any touch,
     * such as the one a spinner fires when it is first laid out, are then ignored.
     */
    var userInteracted: Boolean = false

    override fun setupAttributes() {}

    override fun setupUI() {
        val fragmentManager = supportFragmentManager
        // The fragment is looked up by its tag first, so a fragment restored after recreation is
        // reused instead of a duplicate being added to frame_container.
        fragment = fragmentManager.findFragmentByTag("ActivitiesFragment")
        if (fragment == null) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragment = ActivitiesFragment()
            fragmentTransaction.add(R.id.frame_container, fragment!!, "ActivitiesFragment")
            fragmentTransaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupContentView(R.layout.activity_job_activities)

        // Check for return screen ID.
        if (intent.hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            val returnScreenId = intent.getStringExtra("RETURN_TO_SPECIFIC_SCREEN")
            setTargetScreen(returnScreenId)
        } else {
            // No specified return screen ID.
            setTargetScreen(null)
        }

        // Recover Job model content from workflow type.
        mJobWorkflow = workflow

        // Recover or set timesheet start time when necessary.
        if (Prefs.getBoolean("TIMESHEETS", false)) {
            // When timesheets are enabled, the first creation of this screen sets the sheet
            // item's start time to the current time; recreations keep the recorded value.
            if (savedInstanceState == null)
                mJobWorkflow!!.job.sheetItem.startTime = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss")
            // The job id is copied on every creation while timesheets are on, even when the saved
            // start time is kept.
            mJobWorkflow!!.job.sheetItem.jobId = mJobWorkflow!!.job.jobId
        }

        // The button adds the pending photos and opens the next screen directly, with no activity
        // log and no spinner handling, unlike onContinue.
        val mBtnContinue = findViewById<FontAwesomeButton>(R.id.btn_continue)
        mBtnContinue.setOnClickListener {
            // Nothing on this path clears the flag, so further taps do nothing once navigation has
            // started.
            if (!hasValidationPassed) {
                hasValidationPassed = true

                // Add all photos into workflow now.
                for (photo in mPhotosList) {
                    if (!photo.isAlreadySent)
                        workflow.addPhoto(photo)
                }

                initNextWorkflowScreen()
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Set up navigate spinner for custom navigation.
        if (mEnableNavigateSpinner) {
            // Returning false lets the spinner handle the touch as usual; the listener only
            // records that the user touched it.
            spinner.setOnTouchListener { _, _ ->
                userInteracted = true
                false
            }

            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(arg0: AdapterView<*>, arg1: View, position: Int, arg3: Long) {
                    if (userInteracted) {
                        // previousScreenSpinner picks the route. When it returns true the position
                        // goes to spinnerClicked; otherwise the position is stored and onContinue
                        // runs spinner navigation with it.
                        if (previousScreenSpinner(position)) {
                            spinnerClicked(position)
                        } else {
                            spinnerClicked = true
                            spinnerItem = position
                            onContinue(arg1)
                        }
                    }
                }

                override fun onNothingSelected(arg0: AdapterView<*>?) {}
            }
        }
    }

    /**
     * Uses the same one-shot flag as the continue button. With a pending spinner pick,
     * spinnerNavigation reports the target screen id through the listener; otherwise the photos
     * are added and the next screen in order opens.
     */
    fun onContinue(view: View) {
        // Disable multiple clicks while passing validation.

        if (!hasValidationPassed) {
            hasValidationPassed = true

            if (spinnerClicked) {
                spinnerNavigation(spinnerItem, object : SpinnerNavListener {
                    override fun nextScreen(screenId: String) {
                        for (photo in mPhotosList) {
                            if (!photo.isAlreadySent)
                                workflow.addPhoto(photo)
                        }
                        onContinueActivityLog()
                        navigateToScreen(screenId)
                    }

                    override fun onError() {
                        // Clearing the flag and resetting the spinner lets the user try again
                        // after a failed spinner navigation.
                        hasValidationPassed = false
                        resetSpinnerItem()
                    }
                })
            } else {
                for (photo in mPhotosList) {
                    if (!photo.isAlreadySent)
                        workflow.addPhoto(photo)
                }
                onContinueActivityLog()
                navigateToScreen(null)
            }
        }
    }

    /**
     * Only the spinner path passes a non-null id; the plain continue path passes null.
     */
    private fun navigateToScreen(screenId: String?) {
        if (screenId != null) {
            // Move to the specific screen (it may be back or forward, etc.).
            initSpecificWorkflowScreen(screenId, false)
        } else {
            // No specific screen assigned, navigate to next screen.
            initNextWorkflowScreen()
        }
    }

    fun getCurrentScreenForFr() : Screen {
        return currentScreen
    }

    /**
     * Throws if it is called before onCreate has assigned mJobWorkflow.
     */
    fun getWorkflowForFr() : WorkflowType {
        return mJobWorkflow!!
    }

    /**
     * Handles camera results only, and every other request code goes to the base class. Only the
     * request code and a non-null data intent gate the handling, so a camera result without data
     * is dropped with nothing shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {
            if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA && data != null) {

                var fileSystem: File? = null
                var fileUri: String? = null

                if (data.hasExtra("cameraImgPath")) {
                    // A cameraImgPath extra takes precedence over the intent's data URI. The file:
                    // prefix is stripped so the value opens as a plain path, e.g.
                    // file:/storage/a.jpg becomes /storage/a.jpg.
                    fileUri = data.getStringExtra("cameraImgPath")!!.replace("file:", "")
                    fileSystem = File(fileUri)
                } else {
                    val selectedImage = data.data
                    if (selectedImage != null) {
                        // Otherwise the data URI is turned into a File through FileUtils. If
                        // neither source is present, fileSystem stays null and the bad-camera
                        // alert is shown.
                        fileSystem = FileUtils.UriToFile(baseContext, selectedImage)
                        fileUri = fileSystem.path
                    }
                }

                // Check for camera response.
                if (fileSystem!=null && fileSystem.isFile && fileSystem.exists() && fileSystem.length() > 0) {

                    // Configure and show Photo Annotation Activity.

                    val photo = Photo(fileUri, "job_photo", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
                    // Both coordinates are null when the result intent carries no lat or long
                    // extras.
                    photo.latitude = data.getStringExtra("lat")
                    photo.longitude = data.getStringExtra("long")

                    // The photo is only queued here; it reaches the workflow when the user
                    // continues.
                    mPhotosList.add(photo)
                    LoggingUtils.setObjectLogs(applicationContext, workflow.id, "added - job_photo")
                    photoAnnotation(photo, false, null)

                    // Set the navigation object.
                    mNavigation.setDataLoaded(true)

                    // ACTIVITY LOGGING //
                    submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo, "PHOTO")
                } else {
                    // Reached when no file was found, or when the file is missing, is not a
                    // regular file, or is zero bytes long; no photo is queued.
                    alertBadCamera(getString(R.string.label_photo))
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

}
