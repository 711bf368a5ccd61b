/*
 * Shows a single message and, when the message carries a form workflow template, a button that
 * either starts that form or opens its completed export. The message comes from one of two places:
 * with no id argument, the fragment observes the selection on the activity-scoped
 * MessageCenterViewModel; with an id, it reads that message once from a fragment-scoped model.
 * Both paths end in updateMessageUi, which sets visibility, status styling and the button's click
 * behaviour. Starting a new form goes through FormsViewModel.creatForm, whose callback stores the
 * new form uuid on the message, adds attachments and opens the form screen through navigateToForm.
 */
package com.qualaza.mmw.ui.menu.messageCentre.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.database.room.forms.Message
import com.qualaza.mmw.data.exception.CannotFindScreenException
import com.qualaza.mmw.models.attachments.Attachment
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.processes.managers.ExportsManager
import com.qualaza.mmw.processes.navigation.Navigation
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.tasks.results.TaskResult
import com.qualaza.mmw.ui.menu.forms.fragments.viewModels.FormsViewModel
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils

class MessageFragment : Fragment() {

    /**
     * Set in onViewCreated before loadMessage or any button click reads it, so nothing may touch
     * it earlier.
     */
    private lateinit var model: MessageCenterViewModel
    private var formsModel: FormsViewModel? = null
    /**
     * Stays null when the fragment has no arguments. If arguments exist without the MESSAGE_ID
     * key, Bundle.getInt returns 0, so the id becomes 0 rather than null.
     */
    private var messageId: Int? = null

    /**
     * Runs before onViewCreated, so the id is already known when onViewCreated chooses between
     * observing the selection and loading by id.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        if(arguments != null)
        messageId = arguments?.getInt("MESSAGE_ID")
    }

    companion object {
        fun newInstance(): MessageFragment = MessageFragment()
        /**
         * Pairs with onAttach, which reads the same MESSAGE_ID key back out of the arguments.
         */
        fun newInstance(messageID: Int): MessageFragment {
            val bundle = Bundle(1)
            bundle.putInt("MESSAGE_ID", messageID)
            val fragment = MessageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        formsModel = ViewModelProviders.of(this).get(FormsViewModel::class.java)
        // Without an id, the message shown is whatever the activity's shared model has selected,
        // so other fragments of the same activity can change it.
        if(messageId == null) {

            // Scoping the model to the activity returns the same instance its other fragments get.
            val model = activity?.let { ViewModelProviders.of(it).get(MessageCenterViewModel::class.java) }
            if (model == null)
                throw Exception("Invalid Activity")
            this.model = model
            loadMessage()
        } else {
            model = ViewModelProviders.of(this).get(MessageCenterViewModel::class.java)
            // Takes the LiveData's current value once and registers no observer, so later changes
            // to this message do not refresh the screen.
            val message = model.pullLiveMessage(context, messageId,false).value
            updateMessageUi(message!!)
        }
    }


    fun loadMessage() {
        // The fragment is the lifecycle owner, so updates stop when it is destroyed. If selected
        // is null, nothing is observed and the view keeps its layout defaults.
        model.selected?.observe(this, Observer<Message> { message ->
            updateMessageUi(message!!)
        })
    }

