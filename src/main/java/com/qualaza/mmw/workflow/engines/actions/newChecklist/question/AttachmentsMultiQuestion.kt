/*
 * Builds a table row holding a multi-select spinner whose choices are job attachment file names,
 * and keeps question.answer as a comma-separated list of the ticked files. getAttachmentsListView
 * creates the views and may compute the answer from a template. It then fills the spinner through
 * setupAttachmentList, either at once or after a download task returns a fresh list, when the
 * question asks for updates and the device is online. setupAttachmentList ticks the files named in
 * the previous answer and installs a change callback that rewrites the answer and then applies the
 * answer rule and answer navigation through the listener.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow
import com.google.gson.internal.LinkedTreeMap
import com.qualaza.mmw.R
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.models.attachments.JobAttachment
import com.qualaza.mmw.models.attachments.JobAttachments
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.processes.managers.StringTemplateParserManager
import com.qualaza.mmw.tasks.job.DownloadJobAttachmentsTask
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner
import com.qualaza.mmw.workflow.listeners.ChecklistListener

class AttachmentsMultiQuestion(
    var question: ChecklistQuestion,
    var attachmentsList: ArrayList<JobAttachment>,
    var isCompleted: Boolean?,
    var activity: Activity,
    var parser: StringTemplateParserManager,
    var listener: ChecklistListener,
    var jobId: String
) : Triggers() {

    /**
     * Maps each file name to whether it is ticked and iterates in insertion order. It is never
     * cleared, so names from an earlier fill stay in it.
     */
    val items = LinkedTreeMap<String, Boolean>()

    // MAIN INITIALISATION ---------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------
    fun getAttachmentsListView(): View {
        // The spinner sits in a vertical layout inside this row, and the row is what the caller
        // gets back.
        val row = TableRow(activity)
        val baseLayout = LinearLayout(activity)

        val spinner = MultiSpinner(activity)
        spinner.setSelectAll(question.selectAll)
        spinner.isFocusable = true
        spinner.setDefaultDialogText(question.question)
        spinner.background = activity.resources.getDrawable(R.drawable.spinner_border)

        baseLayout.orientation = LinearLayout.VERTICAL
        baseLayout.setPadding(0, 0, 0, 15)
        baseLayout.addView(spinner)

        row.addView(baseLayout)

        // Because && binds tighter than ||, any autoFill value overwrites an existing answer,
        // while a formula only fills an empty one. It is written before the spinner is filled,
        // so the spinner ticks the computed answer.
        if (question.formula != null && (question.answer == null || question.answer == "") || question.autoFill != null) {
            question.answer =
                parser.parseTemplate(question.formula, true, question.autoFill)
        }

        // shouldUpdateList returns a nullable Boolean, so null throws here. Only when it is true
        // and the device is online is the list downloaded first; otherwise the attachments passed
        // in are used as they are.
        if (question.shouldUpdateList()!!) {
            val cm =
                activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (MMWFile.Common.hasInternetConnection(cm)) {
                val taskCompleteListener: AsyncTaskCompleteListener<JobAttachments> =
                    object : AsyncTaskCompleteListener<JobAttachments> {
                        // The spinner gets its items only when the task reports back, so it stays
                        // empty until then. A null result keeps the constructor's list.
                        override fun onTaskComplete(result: JobAttachments?) {

                            if (result != null) {
                                attachmentsList = result.attachmentsLists
                            }

                            setupAttachmentList(items, spinner, baseLayout)
                        }
                    }

                val task =
                    DownloadJobAttachmentsTask(jobId, activity, taskCompleteListener)

                task.execute()
            } else {
                setupAttachmentList(items, spinner, baseLayout)
            }
        } else {
            setupAttachmentList(items, spinner, baseLayout)
        }

        // isCompleted must not be null. A completed job or a non-editable question disables the
        // spinner, but its change callback stays attached.
        if (isCompleted!! || !question.editable) {
            spinner.isEnabled = false
            spinner.isClickable = false
        }

        // Returning false leaves the touch unconsumed, so the spinner still handles it after focus
        // is cleared.
        spinner.setOnTouchListener { _, _ ->
            val view = activity.currentFocus
            view?.clearFocus()
            listener.clearEditTextFocus()
            false
        }

        spinner.tag = question.uuid

        listener.setValidation(question, spinner)

        return row
    }

    //------------------------------------------------------------------------------------------------------------------
    private fun setupAttachmentList(
        items: LinkedTreeMap<String, Boolean>,
        spinner: MultiSpinner,
        baseLayout: LinearLayout
    ){
        var previousAnswers = arrayOf<String>()
        val answer = question.answer
        if (answer != null) {
            val answerParts = answer.split(",").toTypedArray()
            // Drops trailing empty parts: "a.pdf,b.pdf,," splits into four parts, the last
            // non-empty one is at index 1, so two parts remain. An empty answer keeps none, while
            // empty parts before a name stay.
            previousAnswers = answerParts.take(answerParts.indexOfLast { it.isNotEmpty() } + 1).toTypedArray()
        }

        val decorationStrings = attachmentsList.map { it.file }
        // A file is ticked only when its name equals a previous answer part exactly. Attachments
        // with the same file name share one entry.
        for (string in decorationStrings) {
            if (previousAnswers.contains(string)) {
                items[string] = true
            } else {
                items[string] = false;
            }
        }

        spinner.setItems(items) { selected ->
            spinner.getItems()
            // The answer is updated on every change; clearing every selection empties it.
            val hasValidated = selected.any { it }
            if (hasValidated) {
                question.answer = spinner.getCommaSeparatedList()
            } else {
                question.answer = ""
            }

            // The rule is checked against the stored answer, which holds the current selection.
            if (question.answerRule != null) {
                // The alert flag is set from the rule whether the answer fails or passes.
                val failedQuestion = question.answerRule!!.isFailed(question.answer)
                if (question.answerRule!!.isAlertQuestion()) {
                    question.isAlertQuestion = true
                } else {
                    question.isAlertQuestion = false
                }
                if (failedQuestion) {
                    // Every branch sets isFailed from isMarkFailed, but only sub_workflow and
                    // fail_job set failedType, so the other types keep the earlier failedType.
                    when (question.answerRule!!.failType) {
                        "sub_workflow" -> {
                            question.isFailed = question.answerRule!!.isMarkFailed()
                            question.failedType = "sub_workflow"
                            listener.navigateToSubworkflow(question, question.answerRule!!)
                        }
                        "authorisation_code" -> {
                            question.isFailed = question.answerRule!!.isMarkFailed()
                            listener.requiresAuthorisation(question)
                        }
                        "fail_job" -> {
                            question.isFailed = question.answerRule!!.isMarkFailed()
                            question.failedType = "fail_job"
                            listener.setJobFailed(question)
                        }
                        else -> {
                            question.isFailed = question.answerRule!!.isMarkFailed()
                        }
                    }

                } else {
                    question.isFailed = false
                    question.failedType = null
                }
            }
            // This runs after the rule, whatever its outcome, so one change can call
            // navigateToSubworkflow twice.
            if (question.answersNavigation != null) {
                val preFailAction =
                    question.getAnswerValue(question.answer)
                if (preFailAction != null) {
                    listener.navigateToSubworkflow(question, preFailAction)
                }
            }
        }

        // Reports the list in use, which is the downloaded one when the refresh path ran.
        listener.updatedJobAttachments(attachmentsList)
    }
}
