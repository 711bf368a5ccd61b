/*
 * Shows a ProjectItemsFragment, checks the collected quantities of the workflow's project items
 * against a per-screen minimum, and can send the items before leaving the screen. setupAttributes
 * reads three screen attributes that onContinue and navigateToScreen depend on, so it must run
 * first. The continue path and the spinner path both go through onContinue. That method is guarded
 * by hasValidationPassed, and the flag is cleared again on a failed check, a spinner error or a
 * cancelled send dialog. The fragment reads the workflow and navigation data through the getters
 * and writes back through updateItems and updateScreen.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import androidx.fragment.app.Fragment

import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.items.ProjectItem
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.listeners.SpinnerNavListener
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.fragments.ProjectItemsFragment
import com.qualaza.mmw.utils.alert.AlertUtils

import java.util.ArrayList

class ProjectItemsActivity : WorkflowTypeActivity() {
    var fragment: Fragment? = null
    var userInteracted = false
    var sendNow = false
    var sendNowAlert: String? = null
    var minItemQuantity: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.workflow_fragment_layout)

        //Get target screen id
        if (intent.hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            // Without the extra, targetScreen is set to null.
            targetScreen = intent.getStringExtra("RETURN_TO_SPECIFIC_SCREEN")
        } else {
            targetScreen = null
        }
    }

    // -------------------------------------------------------------------------
    // UI SET UP
    // -------------------------------------------------------------------------
    override fun setupAttributes() {
        // sendNow decides whether navigateToScreen sends the project items before moving on.
        // sendNowAlert, when present, turns that send into a confirmation dialog.
        sendNow = mAttShortCut.isAttrTrue(currentScreen, "send_mode", "instant", false)!!
        sendNowAlert = mAttShortCut.stringAttr(currentScreen, "send_alert")
        // The result may be null. onContinue forces it with !!, so a null value throws there.
        minItemQuantity =   mAttShortCut.IntAttr(currentScreen, "min_item_quantity")
    }

    override fun setupUI() {
        // Reuses a fragment restored by tag rather than adding a duplicate.
        fragment = supportFragmentManager.findFragmentByTag("ProjectItemsFragment")
        if (fragment == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragment = ProjectItemsFragment()
            fragmentTransaction.add(R.id.frame_container, fragment as ProjectItemsFragment, "ProjectItemsFragment")
            fragmentTransaction.commit()
        }
    }

    override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)
        if (mEnableNavigateSpinner) {
            spinner.setOnTouchListener(View.OnTouchListener { v, event ->
                userInteracted = true
                false
            })
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
                    if (userInteracted) {
                        // If previousScreenSpinner returns true, spinnerClicked jumps directly.
                        // Otherwise the position is stored for onContinue's spinnerNavigation.
                        val spinnerValidationPassed = previousScreenSpinner(pos)!!
                        if (spinnerValidationPassed) {
                            spinnerClicked(pos)
                        } else {
                            spinnerClicked = true
                            spinnerItem = pos
                            onContinue(view)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    // -------------------------------------------------------------------------
    // ON CLICKS
    // -------------------------------------------------------------------------
    fun onContinue(view: View) {
        // The flag is set before validation and cleared again if validation fails, so a failed
        // check can be retried.
        if (hasValidationPassed) return
        hasValidationPassed = true
        var message = "Before progressing you must:"

        // The check runs only for a positive minimum, and items with a null quantity are skipped.
        // With a minimum of 2, an item with 1 collected fails and stops the loop, while 3 passes.
        if (minItemQuantity!! > 0) {
            for (mProjectItem: ProjectItem in workflow.projectItems) {
                val newQuantityCollected = mProjectItem.getNewQuantityCollected()
                if (newQuantityCollected != null &&
                        newQuantityCollected < minItemQuantity!!) {
                    hasValidationPassed = false
                    message = "Before progressing you must:" +
                            "- Each item requires a quantity of $minItemQuantity"
                    break
                }
            }
        }

        // The warning shows the built message. Because the flag is already cleared, the user can
        // correct the items and press continue again.
        if (!hasValidationPassed) {
            AlertUtils.buildSingleButtonAlert(this, "Warning",
                    message, getString(R.string.label_ok),
                    AlertUtils.DO_NOTHING_LISTENER).show()
        } else {
            if (spinnerClicked) {
                // On a spinner error the guard is cleared and the selection reset, as in the other
                // screens.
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
    }

    private fun navigateToScreen(screenId: String?) {
        // Sending happens only while the screen is not complete. Marking it complete afterwards
        // means a later pass through this screen skips the send.
        if (sendNow && !currentScreen.isComplete) {
            // The Yes button sends and navigates. Cancel, and back (the dialog is cancelable),
            // fire the cancel listener, which clears the guard so continue can be pressed again.
            if (sendNowAlert != null) {
                val alertDialogBuilder = AlertDialog.Builder(this)
                alertDialogBuilder.setTitle(getString(R.string.send_mode_alert))
                        .setMessage(sendNowAlert)
                        .setCancelable(true)
                        .setNeutralButton(getString(R.string.label_yes)) { arg0, arg1 ->
                            mDataManipltion.sendProjectItems(workflow.projectItems)
                            currentScreen.isComplete = true

                            //Initiate the next screen
                            if (screenId != null) {
                                initSpecificWorkflowScreen(screenId, false)
                            } else {
                                initNextWorkflowScreen()
                            }
                        }
                        .setNegativeButton(getString(R.string.label_cancel)) { dialog, arg1 -> dialog.cancel() }
                        .setOnCancelListener { hasValidationPassed = false }
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            } else {
                // With no alert text, the items are sent without asking.
                mDataManipltion.sendProjectItems(workflow.projectItems)
                currentScreen.isComplete = true

                //Initiate the next screen
                if (screenId != null) {
                    initSpecificWorkflowScreen(screenId, false)
                } else {
                    initNextWorkflowScreen()
                }
            }
        } else {
            //Initiate the next screen
            if (screenId != null) {
                // Without instant sending, or once the screen is complete, navigation happens
                // directly.
                initSpecificWorkflowScreen(screenId, false)
            } else {
                initNextWorkflowScreen()
            }
        }
    }

    // -------------------------------------------------------------------------
    // SUB FRAGMENT GETTERS
    // -------------------------------------------------------------------------
    val currentScreenForFr: Screen
        get() = getCurrentScreen()
    val workflowForFr: WorkflowType
        get() = getWorkflow()
    /**
     * Both this getter and the next delegate to mNavigation.
     */
    val updatedWorkflow: WorkflowType
        get() = mNavigation.getUpdatedWorkflow()
    val navigationIntents: Intent
        get() = mNavigation.getIntentData()

    /**
     * Replaces the workflow's item list. Assigning workflow to itself runs the inherited workflow
     * setter again with the updated object.
     */
    fun updateItems(items: ArrayList<ProjectItem>) {
        workflow.projectItems = items
        workflow = workflow
    }

    fun updateScreen(screen: Screen) {
        // Sets the current screen on mWorkflow, which the getters above do not read directly.
        mWorkflow.currentScreen = screen
    }
}
