/*
 * Shows a MessageMediasFragment and lets the continue button, bound through ButterKnife's
 * @OnClick, move on only when every media entry of the fragment's message is marked viewed.
 * Otherwise it shows an error dialog. The inherited hasValidationPassed flag makes the move to the
 * next screen happen once. The getters give the fragment the current screen and the workflow
 * copied in onCreate.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import butterknife.OnClick

import com.qualaza.mmw.R
import com.qualaza.mmw.data.database.room.forms.MessageMedia
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.fragments.MessageMediasFragment
import com.qualaza.mmw.utils.DialogUtils

class MessageMediasActivity : WorkflowTypeActivity() {
    var fragment: Fragment? = null
    var mJobWorkflow: WorkflowType? = null
    var userInteracted = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_job_activities)
        // workflowForFr throws if it is read before this assignment.
        mJobWorkflow = workflow
    }

    //-------------------------------------------------------------------------
    // LOAD UI
    //-------------------------------------------------------------------------
    override fun setupAttributes() {}

    override fun setupUI() {
        // Reuses a fragment restored by tag rather than adding a duplicate.
        fragment = supportFragmentManager.findFragmentByTag("MessageMediasFragment")
        if (fragment == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragment = MessageMediasFragment()
            fragmentTransaction.add(R.id.frame_container, fragment as MessageMediasFragment, "MessageMediasFragment")
            fragmentTransaction.commit()
        }
    }

    //-------------------------------------------------------------------------
    // Custom Click Listeners
    //-------------------------------------------------------------------------
    @OnClick(R.id.btn_continue)
    fun onContinueClicked(v: View) {
        var viewed: Boolean
        var count = 0

        (fragment as MessageMediasFragment).let {
            // The cast assumes setupUI has already added the fragment. The !! calls throw if the
            // message or its media list is null.
            val message = it.message!!

            // Counts the viewed entries. With three entries and two viewed, count is 2, which is
            // not equal to the size of 3, so the dialog is shown.
            for (mediaAux: MessageMedia in message.messageMediaList!!) {
                viewed = mediaAux.viewed

                if (viewed)
                    count++
            }

            // An empty list gives 0 == 0, so the screen advances with nothing to view.
            if (count == message.messageMediaList!!.size) {
                // return@let leaves only the let block. The flag stops repeated taps from starting
                // a second transition.
                if (hasValidationPassed) return@let
                hasValidationPassed = true
                onContinueActivityLog()
                initNextWorkflowScreen()
            }
            else
                DialogUtils.alertErrorDialog("Please view all videos before continuing.", this)
        }
    }

    //-------------------------------------------------------------------------
    // SUB FRAGMENT GETTERS
    //-------------------------------------------------------------------------
    val currentScreenForFr: Screen
        get() = currentScreen
    /**
     * The !! throws before onCreate has set mJobWorkflow.
     */
    val workflowForFr: WorkflowType
        get() = mJobWorkflow!!
}