    /**
     * A null message leaves every view as it is.
     */
    private fun updateMessageUi(message: Message?) {
        if(message != null) {

            lyt_message.visibility = View.VISIBLE
            tv_body.visibility = View.VISIBLE
            tv_no_message.visibility = View.GONE

            // The letter shown in the type badge: "F" only for a non-zero template id, otherwise
            // "M", including when the id is null.
            var type = "M"

            if (message.formWorkflowTemplateId != null) {
                type = if (message.formWorkflowTemplateId != 0) { // Form
                    lyt_custom_buttons.visibility = View.VISIBLE
                    "F"
                } else { // Message
                    "M"
                }
            }

            tv_extra_date.visibility = View.VISIBLE
            // Checked in order: urgent, then incomplete, then new. The "new" case excludes only a
            // template id of exactly 0, so a new message with a null template id still gets the
            // purple badge. Every other status hides the extra-date badge.
            if (message.messageStatus == "urgent") {
                tv_message_type.background = ContextCompat.getDrawable(context!!, R.drawable.circle_urgent)
                tv_extra_date.background = ContextCompat.getDrawable(context!!, R.drawable.status_list_count_urgent)
                tv_extra_date.text = "complete immediately"
            } else if (message.messageStatus == "incomplete") {
                tv_message_type.background = ContextCompat.getDrawable(context!!, R.drawable.circle_incomplete)
                tv_extra_date.background = ContextCompat.getDrawable(context!!, R.drawable.status_list_count_incomplete)
                tv_extra_date.text = "incomplete"
            } else if (message.messageStatus == "new" && message.formWorkflowTemplateId != 0) {
                tv_message_type.background = ContextCompat.getDrawable(context!!, R.drawable.circle_purple)
                tv_extra_date.background = ContextCompat.getDrawable(context!!, R.drawable.status_list_count)
                tv_extra_date.text = "new"
            } else {
                tv_message_type.background = ContextCompat.getDrawable(context!!, R.drawable.circle_grey)
                tv_extra_date.visibility = View.GONE
            }

            tv_message_type.text = type
            tv_subject.text = message.subject
            tv_body.text = message.body
            tv_date.text = message.createdAtString

            // Takes the view-or-hide branch when there is no form (template 0), the form is
            // completed, or a form id is already set. For example, template 7, not completed and
            // formId 0 falls through to "Start form".
            if (message.formWorkflowTemplateId == 0 || message.formCompleted!! || message.formId != 0) {
                // && binds tighter than ||, so this reads: completed, or a non-empty uuid exists.
                if (message.formCompleted!! || message.formUUID != null && message.formUUID != "") {
                    btn_form.text = "View completed form"
                    btn_form.setIcon(24)
                    btn_form.setOnClickListener {
                        val exportManager = ExportsManager()
                        // An explicit export path wins; otherwise the path is built as
                        // companyId/forms_completed/<uuid>.pdf.
                        val url: String = if (message.formExport != null) {
                            message.formExport!!
                        } else {
                            DataModel.getInstance().companyId.toString() + "/forms_completed/" + message.formUUID + ".pdf"
                        }
                        // Prefixing with "" makes the uuid a String even when formUUID is null.
                        exportManager.downloadCompletedExport(
                            "forms_completed",
                            context,
                            activity,
                            "" + message.formUUID,
                            "" + message.formUUID,
                            "form",
                            url,
                            true
                        )
                    }
                } else {
                    lyt_custom_buttons.visibility = View.GONE
                }
            } else {
                btn_form.visibility = View.VISIBLE
                btn_form.text = "Start form"
                btn_form.setOnClickListener {
                    // A uuid means a form was already created for this message, so the code looks
                    // up the stored workflow instead of creating another one. A failed lookup
                    // shows the different-device error.
                    if (message.formUUID != null) {
                        Log.d("forms", "form uuid - " + message.formUUID)
                        Log.d("forms", "message id - " + message.id)
                        val workflowType = FormWorkflowUtils.getWorkflowByUuid(message.formUUID, activity)
                        if (workflowType != null) {
                            navigateToForm(workflowType)
                        } else {
                            DialogUtils.alertErrorDialog(
                                "Error",
                                "Looks like you have already started this form on a different device.",
                                activity
                            )
                        }
                    } else {
                        // Runs when creatForm completes; the task result's object is expected to
                        // be the created WorkflowType.
                        val listener = AsyncTaskCompleteListener<TaskResult> { result ->
                            val workflow = result.getObject() as WorkflowType
                            message.formUUID = workflow.form.uuid
                            // Saving the uuid and the incomplete status means a later tap on this
                            // message takes the lookup branch above instead of creating a second
                            // form.
                            message.messageStatus = "incomplete"
                            model.updateMessage(message)
                            // Insert Attachments
                            if (message.messageAttachments != null) {
                                // Keys are separated by "|" and empty pieces are skipped. For
                                // example, "a/x.pdf||b/y.png" gives two attachments whose files
                                // are x.pdf and y.png.
                                val filesKey = message.messageAttachments!!.split("|")
                                val filesList = ArrayList<Attachment>()
                                for (file in filesKey) {
                                    if (file != "") {
                                        val attachmentModel = Attachment()
                                        attachmentModel.viewed = false
                                        attachmentModel.attachmentUrl = file
                                        attachmentModel.file = getAttachmentFilename(file)
                                        filesList.add(attachmentModel)
                                    }
                                }


                                workflow.addMessageAttachments(filesList)
                                // The workflow is re-inserted only when attachments were added to
                                // it.
                                FormWorkflowUtils.insertWorkflow(workflow, activity)
                            }

                            navigateToForm(workflow)
                        }
                        // The 5 here matches the form_type extra that navigateToForm sends.
                        formsModel!!.creatForm(
                            context,
                            activity,
                            message.formWorkflowTemplateId!!,
                            true,
                            listener,
                            5,
                            message.id!!
                        )
                    }
                }
            }
        }
    }

