/*
 * Builds a one-button row that opens a sub-workflow. Each time subWorkflowView is read, new views
 * are built, the answer may be recomputed through the template parser, and the click is wired to
 * the listener. The label and the target key come from the question's options map.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableRow
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.processes.managers.StringTemplateParserManager
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.workflow.listeners.ChecklistListener

class SubWorkflowQuestion(private val mQuestion: ChecklistQuestion,
                          private val mIsCompleted: Boolean,
                          private val mActivity: Activity,
                          private val mParser: StringTemplateParserManager,
                          private val mListener: ChecklistListener) : Triggers() {

    private var mWorkflow: WorkflowType? = null
    var mInitialisingList = true

    /**
     * Builds fresh views on every access, so reading the property twice gives two separate rows.
     */
    val subWorkflowView: View
        get() {
            val mainContainer = TableRow(mActivity)
            val child = LinearLayout(mActivity)

            val button = FontAwesomeButton(mActivity, "Start new section",
                    79, FontAwesomeButton.ICON_RIGHT)
            // View elevation exists only from API 21 onward.
            if (Build.VERSION.SDK_INT >= 21) {
                button.elevation = 10f
            }
            button.setSmaller()
            // The && binds tighter than the ||. The template is therefore parsed when a formula
            // exists and the answer is empty, or whenever autoFill is set, even if that overwrites
            // an existing answer. For example, a null formula with an autoFill set still calls
            // parseTemplate(null, true, autoFill).
            if (mQuestion.formula != null && (mQuestion.answer == null || mQuestion.answer == "") || mQuestion.autoFill != null) {
                mQuestion.answer = mParser.parseTemplate(mQuestion.formula, true, mQuestion.autoFill)
            }
            // Load config
            if (mQuestion.options.containsKey("button_label")) {
                button.text = mQuestion.options["button_label"].toString()
            }

            // Params
            val lParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lParams.setMargins(0, 10, 0, 0)
            button.layoutParams = lParams

            // On click event
            button.setOnClickListener(View.OnClickListener { view ->

                val subworkflowKey = mQuestion.options["sub_workflow_key"].toString()
                // If the sub_workflow_key option is absent, the toString above yields the string
                // "null", and that string is passed as the key.
                mQuestion.failedType = "sub_workflow"
                /* Navigate to subworkflow */
                    mListener.navigateToSubworkflow(mQuestion, subworkflowKey, true)
            })
            child.addView(button)
            mainContainer.addView(child)
            return mainContainer
        }

}
