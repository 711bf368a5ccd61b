/*
 * Shows a MarkdownFragment as a workflow screen, moves to the next screen from the continue button
 * or the navigation spinner, and stores photos returned by the camera. The button, the spinner and
 * onContinue share the inherited hasValidationPassed flag as a one-shot guard, so only one screen
 * change starts. A spinner navigation error clears the flag again. Fragments read the screen and
 * workflow through the getters, and workflowForFr works only after onCreate has copied the
 * workflow. Each valid camera result becomes a Photo that is added to mPhotosList, annotated and
 * logged.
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
import com.qualaza.mmw.ui.workflow.screens.fragments.MarkdownFragment
import com.qualaza.mmw.utils.FileUtils
import com.qualaza.mmw.utils.LoggingUtils

import java.io.File
import java.util.ArrayList

class MarkdownActivity : WorkflowTypeActivity() {
    var fragment: Fragment? = null
    /**
     * Grows by one Photo for each camera result that points to a non-empty file. Nothing in this
     * class removes entries.
     */
    val mPhotosList = ArrayList<Photo>()
    var mJobWorkflow: WorkflowType? = null
    /**
     * Set only by the spinner's touch listener, so selection callbacks that no touch caused, such
     * as the one fired when the spinner is first laid out, are ignored.
     */
    var userInteracted = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_job_activities)
        // workflowForFr reads this copy and throws if it is read before this assignment.
        mJobWorkflow = workflow
        findViewById<FontAwesomeButton>(R.id.btn_continue).setOnClickListener {
            // The flag is not reset here, so a repeated tap cannot start a second transition while
            // the first is running.
            if (!hasValidationPassed) {
                hasValidationPassed = true
                initNextWorkflowScreen()
            }
        }
    }

    //-------------------------------------------------------------------------
    // LOAD UI
    //-------------------------------------------------------------------------
    override fun setupAttributes() {}
    override fun setupUI() {
        // Looking the fragment up by tag reuses the one the fragment manager restores after
        // recreation, instead of adding a second copy.
        fragment = supportFragmentManager.findFragmentByTag("TextFragment")
        if (fragment == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragment = MarkdownFragment()
            fragmentTransaction.add(R.id.frame_container, fragment as MarkdownFragment, "TextFragment")
            fragmentTransaction.commit()
        }
    }

    override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)
        // The spinner listeners are attached only when spinner navigation is enabled.
        if (mEnableNavigateSpinner) {
            spinner.setOnTouchListener(View.OnTouchListener { v, event ->
                userInteracted = true
                // Returning false lets the spinner go on handling the touch normally.
                false
            })
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                    if (userInteracted) {
                        // If previousScreenSpinner returns true, spinnerClicked performs the jump
                        // directly. Otherwise the position is stored and onContinue runs
                        // spinnerNavigation with it.
                        val spinnerValidationPassed = previousScreenSpinner(pos)!!
                        if (spinnerValidationPassed) {
                            spinnerClicked(pos)
                        } else {
                            spinnerClicked = true
                            spinnerItem = pos
                            // view may be null here, so parent is passed instead; onContinue does
                            // not read its argument.
                            onContinue(view ?: parent)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    //-------------------------------------------------------------------------
    // CUSTOM CLICK LISTENER
    //-------------------------------------------------------------------------
    fun onContinue(view: View) {
        // A second call while a transition is running returns without doing anything.
        if (hasValidationPassed) return
        hasValidationPassed = true
        if (spinnerClicked) {
            // spinnerNavigation either supplies a target screen id or reports an error. On error
            // the guard is cleared and the spinner selection is reset, so the user can try again.
            spinnerNavigation(spinnerItem, object : SpinnerNavListener {
                override fun nextScreen(screenId: String) {
                    onContinueActivityLog()
                    navigateToScreen(screenId)
                }

                override fun onError() {
                    hasValidationPassed = false
                    resetSpinnerItem()
                }
            })
        } else {
            onContinueActivityLog()
            navigateToScreen(null)
        }
    }

    /**
     * A null id follows the workflow's normal order. A non-null id jumps to that screen.
     */
    private fun navigateToScreen(screenId: String?) {
        if (screenId != null) {
            initSpecificWorkflowScreen(screenId, false)
        } else {
            initNextWorkflowScreen()
        }
    }

    //-------------------------------------------------------------------------
    // SUB FRAGMENT GETTERS
    //-------------------------------------------------------------------------
    val currentScreenForFr: Screen
        get() = currentScreen
    /**
     * The !! throws if this is read before onCreate has set mJobWorkflow.
     */
    val workflowForFr: WorkflowType
        get() = mJobWorkflow!!

    // -------------------------------------------------------------------------
    // PHOTOS
    // -------------------------------------------------------------------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, imgReturnedIntent: Intent?) {
        // Only camera results are handled here. Every other request code goes to the superclass. A
        // null intent does nothing.
        if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {
            if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {
                if (imgReturnedIntent != null) {
                    var imgPath: String? = null
                    var f: File? = null
                    // The path comes from the "cameraImgPath" extra with every "file:" removed, so
                    // "file:/data/a.jpg" becomes "/data/a.jpg". Without that extra, it comes from
                    // the intent's data URI converted to a File.
                    if (imgReturnedIntent.hasExtra("cameraImgPath")) {
                        imgPath = imgReturnedIntent.getStringExtra("cameraImgPath")!!.replace("file:", "")
                        f = File(imgPath)
                    } else {
                        val imgUri = imgReturnedIntent.data
                        if (imgUri != null) {
                            f = FileUtils.UriToFile(baseContext, imgUri)
                            imgPath = f.path
                        }
                    }
                    // The file must exist, be a regular file and be non-empty. Otherwise the
                    // bad-camera alert is shown and no photo is stored.
                    if (f != null && f.isFile && f.exists() && f.length() > 0) {
                        val photo = Photo(imgPath, "job_photo", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
                        // getStringExtra returns null when the "lat" or "long" extra is absent, so
                        // the coordinates can be null.
                        photo.latitude = imgReturnedIntent.getStringExtra("lat")
                        photo.longitude = imgReturnedIntent.getStringExtra("long")
                        mPhotosList.add(photo)
                        LoggingUtils.setObjectLogs(applicationContext, workflow.id, "added - job_photo")
                        photoAnnotation(photo, false, null)
                        // Marks the screen's data as loaded once a photo has been added.
                        mNavigation.setDataLoaded(true)
                        submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo, "PHOTO")
                    } else {
                        alertBadCamera(getString(R.string.label_photo))
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, imgReturnedIntent)
        }
    }
}