    /**
     * Reverses what updateMessageUi shows, leaving only the empty-state text.
     */
    fun hideMessage() {
        lyt_custom_buttons.visibility = View.GONE
        lyt_message.visibility = View.GONE
        tv_body.visibility = View.GONE
        tv_no_message.visibility = View.VISIBLE
    }

    // Navigates to a form
    private fun navigateToForm(workflowType: WorkflowType) {
        // Resolved outside the try so the catch can report the screen's id or name.
        val targetScreen = workflowType.getCurrentScreen(workflowType.currentScreenId)
        try {
            val target = WorkflowUtils.getClassForScreen(targetScreen)
            val intent = Intent(activity, target)
            intent.putExtra(Navigation.WORKFLOW_TYPE, Navigation.FORM)
            intent.putExtra("CURRENT_SCREEN_ID", targetScreen.getID())
            intent.putExtra("form_workflow_id", workflowType.workflowTemplateId)
            intent.putExtra("form_workflow_version", workflowType.form.formWorkflowVersion)
            intent.putExtra("form_type", 5)
            intent.putExtra("WORKFLOW_TYPE", Navigation.FORM)
            // Both branches write the same "form_id" key, so when a uuid exists it replaces the
            // numeric form id.
            if (workflowType.form.formId != "0")
                intent.putExtra("form_id", workflowType.form.formId)
            if (workflowType.form.uuid != null)
                intent.putExtra("form_id", workflowType.form.uuid)


            // Starting in a new task and finishing the current activity leaves the form screen in
            // front instead of returning to this message.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity!!.startActivity(intent)
            activity!!.finish()

        } catch (ex: CannotFindScreenException) {
            ex.printStackTrace()
            DialogUtils.alertErrorDialog(
                "Error loading workflow",
                if (targetScreen.getID() != null)
                    "Could not locate activity for target screen: " + targetScreen.getID()
                else if (targetScreen.getName() != null)
                    "Could not locate activity for target screen: " + targetScreen.getName()
                else
                    "Could not locate activity for target screen",
                activity
            )
        }

    }


    /**
     * Returns the text after the last "/", so "a/b/c.pdf" gives "c.pdf" and a string without "/"
     * is returned whole.
     */
    private fun getAttachmentFilename(attachmentUrl: String?): String {
        val filesKey = attachmentUrl!!.split("/")
        return filesKey[filesKey.size - 1]
    }
}

// Views of fragment_message
private val MessageFragment.lyt_message get() = view!!.findViewById<View>(R.id.lyt_message)
/**
 * Each access calls findViewById again, and view!! throws if the property is used before
 * onCreateView or after the view is destroyed.
 */
private val MessageFragment.lyt_custom_buttons get() = view!!.findViewById<View>(R.id.lyt_custom_buttons)
private val MessageFragment.tv_body get() = view!!.findViewById<android.widget.TextView>(R.id.tv_body)
private val MessageFragment.tv_no_message get() = view!!.findViewById<android.widget.TextView>(R.id.tv_no_message)
private val MessageFragment.tv_message_type get() = view!!.findViewById<android.widget.TextView>(R.id.tv_message_type)
private val MessageFragment.tv_extra_date get() = view!!.findViewById<android.widget.TextView>(R.id.tv_extra_date)
private val MessageFragment.tv_subject get() = view!!.findViewById<android.widget.TextView>(R.id.tv_subject)
private val MessageFragment.tv_date get() = view!!.findViewById<android.widget.TextView>(R.id.tv_date)
private val MessageFragment.btn_form get() = view!!.findViewById<com.qualaza.mmw.ui.custom.FontAwesomeButton>(R.id.btn_form)
