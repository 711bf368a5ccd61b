/*
 * Shows the damage summary screen of a workflow by hosting a DamageSummaryFragment, and moves the
 * user on either to the next workflow screen or to a screen picked from the navigation spinner.
 * onCreate records an optional return target and setupUI attaches the fragment once under a fixed
 * tag. onPostCreate wires the spinner so that only selections made after a touch trigger
 * navigation. onContinue is guarded by hasValidationPassed, so repeated calls are ignored until a
 * failed spinner navigation clears it. The public getters and updateScreen give the hosted
 * fragment access to the screen, workflow and navigation data.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.listeners.SpinnerNavListener
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.fragments.DamageSummaryFragment

/**
 * Activity use for Damage summary screen (Generic)
 */
class DamageSummaryActivity : WorkflowTypeActivity() {

    override fun setupAttributes() {
    }

    var fragment: Fragment? = null
    var userInteracted = false

    var sendNow: Boolean = false
    var sendNowAlert: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.damagesummary_fragment_layout)
        // When the extra is absent, targetScreen is set to null explicitly rather than keeping any
        // earlier value.
        if (intent.hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            targetScreen = intent.getStringExtra("RETURN_TO_SPECIFIC_SCREEN")
        } else {
            targetScreen = null
        }
    }

    override fun setupUI() {
        // Populate damage summary
        val fm = supportFragmentManager
        // Looking the fragment up by tag first keeps a second copy from being added when the
        // fragment manager already holds one, as after recreation.
        fragment = fm.findFragmentByTag("DamageSummaryFragment")
        if (fragment == null) {
            val fragmentTransaction = fm.beginTransaction()
            fragment = DamageSummaryFragment()
            fragmentTransaction.add(R.id.frame_container, fragment!!,
                    "DamageSummaryFragment")
            fragmentTransaction.commit()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        //item selection also fires when the selection is set programmatically,
        //so navigation only starts once the user has touched the spinner
        if (mEnableNavigateSpinner) {
            // Returning false leaves the touch unconsumed, so the spinner still opens as usual.
            spinner.setOnTouchListener({ v, event ->
                //the user touched the spinner
                userInteracted = true
                false
            })
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                    if (userInteracted) {
                        // The !! throws if previousScreenSpinner returns null for this position.
                        val isPrevious = previousScreenSpinner(position)!!
                        // Going back calls spinnerClicked directly, while a forward pick stores
                        // the position and goes through onContinue, so the validation guard and
                        // the activity log apply.
                        if (isPrevious) {
                            spinnerClicked(position)
                        } else {
                            spinnerClicked = true
                            spinnerItem = position
                            // arg1 may be null, so the AdapterView itself is passed when no item
                            // view is given.
                            onContinue(arg1 ?: arg0)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // nothing
                }
            }
        }
    }

    fun onContinue(view: View) {
        // Acts as a latch: once it is set, later calls return at once, and within this class only
        // onError sets it back to false.
        if (hasValidationPassed) {
            return
        }
        hasValidationPassed = true
        if (spinnerClicked) {
            val listener = object : SpinnerNavListener {
                override fun nextScreen(screenId: String) {
                    onContinueActivityLog()
                    navigateToScreen(screenId)
                }

                override fun onError() {
                    // Clearing the latch and resetting the spinner lets the user choose again
                    // after a failed navigation.
                    hasValidationPassed = false
                    resetSpinnerItem()
                }
            }
            spinnerNavigation(spinnerItem, listener)
        } else {
            onContinueActivityLog()
            navigateToScreen(null)
        }
    }

    /**
     * A null id means continue linearly to the next workflow screen instead of jumping to a named
     * one.
     */
    private fun navigateToScreen(screenId: String?) {
        if (screenId != null) {
            initSpecificWorkflowScreen(screenId, false)
        } else {
            initNextWorkflowScreen()
        }
    }

    fun getCurrentScreenForFr(): Screen {
        return currentScreen
    }

    fun getWorkflowForFr(): WorkflowType {
        return workflow
    }

    fun getUpdatedWorkflow(): WorkflowType {
        return mNavigation.updatedWorkflow
    }

    fun getNavigationIntents(): Intent {
        return mNavigation.intentData
    }

    fun updateScreen(screen: Screen) {
        mWorkflow.setCurrentScreen(screen)
    }
}
