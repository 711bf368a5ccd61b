/*
 * Builds the multi-select hazard question row for a checklist and keeps the question's answer and
 * hazard record in step with the spinner. getMultiCustomList assembles the spinner and seeds
 * answers from an optional formula. It fills the options through setupCustomMultiList, first
 * refreshing the list from the server when the question asks for it and a connection exists.
 * Selection changes flow through getItemAnswers, which rewrites the comma-separated answer,
 * rebuilds the hazard with createHazardObject and stores an autofill entry. An optional review
 * button hands control to the hazard screen.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableRow
import com.google.gson.internal.LinkedTreeMap
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.database.adaptors.CustomListsAdapter
import com.qualaza.mmw.data.database.adaptors.ListItemsAdapter
import com.qualaza.mmw.data.database.room.general.Autofill
import com.qualaza.mmw.models.workflow.customlists.CustomListItem
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ControlMeasures
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Hazard
import com.qualaza.mmw.processes.managers.StringTemplateParserManager
import com.qualaza.mmw.tasks.DownloadCustomListTask
import com.qualaza.mmw.tasks.results.CustomListDownloadListener
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity
import com.qualaza.mmw.ui.workflow.screens.HazardActivity
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine
import com.qualaza.mmw.workflow.listeners.ChecklistListener
import java.util.UUID

class HazardQuestion(private val mChecklist: Checklist,
                     private val mQuestion: ChecklistQuestion,
                     private val workflow: WorkflowType,
                     private val mInflater: LayoutInflater,
                     private val mIsCompleted: Boolean,
                     private val mActivity: Activity,
                     private val mParser: StringTemplateParserManager,
                     private val mListener: ChecklistListener,
                     val engine: ChecklistEngine) : Triggers() {

    private var mWorkflow: WorkflowType? = null
    /**
     * Created only by setupReviewButton and stays null otherwise, so every use goes through safe
     * calls.
     */
    var reviewButton: FontAwesomeButton? = null
    /**
     * True until the spinner's change callback first fires; that first call is skipped so only
     * later changes rewrite the answer.
     */
    var mInitialisingList = true
    private var mCustomList: ArrayList<CustomListItem> = arrayListOf()
    /**
     * Maps each option name to its selected flag, filled by setupCustomMultiList in list order; a
     * repeated name keeps one entry.
     */
    var mSpinnerItems: LinkedTreeMap<String, Boolean> = LinkedTreeMap()
    /**
     * Values taken from the question's formula; when not empty they replace the stored answer.
     */
    var customFieldLists: ArrayList<String> = arrayListOf()

    /**
     * Gives the Triggers base class the checklist engine it works with.
     */
    init {
        this.triggerEngine = this.engine
    }

    /**
     * Returns a table row holding the spinner and, when enabled, the review button. When a
     * download is started the options arrive after this returns, because setupCustomMultiList then
     * runs in the download callback on the UI thread.
     */
    fun getMultiCustomList(): View {
        val tableRow = TableRow(mActivity)
        val customLayout = LinearLayout(mActivity)
        val mMultiSpinner = MultiSpinner(mActivity)

        mMultiSpinner.background = mActivity.resources.getDrawable(R.drawable.spinner_border)

        customLayout.setOrientation(LinearLayout.VERTICAL)
        customLayout.setPadding(0, 0, 0, 15)
        mMultiSpinner.setSelectAll(mQuestion.selectAll)
        mMultiSpinner.setFocusable(true)
        mMultiSpinner.setDefaultDialogText(mQuestion.question)
        // Completed checklists and non-editable questions still show the spinner but block
        // changes.
        if (mIsCompleted || !mQuestion.editable) {
            mMultiSpinner.isEnabled = false
            mMultiSpinner.isClickable = false
        }

        // Only text before the first <br/> is used, with newlines counted as commas. For example,
        // "Fire\nSlip<br/>x" gives "Fire,Slip", so the list is [Fire, Slip] once duplicates are
        // dropped; a value with no comma becomes a single entry, even when it is empty.
        mQuestion.formula?.let {
            val formulaValue = mParser.parseTemplate(it, true, mQuestion.autoFill)
            when {
                formulaValue.substringBefore("<br/>").replace("\n", ",").contains(",") -> {
                    customFieldLists = ArrayList(formulaValue.substringBefore("<br/>").replace("\n", ",").split(",").distinct())
                }
                else -> {
                    customFieldLists.add(formulaValue.substringBefore("<br/>").replace("\n", ","))
                }
            }
        }

        val shouldUpdate = mQuestion.shouldUpdateList()
        if (shouldUpdate) {
            // Without a connection the list already stored on the device is used as is.
            val cm = mActivity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (MMWFile.Common.hasInternetConnection(cm)) {
                val progressDialog = ProgressDialog(mActivity)
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog.setMessage("Updating list. Please wait...")
                progressDialog.isIndeterminate = true
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.show()

                // The download result is ignored; the callback only closes the dialog and builds
                // the options from the database, switching to the UI thread because it touches
                // views.
                val listener = CustomListDownloadListener { _ ->
                    mActivity.runOnUiThread {
                        progressDialog.cancel()
                        setupCustomMultiList(mMultiSpinner)
                    }
                }
                DownloadCustomListTask(mActivity, mQuestion.listKey, listener).execute()
            } else {
                setupCustomMultiList(mMultiSpinner)
            }
        } else {
            setupCustomMultiList(mMultiSpinner)
        }

        // Clears focus from text fields when the spinner is touched; returning false lets the
        // spinner still handle the touch.
        mMultiSpinner.setOnTouchListener { _, _ ->
            mListener.clearEditTextFocus()
            mActivity.currentFocus?.clearFocus()
            return@setOnTouchListener false
        }

        customLayout.addView(mMultiSpinner)

        // The option must be the exact string "true" for the button to be added.
        if (mQuestion.options.containsKey("show_review_hazard_button")) {
            if (mQuestion.options["show_review_hazard_button"]!! == "true") {
                setupReviewButton(customLayout)
            }
        }

        tableRow.addView(customLayout)
        mMultiSpinner.tag = mQuestion.uuid
        mListener.setValidation(mQuestion, mMultiSpinner)
        return tableRow
    }

    /**
     * Builds the spinner options from the local custom-list database and marks those already named
     * in the answer.
     */
    private fun setupCustomMultiList(mMultiSpinner: MultiSpinner) {
        val db = CustomListsAdapter(mActivity)
        val itemDb = ListItemsAdapter(mActivity)
        val listNames = arrayListOf<String>()

        if (customFieldLists.size > 0) {
            // A formula result overrides any stored answer and rebuilds the hazard at once.
            mQuestion.answer = customFieldLists.joinToString(",")
            createHazardObject()
            // reviewButton only exists when the "show_review_hazard_button" option is "true";
            // without it these lines do nothing.
            reviewButton?.visibility = View.VISIBLE
            reviewButton?.isClickable = true
        }

        // multiListKeys take precedence over the list_key option, and items of all listed lists
        // are joined in key order. If neither is present the spinner gets no options.
        if (mQuestion.multiListKeys?.isNotEmpty() == true) {
            mQuestion.multiListKeys!!.forEach { list ->
                itemDb.getListItems(db.getList(list, mActivity)).forEach {
                    mCustomList.add(it)
                }
            }

            mCustomList.forEach {
                listNames.add(it.name)
            }
        } else if (mQuestion.options.containsKey("list_key")) {
            itemDb.getListItems(db.getList(mQuestion.options["list_key"].toString(), mActivity)).forEach {
                listNames.add(it.name)
            }
        }

        // Parts are compared untrimmed, so with the answer "Fire, Slip" the option "Slip" stays
        // unchecked because its part is " Slip".
        val answers = mQuestion.answer?.split(",")?.toTypedArray() ?: arrayOf()
        listNames.forEach {
            if (answers.contains(it)) {
                mSpinnerItems[it] = true
            } else {
                mSpinnerItems[it] = false
            }
        }

        // The callback fires on selection changes; the first firing only clears mInitialisingList.
        mMultiSpinner.setItems(mSpinnerItems) {
            if (mInitialisingList) {
                mInitialisingList = false
            } else {
                getItemAnswers(mMultiSpinner)
            }
        }
    }

    /**
     * Mirrors the spinner state into the answer, the hazard and the review button after each user
     * change.
     */
    private fun getItemAnswers(spinner: MultiSpinner) {
        val items = spinner.items
        val selected = spinner.selected

        // Clearing every selection hides the review button and clears the answer, leaving a
        // hazard with no lists or control measures.
        val checked = selected.any { it }
        if (checked) {
            reviewButton?.visibility = View.VISIBLE
            reviewButton?.isClickable = true

            mQuestion.answer = spinner.commaSeparatedList
            createHazardObject()
        } else {
            reviewButton?.visibility = View.GONE
            reviewButton?.isClickable = false

            mQuestion.answer = ""
            createHazardObject()
        }

        // The autofill record goes to the Room database, so it is written on a background thread
        // rather than the main thread.
        if (mQuestion.autoFill != null) {
            AsyncTask.execute {
                val autofill = Autofill()
                autofill.autofillKey = mQuestion.autoFill
                autofill.autoFillValue = mQuestion.answer
                DataModel.getInstance().roomDb.AutofillDao().insertAutofill(autofill)
            }
        }
    }

    /**
     * Creates the review button and adds it below the spinner, using the default label unless
     * review_hazard_button_label is set.
     */
    private fun setupReviewButton(customLayout: LinearLayout) {
        reviewButton = FontAwesomeButton(mActivity, "Review Hazards", 79, FontAwesomeButton.ICON_RIGHT)
        reviewButton?.setSmaller()
        if (mQuestion.options.containsKey("review_hazard_button_label")) {
            reviewButton?.text = mQuestion.options["review_hazard_button_label"].toString()
        }

        // Any non-null answer shows the button, including an empty one.
        if (mQuestion.answer != null) {
            reviewButton?.visibility = View.VISIBLE
            reviewButton?.isClickable = true
        } else {
            reviewButton?.visibility = View.GONE
            reviewButton?.isClickable = false
        }

        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, 30, 0, 0)
        reviewButton?.layoutParams = lp
        reviewButton?.setOnClickListener {
            // Clicks do nothing once the current screen is complete.
            if (!workflow.currentScreen.isComplete) {
                mQuestion.hazardsReviewed = true
                val attributes = workflow.currentScreen.attributes
                (mActivity as ChecklistBActivity).checkWorkflowExists()

                val intent = Intent(mActivity, HazardActivity::class.java)
                // The current screen id is passed under both RETURN_TO_SPECIFIC_SCREEN and
                // CURRENT_SCREEN_ID.
                intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", workflow.currentScreen.id)
                intent.putExtra("CURRENT_SCREEN_ID", workflow.currentScreen.id)
                intent.putExtra("screen_came_from", "ChecklistBActivity")
                // indexOf gives -1 if this question object is not in the checklist's list.
                intent.putExtra("question_index", mChecklist.checklistQuestionArrayList.indexOf(mQuestion))
                intent.putExtra("screen_attributes", attributes)
                intent.putExtras(mActivity.mNavigation.workflowIntents)
                mActivity.startActivity(intent)
                // The checklist activity is closed once the hazard screen has been started.
                mActivity.finish()
            }
        }
        customLayout.addView(reviewButton)
    }

    /**
     * Rebuilds the question's hazard from scratch on every call. Each chosen item is looked up by
     * name and its linked lists are collected once each. Every item of those lists becomes a
     * control measure named from the item's notes. For example, items Fire linking "L1,L2" and
     * Slip linking "L2" give lists [L1, L2], with L2's measures added only once.
     */
    fun createHazardObject() {
        val db = CustomListsAdapter(mActivity)
        val itemsDb = ListItemsAdapter(mActivity)
        // Names are trimmed here, unlike in the spinner matching, so "a, b" resolves both items;
        // an empty answer names no item.
        val items = mQuestion.answer.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val hazardCustomLists: ArrayList<String> = arrayListOf()
        val hazardCustomListNames: ArrayList<String> = arrayListOf()

        val systemDateTime: String = DateUtils.getCurrentDateTimeString()

        // Create hazard
        val hazard = Hazard(hazardCustomLists, systemDateTime, null, DataModel.getInstance().user.userId.toInt(), hazardCustomListNames)

        val controlMeasures: ArrayList<ControlMeasures> = arrayListOf()
        items.forEach { itemName ->
            val item = itemsDb.getListItemByName(itemName)
            val customLists = item.customItemLinks.split(",").map { it.trim() }

            // Add linked lists and control measures of each linked list to the hazard object
            customLists.forEach {
                // This check keeps a list shared by several chosen items from adding its measures
                // twice.
                if (!hazardCustomLists.contains(it)) {
                    val list = db.getListCustom(it, mActivity)
                    hazardCustomLists.add(it)
                    hazardCustomListNames.add(list.name)

                    // Add the control measures of each linked list
                    val listItems = itemsDb.getListItems(list.serverId)
                    listItems.forEach { listItem ->
                        val controlMeasureName = listItem.notes
                        // Each rebuild gives every measure a new UUID and timestamp, so ids from
                        // an earlier rebuild are not carried over.
                        val controlMeasure = ControlMeasures(controlMeasureName, "", it, UUID.randomUUID().toString(),
                                DateUtils.getCurrentDateTimeString(), false, false, arrayListOf(), list.name)
                        controlMeasures += controlMeasure
                    }
                }
            }
        }
        hazard.measures = controlMeasures

        // Replaces any earlier hazard stored on the question.
        mQuestion.checklistHazard = hazard
    }
}
