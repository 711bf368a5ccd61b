/*
 * Runs the damage-sheet step of a workflow, hosting a damage-sheet fragment and, per selected
 * damage point, a checklist fragment. When the layout has a side container, the checklist opens
 * beside the sheet; otherwise it is stacked over the sheet in the same frame. Both fragments
 * report back through the listener interfaces, and every change is written into the shared
 * workflow and saved. Fragments are always located by their tags ("DamageSheetFragment",
 * "ChecklistFragment"), so the cached fields are refreshed before use. Back and continue first
 * close an open checklist and redraw the sheet, and only leave the screen when no checklist is
 * showing.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.qualaza.mmw.R
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener
import com.qualaza.mmw.ui.listeners.workflow.DamageListener
import com.qualaza.mmw.ui.listeners.workflow.WorkflowListener
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.controllers.DamageSheetController
import com.qualaza.mmw.ui.workflow.screens.fragments.DamageSheetFragment
import com.qualaza.mmw.ui.workflow.screens.fragments.test.ChecklistBFragment
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentResult

class DamageSheetActivity : WorkflowTypeActivity(), WorkflowListener, DamageListener {

    /**
     * Cached damage-sheet fragment; set in setupUI and assumed non-null by the listener callbacks,
     * which use it with !!.
     */
    var mDamageFragment: DamageSheetFragment? = null
    /**
     * Cached checklist fragment, reassigned from a tag lookup in most methods; onActivityResult
     * uses it with !!, so it must be showing when a media result returns.
     */
    var mChecklistFragment: ChecklistBFragment? = null
    /**
     * True only when setupUI finds the side container in the inflated layout; it selects the
     * side-by-side or stacked behaviour everywhere below.
     */
    private var mTwoPane: Boolean = false
    var once: Boolean = true
    var controller: DamageSheetController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.workflow_fragment_layout)
        once = true

        // The extra names a screen to return to; without it the target is cleared to null.
        if (intent.hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            setTargetScreen(intent.getStringExtra("RETURN_TO_SPECIFIC_SCREEN"))
        } else {
            setTargetScreen(null)
        }

        controller = DamageSheetController(baseContext)
    }

    override fun setupAttributes() {

    }

    override fun setupUI() {
        // Reusing a fragment already registered under the tag keeps a recreated activity from
        // stacking a second damage sheet.
        mDamageFragment = supportFragmentManager.findFragmentByTag("DamageSheetFragment") as? DamageSheetFragment

        val bundle = Bundle()
        bundle.putSerializable("navigation", mNavigation)

        // A new fragment only gets the navigation bundle, while a reused one is given the current
        // workflow so its UI reflects any changes made since it was built.
        if (mDamageFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            mDamageFragment = DamageSheetFragment()
            mDamageFragment!!.arguments = bundle
            transaction.add(R.id.frame_container, mDamageFragment!!, "DamageSheetFragment")
            transaction.commit()
            mDamageFragment!!.setWorkflowListener(this)
        } else {
            mDamageFragment!!.setWorkflowListener(this)
            mDamageFragment!!.updateWorkflowAndUI(workflow)
        }

        mDamageFragment!!.mDamageListener = this

        // The side container exists only in the two-pane layout; that layout retains the fragment
        // and locks the screen to landscape.
        if (null != findViewById(R.id.side_container)) {
            // two-pane layout
            mTwoPane = true
            mDamageFragment!!.retainInstance = true
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }

        // The continue button is faded in and enabled only when the fragment has already created
        // it; otherwise both steps are skipped.
        var btnContinue: FontAwesomeButton? = null
        if (mDamageFragment != null) {
            if (mDamageFragment!!.mBtnContinue != null) mDamageFragment!!.mBtnContinue!!.fadeInButton()
            btnContinue = mDamageFragment!!.mBtnContinue
        }

        if (btnContinue != null) {
            btnContinue.isEnabled = true
        }
    }

    /**
     * Removes the point from the workflow and saves before the sheet is redrawn, so the redraw
     * shows the stored state.
     */
    override fun deleteDamagePoint(sheet: DamageSheet, point: DamagePoints) {
        mWorkflow.deleteDamagePoint(point)
        saveWorkflow(mWorkflow)
        mDamageFragment!!.updateWorkflowAndUI(workflow)
    }


    /**
     * Opens a checklist only when none is already tagged, so tapping another point while a
     * checklist is open changes nothing.
     */
    override fun onDamagePointClicked(sheet: DamageSheet, point: DamagePoints) {
        // on two panel screen the checklist fragment is loaded into the
        // second panel on the right - R.id.side_container
        if (mTwoPane) {
            mChecklistFragment =
                supportFragmentManager.findFragmentByTag("ChecklistFragment") as? ChecklistBFragment

            if (mChecklistFragment == null) {
                // create fragment
                val bundle = Bundle()
                // The two-pane checklist is also handed the whole workflow, so the workflow is
                // checked first; the stacked variant below does not receive it.
                checkWorkflowExists()
                bundle.putSerializable("WORKFLOW_TYPE", workflow)
                bundle.putSerializable("navigation", mNavigation)
                bundle.putBoolean("screen_multi_panel", true)
                bundle.putParcelable("damage_sheet", sheet)
                bundle.putParcelable("damage_point", point)

                val transaction = supportFragmentManager.beginTransaction()

                mChecklistFragment = ChecklistBFragment()
                mChecklistFragment!!.arguments = bundle
                transaction.add(R.id.side_container, mChecklistFragment!!, "ChecklistFragment")
                transaction.commit()

                //allow the checklist to update the workflow in a real time computational way
                mChecklistFragment!!.setWorkflowListener(this)
            }

        } else {  //single screen layout: the checklist is added over the damage sheet
            mChecklistFragment =
                supportFragmentManager.findFragmentByTag("ChecklistFragment") as? ChecklistBFragment

            if (mChecklistFragment == null) {
                val bundle = Bundle()
                bundle.putSerializable("navigation", mNavigation)
                bundle.putBoolean("screen_multi_panel", true)
                bundle.putParcelable("damage_sheet", sheet)
                bundle.putParcelable("damage_point", point)

                val transaction = supportFragmentManager.beginTransaction()
                mChecklistFragment = ChecklistBFragment()
                mChecklistFragment!!.arguments = bundle
                transaction.add(R.id.frame_container, mChecklistFragment!!, "ChecklistFragment")
                transaction.commit()

                //allow the checklist to update the workflow in a real time computational way
                mChecklistFragment!!.setWorkflowListener(this)
            }
        }
    }

    /**
     * Camera, video and scan results are all forwarded to the open checklist fragment; any other
     * request code goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            MMWFile.Common.INTENT_CODE_CAMERA -> {
                if (data != null) {
                    // Like the video branch, this one requires data to be non-null.
                    mChecklistFragment!!.addMedia("photo", null, data)
                }
            }

            MMWFile.Common.INTENT_CODE_VIDEO -> {
                when (requestCode) {
                    MMWFile.Common.INTENT_CODE_VIDEO -> if (data != null) {
                        mChecklistFragment!!.addMedia("video", null, data)
                    }
                }
            }

            MMWFile.Common.INTENT_CODE_SCAN -> {
                // The scan result is parsed with the same request and result codes; a null result
                // or null or empty contents adds nothing.
                val scanningResult: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                if (scanningResult != null && scanningResult.getContents() != null
                    && scanningResult.getContents() != ""
                ) {
                    mChecklistFragment!!.addMedia("scan", scanningResult.contents, null)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    override fun onBackPressed() {
        mChecklistFragment =
            supportFragmentManager.findFragmentByTag("ChecklistFragment") as? ChecklistBFragment
        // A checklist whose point still has no checklist data counts as unfinished, so leaving it
        // asks for confirmation because the point would be dropped.
        if (mChecklistFragment != null && mChecklistFragment!!.getDamagePoint()!!.checklist == null) {
            DialogUtils.alert2ButtonDialog(
                "Are you sure you want to leave the checklist, if you do then it will remove the damage point?",
                "Yes",
                "No",
                object : Alerts2ButtonListener {

                    override fun onPositiveButton() {
                        if (mTwoPane) {
                            // In two-pane mode a point taken from the old damage list is moved
                            // back under that key rather than deleted; this needs the flag to be
                            // non-null.
                            if (mChecklistFragment!!.getDamagePoint()!!.fromOldDamageList!!) {
                                workflow.moveDamageSheet(
                                    mChecklistFragment!!.getDamageSheet(),
                                    mChecklistFragment!!.getDamagePoint(),
                                    "old_damage_pint"
                                )

                            } else {
                                workflow.deleteDamagePoint(
                                    mChecklistFragment!!.getDamagePoint()
                                )
                            }
                            // After the checklist is removed, setupUI runs again to rebind the
                            // damage sheet to the changed workflow.
                            val transaction = supportFragmentManager.beginTransaction()
                            transaction.remove(mChecklistFragment!!)
                            transaction.commit()

                            setupUI()
                        } else {
                            // In single-pane mode confirming leaves the screen directly; choosing
                            // No keeps the checklist open.
                            navigateBackwards()
                        }
                    }

                    override fun onNegativeButton() {

                    }
                },
                this
            )
        } else if (!mTwoPane) {
            // In single-pane mode back first closes a checklist stacked over the sheet, and only
            // leaves the screen when none is showing.
            mChecklistFragment =
                supportFragmentManager.findFragmentByTag("ChecklistFragment") as? ChecklistBFragment

            //if you see the checklist fragment page remove it
            if (mChecklistFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(mChecklistFragment!!)
                transaction.commit()

                mWorkflow = workflow
                setupUI()
            } else {
                this.navigateBackwards()
            }
        } else {
            // In two-pane mode without an unfinished checklist, the workflow is saved before going
            // back.
            saveWorkflow()
            this.navigateBackwards()
        }
    }


    /**
     * Fragments call this to push their edits, so the activity's workflow and the saved copy stay
     * in step.
     */
    override fun updateWorkflow(workflow: WorkflowType) {
        mWorkflow = workflow
        saveWorkflow(mWorkflow)
    }

    override fun navigateToNextScreen(workflow: WorkflowType) {
        // The count is the number of points without checklists that the fragment reports, used
        // both in the prompt and to decide whether to ask.
        val nunChecklist: Int = mDamageFragment!!.checkForChecklists()
        var checklistConfirmation = false
        // Only the exact attribute value "true" turns the confirmation on; any other value or a
        // missing value skips it.
        if (AttributeShortCuts().stringAttr(currentScreen, "checklist_confirmation") == "true") {
            checklistConfirmation = true
        }

        // Yes continues through doNavigation; No leaves the user on the sheet.
        val alerts2ButtonListener: Alerts2ButtonListener = object : Alerts2ButtonListener {
            override fun onPositiveButton() {
                doNavigation()
            }

            override fun onNegativeButton() {

            }
        }

        if (!mTwoPane) {
            val checklistFragment: Fragment? = supportFragmentManager.findFragmentByTag("ChecklistFragment")
            // A stacked checklist is closed without the prompt; the prompt only applies when the
            // sheet itself is being left. For example, 3 such points with confirmation on asks
            // about "3 point(s)".
            if (checklistFragment !is ChecklistBFragment) {
                //no checklist page being shown
                if (nunChecklist > 0 && checklistConfirmation) {
                    DialogUtils.alert2ButtonDialog(
                        "There are $nunChecklist point(s) without checklists. Would you like to continue",
                        "Yes",
                        "No",
                        alerts2ButtonListener,
                        this
                    )
                } else {
                    doNavigation()
                }
            } else {
                //checklist page being shown
                doNavigation()
            }
        } else {
            // In two-pane mode the prompt is shown whether or not a checklist is open beside the
            // sheet.
            if (nunChecklist > 0 && checklistConfirmation) {
                DialogUtils.alert2ButtonDialog(
                    "There are $nunChecklist point(s) without checklists. Would you like to continue",
                    "Yes",
                    "No",
                    alerts2ButtonListener,
                    this
                )
            } else {
                doNavigation()
            }
        }
    }

    /**
     * Leaves the screen only when no checklist is showing; otherwise it removes the checklist and
     * redraws the sheet, so one continue closes the checklist and a second one moves on.
     */
    fun doNavigation() {
        if (mTwoPane) {
            mChecklistFragment =
                supportFragmentManager.findFragmentByTag("ChecklistFragment") as? ChecklistBFragment

            if (mChecklistFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(mChecklistFragment!!)
                transaction.commit()

                mWorkflow = workflow
                setupUI()
            } else {
                mWorkflow = workflow
                // The continue action is logged before the next workflow screen is started.
                onContinueActivityLog()
                initNextWorkflowScreen()
            }
        } else {
            //single panel layout: remove the checklist fragment if it is showing,
            //otherwise move on to the next screen
            mChecklistFragment =
                supportFragmentManager.findFragmentByTag("ChecklistFragment") as? ChecklistBFragment

            if (mChecklistFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(mChecklistFragment!!)
                transaction.commit()

                mWorkflow = workflow
                setupUI()
            } else {
                onContinueActivityLog()
                initNextWorkflowScreen()
            }
        }
    }

    override fun navigateToTargetScreen(screen: String, returnToCurrentPositions: Boolean) {
        // Passes the requested screen and the return flag on to the base class's screen loader.
        initSpecificWorkflowScreen(screen, returnToCurrentPositions)
    }

    /**
     * Photo and video overloads both forward to the base class's activity-log submission with the
     * same arguments.
     */
    override fun submitActivityLog(objectType: String, photo: Photo, objectId: String) {
        submitActivityLogs(objectType, photo, objectId)
    }

    override fun submitActivityLog(objectType: String, video: Video, objectId: String) {
        submitActivityLogs(objectType, video, objectId)
    }

    /**
     * Both annotation overloads call the base version with a null third argument.
     */
    override fun photoAnnotation(photo: Photo, leaveScreen: Boolean) {
        photoAnnotation(photo, leaveScreen, null)
    }

    override fun videoAnnotation(video: Video, leaveScreen: Boolean) {
        videoAnnotation(video, leaveScreen, null)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // When the navigation spinner is enabled and its container exists, the container's height
        // is logged once creation has finished.
        if (mEnableNavigateSpinner && spinnerContainer != null) {
            Log.d("\u00a3\$\u00a3\$", spinnerContainer!!.height.toString())
        }
    }
}
