/*
 * Shows the jobs-list step of a workflow as action-bar tabs. A "Today" tab is always present, and
 * a "Tomorrow" tab is added when the screen's "tomorrows_tab" attribute is set. setupAttributes
 * stores that choice in mTomorrrowsJobs, and setupUI and onTabSelected both read it, so it has to
 * be set first. Selecting a tab puts TodaysJobsListFragment or TomorrowJobsListFragment into the
 * content frame. Continuing goes through a hasValidationPassed guard and then to either a
 * spinner-chosen screen or the next workflow screen, with no job assignment. The list fragments
 * read and change navigation state through the public accessors and updateScreen.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.listeners.SpinnerNavListener
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.fragments.TodaysJobsListFragment
import com.qualaza.mmw.ui.workflow.screens.fragments.TomorrowJobsListFragment

class JobsListActivity: WorkflowTypeActivity() , ActionBar.TabListener {

    var mFragment: Fragment? = null
    /**
     * False means only the Today tab is built and onTabSelected takes its single-tab branch.
     */
    var mTomorrrowsJobs = false
    var bar: ActionBar? = null
    var mUserInteracted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_jobs_list)

        if(intent.hasExtra("RETURN_TO_SPECIFIC_SCREEN")){
            setTargetScreen(intent.getStringExtra("RETURN_TO_SPECIFIC_SCREEN"))
        }else{
            setTargetScreen(null)
        }

    }

    override fun setupUI() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        this.bar = supportActionBar
        this.bar!!.title = ""
        // The action bar is switched to tab mode. The first tab added becomes selected, which
        // triggers onTabSelected and shows the initial list.
        this.bar!!.navigationMode = ActionBar.NAVIGATION_MODE_TABS
        this.bar!!.elevation = 0f

        if (mTomorrrowsJobs) {
            this.bar!!.addTab(this.bar!!.newTab().setText("Today").setTabListener(this).setTag("Today"))
            this.bar!!.addTab(this.bar!!.newTab().setText("Tomorrow").setTabListener(this).setTag("Tomorrow"))
        } else {
            this.bar!!.addTab(this.bar!!.newTab().setText("Today").setTabListener(this).setTag("Today"))
        }
    }

    override fun setupAttributes() {
        // This must run before setupUI, which builds the tabs from this value.
        mTomorrrowsJobs = (mAttShortCut.availableAttr(getCurrentScreen(), "tomorrows_tab", false))
    }

    override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)

        if (mEnableNavigateSpinner) {
            // The touch is not consumed, so the spinner still opens. The flag filters out
            // selections made without a touch.
            spinner.setOnTouchListener { p0, p1->
                mUserInteracted = true
                return@setOnTouchListener false
            }

            spinner.onItemSelectedListener = object  : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(p0: AdapterView<*>?) {}
                override fun onItemSelected(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                    if (mUserInteracted) {
                        // If previousScreenSpinner accepts the position, spinnerClicked handles
                        // it. Otherwise the choice is stored and routed through onContinue and its
                        // guard.
                        val nextScreenExist = previousScreenSpinner(position)
                        if (nextScreenExist) {
                            spinnerClicked(position)
                        } else {
                            spinnerClicked = true
                            spinnerItem = position
                            onContinue()
                        }
                    }
                }
            }
        }
    }

    override fun onTabSelected(p0: ActionBar.Tab?, p1: FragmentTransaction?) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // With two tabs, position 0 is Today and position 1 is Tomorrow. replace swaps the visible
        // list, and a new fragment is created whenever the tag lookup returns null.
        if (mTomorrrowsJobs) {
            when (p0!!.position) {
                0 -> {
                    mFragment = fm.findFragmentByTag("TodaysJobsListFragment")
                    if (mFragment == null) mFragment = TodaysJobsListFragment()
                    ft.replace(android.R.id.content, mFragment!!)
                }
                1 -> {
                    mFragment = fm.findFragmentByTag("TomorrowJobsListFragment")
                    if (mFragment == null) mFragment = TomorrowJobsListFragment()
                    ft.replace(android.R.id.content, mFragment!!)
                }
            }
            ft.commit()
        } else {
            // With one tab, the fragment is added with its tag only if none is found, so a
            // repeated selection or a recreation does not add a second copy.
            mFragment = fm.findFragmentByTag("TodaysJobsListFragment")
            if (mFragment == null) {
                mFragment = TodaysJobsListFragment()
                ft.add(android.R.id.content, mFragment!!, "TodaysJobsListFragment")
                ft.commit()
            }
        }

    }

    /**
     * Reselecting or unselecting needs no work, because onTabSelected replaces the fragment
     * itself.
     */
    override fun onTabReselected(p0: ActionBar.Tab?, p1: FragmentTransaction?) {
    }

    override fun onTabUnselected(p0: ActionBar.Tab?, p1: FragmentTransaction?) {
    }

    fun onContinue() {
        // Guards against a second continue while one is running. Nothing in this class resets the
        // flag except a spinner navigation error.
        if (hasValidationPassed) return

        hasValidationPassed = true
        if (spinnerClicked) {
            // A resolved spinner target is logged and opened directly. On error the guard is
            // cleared and the spinner reset so the user can retry.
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

    private fun navigateToScreen(screenId: String?) {//this is job list screen
        if (screenId != null) {
            initSpecificWorkflowScreen(screenId, false)
        } else {
            initNextWorkflowScreen()
        }
    }

    val currentScreenForFr: Screen
        get() = currentScreen

    val workflowForFr: WorkflowType
        get() = workflow

    /**
     * Navigation state from mNavigation, exposed for the list fragments.
     */
    val updatedWorkflow: WorkflowType
        get() = mNavigation.updatedWorkflow

    val navigationIntents: Intent
        get() = mNavigation.intentData

    /**
     * Lets a fragment change which screen mWorkflow treats as current.
     */
    fun updateScreen(screen: com.qualaza.mmw.models.workflow.screen.Screen) {
        mWorkflow.setCurrentScreen(screen)
    }

}
