/*
 * Shows a workflow's project items in a list and handles the row actions: editing the collected
 * quantity, collecting all, deleting an item and opening an item's checklist. onCreateView takes
 * the workflow and screen from the hosting ProjectItemsActivity. When online and the screen is not
 * yet marked updated, it downloads fresh items on a background thread and builds the list when the
 * download reports back; otherwise it builds the list at once. Each edit or delete ends by handing
 * itemsList back to the activity through updateItems.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.workflow.items.ProjectItem
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects
import com.qualaza.mmw.processes.managers.ProjectManager
import com.qualaza.mmw.ui.adapter.ProjectItemListAdapter
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.listeners.workflow.DownloadListener
import com.qualaza.mmw.ui.listeners.workflow.ProjectItemListener
import com.qualaza.mmw.ui.workflow.screens.ChecklistActivity
import com.qualaza.mmw.ui.workflow.screens.ProjectItemsActivity
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.InternetUtils
import org.jetbrains.anko.doAsync

class ProjectItemsFragment : ItemFragment(), ProjectItemListener {

    private var itemListAdapter: ProjectItemListAdapter? = null

    /**
     * The list given to the adapter; row actions change this same list before the adapter is
     * notified.
     */
    internal var itemsList: ArrayList<ProjectItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val fView = inflater.inflate(R.layout.prjct_item_list, container, false)
        val mItemsList: RecyclerView = fView.findViewById(R.id.prject_itm_list)
        mItemsList.layoutManager = LinearLayoutManager(context)

        mEmptyTxtView = fView.findViewById(R.id.tvw_list_empty)

        mCompleteLyt = fView.findViewById(R.id.rlLyt_complete)

        val continueBtn: FontAwesomeButton = fView.findViewById(R.id.frgmt_prject_item_lst_cntn_btn)


        mWorkflow = (activity as ProjectItemsActivity).workflowForFr

        mScreen = (activity as ProjectItemsActivity).currentScreenForFr

        // These are the workflow's current items; the download below may replace them.
        itemsList = mWorkflow!!.projectItems

        getAttributes(mScreen!!)

        if (InternetUtils.hasInternetConnection(context)) {
            // isUpdated is set after both a successful and a failed download, so each screen tries
            // the download at most once and falls back to the existing items.
            if (!mScreen!!.isUpdated)  {
                // Refresh the project items from the server once per screen before showing the list
                val dialog = ProgressDialog(activity)
                dialog.setMessage("Loading latest project items.")
                dialog.show()
                val projectManager = ProjectManager(context, DataModel.instance.serverUrl)
                // Clicks on the list are turned off while the download runs.
                mItemsList.isClickable = false

                doAsync {
                    val onDownloadListener = object : DownloadListener {
                        override fun downloadComplete(success: Boolean) {
                            if (success) {
                                mScreen!!.isUpdated = true
                                // On success the items are read again from the activity's
                                // updatedWorkflow rather than the workflow read earlier.
                                mWorkflow = (activity as ProjectItemsActivity).updatedWorkflow
                                itemsList = mWorkflow!!.projectItems
                                dialog.dismiss()
                                (activity as ProjectItemsActivity).runOnUiThread {
                                    setupList(mItemsList)
                                }
                            } else {
                                mScreen!!.isUpdated = true
                                dialog.dismiss()
                                (activity as ProjectItemsActivity).runOnUiThread {
                                    setupList(mItemsList)
                                }
                            }

                            (activity as ProjectItemsActivity).updateScreen(mScreen!!)
                        }
                    }
                    // Only the first project's id is used, so the workflow must have at least one
                    // project.
                    projectManager.downloadProjectItems(mWorkflow!!.id,
                            (mWorkflow!!.projects[0] as Projects).projectId,
                            "WORKFLOW",
                            onDownloadListener)
                }
            } else {
                setupList(mItemsList)
            }
        } else {
            setupList(mItemsList)
        }

        continueBtn.setOnClickListener {
            (activity as ProjectItemsActivity).onContinue(it)
        }

        return fView
    }

    internal fun setupList(mItemsList: RecyclerView) {
        // Passing this fragment as the listener routes row actions to editItemQuantity,
        // itemClicked, collectAll and deleteItem.
        itemListAdapter = ProjectItemListAdapter(itemsList!!, context!!, activity, tickColour, tickColourQuantCompleted, this)

        mItemsList.adapter = itemListAdapter

        if (itemsList!!.size == 0) {
            mEmptyTxtView!!.visibility = View.VISIBLE
        } else {
            mEmptyTxtView!!.visibility = View.GONE
        }

        // A completed screen keeps its list visible but disables it and shows the completion
        // layout; isComplete must not be null here.
        if (mScreen!!.isComplete!!) {
            mItemsList.isEnabled = false
            mItemsList.isClickable = false

            mCompleteLyt!!.visibility = View.VISIBLE
        }
    }

    override fun editItemQuantity(item: ProjectItem) {

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.label_edit_item_quantity)
        val input: EditText = EditText(activity)
        input.setTextColor(Color.BLACK)
        input.setBackgroundDrawable(resources.getDrawable(R.drawable.edittext_underline))
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
        builder.setView(input)

        builder.setPositiveButton(getString(R.string.label_save), { dialog, which -> run {
            // The nine-digit length filter keeps the value within Int range (at most 999,999,999);
            // an empty entry saves nothing and only closes the dialog.
            if (input.text.toString() == "") return@run
            val qty = input.text.toString().toInt()
            // The new count may not drop below the count already collected. For example, with 5
            // collected, entering 3 shows the error and leaves newQuantityCollected unchanged,
            // while entering 7 stores 7. The list is updated in either case.
            if (qty < item.quantityCollected!!) {
                DialogUtils.alertErrorDialog("You can't collect less than you came with. " +
                        "If you are delivering this item please add it as a delivery instead of a collection.", activity)
            } else {
                item.newQuantityCollected = input.text.toString().toInt()
            }
            updateItemsList(item)
            itemListAdapter!!.notifyDataSetChanged() } })

        builder.setNegativeButton(getString(R.string.label_cancel), { _, _ -> run {} })

        builder.show()
    }



    override fun itemClicked(item: ProjectItem) {
        val checklistIntent = Intent(activity, ChecklistActivity::class.java)
        // The current screen id is sent as both the current and the return screen, together with
        // the activity's navigation extras, so the checklist can come back to this screen; the
        // host activity is then finished.
        checklistIntent.putExtra("CURRENT_SCREEN_ID", mScreen!!.id)
        checklistIntent.putExtra("RETURN_TO_SPECIFIC_SCREEN", mScreen!!.id)
        checklistIntent.putExtra("item_checklist", true)
        checklistIntent.putExtra("UUID_Id", item.itemUuid)
        checklistIntent.putExtras((activity as ProjectItemsActivity).navigationIntents)
        startActivity(checklistIntent)

        (activity as ProjectItemsActivity).finish()
    }

    override fun collectAll(item: ProjectItem) {
        // Marks everything still outstanding as collected. updateItemsList already passes the list
        // to the activity, so the list is handed over twice here.
        item.newQuantityCollected = item.quantityLeft
        updateItemsList(item)
        itemListAdapter!!.notifyDataSetChanged()
        (activity as ProjectItemsActivity).updateItems(itemsList!!)
    }

    override fun deleteItem(item: ProjectItem) {
        // The adapter is not notified here, so the list on screen depends on the activity's
        // updateItems.
        itemsList!!.remove(item)
        (activity as ProjectItemsActivity).updateItems(itemsList!!)
    }

    /**
     * Replaces the first entry with the same itemId by the given item and appends it at the end,
     * which changes the order. For example, [A, B, C] with B updated becomes [A, C, B]. If no
     * entry matches, removing null changes nothing and the item is simply added. If itemIds
     * repeat, only the first match is replaced.
     */
    fun updateItemsList(item: ProjectItem) {
        var split: ProjectItem? = null
        for (current: ProjectItem in itemsList!!) {
            if (current.itemId == item.itemId) {
                split = current
                break
            }
        }
        itemsList!!.remove(split)
        itemsList!!.add(item)

        (activity as ProjectItemsActivity).updateItems(itemsList!!)
    }
}
