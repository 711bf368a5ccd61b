/*
 * Shows the job's items in a list inside ItemAssetsActivity and lets the user fail, unfail,
 * delete, photograph, re-count or confirm them through a long-press context menu, with fail-all
 * and add-item buttons alongside. State lives in the activity-scoped JobItemAssetsViewModel: the
 * fragment gives it the list adapter, and each action writes the item back through
 * viewModel.workflow.updateItem or deleteItem and then refreshes that adapter. onCreateContextMenu
 * records the long-pressed row before any menu action runs. The photo, unfail and delete actions
 * and the plain fail dialog copy that row back into viewModel.selectedItem from contextItem when
 * they run.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments.itemassets

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.ContextMenu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.qualaza.mmw.R
import com.qualaza.mmw.data.constants.workflow.ItemStatusEnum
import com.qualaza.mmw.databinding.FragmentJobItemsBinding
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item
import com.qualaza.mmw.ui.adapter.JobBarcodeItemListAdapter
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity
import com.qualaza.mmw.ui.workflow.models.JobItemAssetsViewModel
import com.qualaza.mmw.ui.workflow.screens.AddItemActivity
import com.qualaza.mmw.ui.workflow.screens.ItemAssetsActivity
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.alert.AlertUtils
import com.qualaza.mmw.utils.navigation.LaunchUtils

import java.io.Serializable
import java.util.Collections

/**
 * The layout id passed to the Fragment constructor is inflated by the framework, so onViewCreated
 * only binds to the already-created view.
 */
class ItemsFragment : Fragment(R.layout.fragment_job_items) {

    /**
     * Assigned in onViewCreated; any use before that throws because the property is lateinit.
     */
    private lateinit var binding: FragmentJobItemsBinding
    private val TAG = this.javaClass.simpleName
    /**
     * Scoped to the host activity, so the same view model instance, its items and its adapter
     * reference are shared with ItemAssetsActivity and any other fragment of that activity.
     */
    private val viewModel: JobItemAssetsViewModel by activityViewModels()
    private var itemsAdapter:JobBarcodeItemListAdapter? = null
    /**
     * The row that was long-pressed, kept separately from viewModel.selectedItem because that
     * field is shared through the activity-scoped view model, while the dialogs that act on the
     * row only run after the user confirms.
     */
    private var contextItem: Item? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentJobItemsBinding.bind(view)
        // Runs before setupUI, which dereferences viewModel.items and its value with !! when
        // ordering is enabled, so both must be non-null by then.
        viewModel.lateInitItems()

        binding.podcButtonFailAllItems.setOnClickListener {
            onFailAllItems()
        }
        // ****************************************************************
        // Setup UI
        // ****************************************************************
        setupUI()

    }

    /**
     * Builds the list adapter, subscribes it to the items LiveData, registers the list for
     * long-press menus, and optionally sorts the items and adds the "Add items" button, depending
     * on view model flags.
     */
    fun setupUI(){
        // Items
        itemsAdapter = JobBarcodeItemListAdapter(
            context,
            R.layout.podc_item_list_item,
            0,
            viewModel
        )

        binding.podcItemList.adapter = itemsAdapter

        // Stored in the view model so that the dialogs below and any other holder of the view
        // model can refresh the list through viewModel.itemListAdapter.
        viewModel.itemListAdapter = itemsAdapter

        // The activity is the lifecycle owner, so the observation follows the activity's lifecycle
        // rather than this fragment's view; each emission replaces the whole adapter contents with
        // the new list.
        viewModel.getItems_2().observe(context as ItemAssetsActivity, androidx.lifecycle.Observer {
            // The empty-list label is only hidden here when items arrive; nothing in this observer
            // makes it visible again.
            if(it.size!= 0){
                binding.podcItemListEmpty.visibility = View.GONE
            }
            viewModel.itemListAdapter!!.clear()
            viewModel.itemListAdapter!!.addAll(it)
            viewModel.itemListAdapter!!.notifyDataSetChanged()
        })

        // Long-pressing a row now calls onCreateContextMenu, whose menuInfo carries the row
        // position.
        registerForContextMenu(binding.podcItemList)


        // ****************************************************************
        if( viewModel.orderAcItems){
            // Sorts the list held inside the LiveData in place, without posting a new value, so
            // observers are not notified by this step.
            Collections.sort(viewModel.items!!.value!!,Item.JobItemNameComparator)
        }
        if( viewModel.addItem){
        // The button is created in code and added to the custom button row only when the view
        // model's addItem flag is set.
        val addItem = FontAwesomeButton( context,"Add items" as CharSequence,80, FontAwesomeButton.ICON_LEFT)
            // Add button to screen
            binding.layoutCustomButtons.addButtonView(addItem)
            addItem.setOnClickListener {
            onAddItem()
            }


        }

        // ****************************************************************
    }

    // **********************************************************************************************

    //Context menu
    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Registered only for the item list (an AdapterView), so the menu info is the adapter
        // variant that carries the pressed position.
        val info: AdapterView.AdapterContextMenuInfo = menuInfo as AdapterView.AdapterContextMenuInfo
        // The data selected from listview
        viewModel.selectedItem = itemsAdapter!!.getItem(info.position)
        contextItem = viewModel.selectedItem


        // Inflate the item context menu
        val mi = MenuInflater(context)
        mi.inflate(R.menu.menu_podc_items_list, menu)


        // Confirm all option
        if (viewModel.allowConfirmAll ) {
            // The title shows the selected item's planned quantity, e.g. an item with quantity "5"
            // gives "Confirm All 5".
            menu.findItem(R.id.menu_colect_quantity).isVisible = true
            menu.findItem(R.id.menu_colect_quantity).title =
                "Confirm All " + viewModel.selectedItem!!.quantity
        }
        // Show fail or unfail depending on the item status
        val selectedItem = viewModel.selectedItem!!

        // Exactly one of fail or unfail stays visible: a FAILED item can only be unfailed, and any
        // other status can only be failed.
        if (selectedItem.status == "FAILED") {
            menu.findItem(R.id.menu_fail_item).isVisible = false
        } else {
                menu.findItem(R.id.menu_unfail_item).isVisible = false
        }
        if (viewModel.showItemNotes) {
            menu.findItem(R.id.menu_notes).isVisible = true
        }
        if (viewModel.itemPrices) {
            menu.findItem(R.id.menu_prices).isVisible = true
        }

    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Context-menu selections are offered to every fragment in the activity; returning false
        // when this fragment is not the visible one lets the event pass on to the others.
        if (userVisibleHint) {
            when (item.itemId) {

                R.id.menu_delete_item -> {
                    doDeleteItems()
                    return true
                }
                R.id.menu_fail_item -> {
                    doFailItem()

                    return true
                }
                R.id.menu_unfail_item -> {
                    doUnfailItem()
                    return true
                }

                R.id.menu_edit_quantity -> {
                    doEditItemQuantity()
                    return true
                }
                R.id.menu_colect_quantity -> {
                    viewModel.doConfirmAll()
                    return true
                }
                R.id.menu_take_photo -> {
                    // Photo, fail, unfail and delete act on the row long-pressed in
                    // onCreateContextMenu.
                    viewModel.selectedItem = contextItem
                    viewModel.itemPhotoUUID = viewModel.selectedItem!!.uuid

                    // Set before launching the photo flow, just ahead of the app leaving this
                    // screen.
                    WorkflowNavigationActivity.mIntentLeaving = true
                    val takePhotoIntent = Intent()
                    // A form-based workflow identifies the photo by its form uuid; otherwise the
                    // job id is sent, so the intent carries exactly one of the two extras.
                    if (viewModel.workflow.form != null) {
                        takePhotoIntent.putExtra("formID", viewModel.workflow.form.uuid)
                    } else {
                        takePhotoIntent.putExtra("jobId", viewModel.workflow.job.jobId)
                    }
                    LaunchUtils.uploadPhoto(context as ItemAssetsActivity,
                        takePhotoIntent,
                        viewModel.workflow,
                        viewModel.photosList,
                        viewModel.selectedItem,
                        null,
                        "item_photo",
                        viewModel.itemPhotoUUID,
                        null,
                        "")
                    return true
                }
                else -> return super.onContextItemSelected(item)
            }
        }
        return false
    }

    // **********************************************************************************************

    private fun doFailItem(){
        // With no failure codes, a yes/cancel dialog marks the item FAILED directly; otherwise the
        // activity's failure-code dialog takes over with the current selection.
        if (viewModel.failureCodes!!.size == 0) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(getString(R.string.message_fail_item)).setCancelable(true)
                .setNeutralButton(
                    getString(R.string.label_yes)
                ) { di, id ->
                    viewModel.selectedItem = contextItem
                    viewModel.selectedItem!!.status = "FAILED"
                    // Unlike the unfail and edit paths, this branch does not call
                    // notifyDataSetChanged after the update.
                    viewModel.workflow.updateItem(viewModel.selectedItem)
                }
                .setNegativeButton(getString(R.string.label_cancel)) { dialog, id -> dialog.cancel() }
            builder.create().show()

        } else {
            (activity as ItemAssetsActivity).launchFailureCodeDialog(viewModel.selectedItem!!)
        }
    }

    // **********************************************************************************************

    fun onFailAllItems(){
        // Does nothing once the current screen is complete. The selection is cleared first because
        // this action applies to many items, not to one row.
        if (!viewModel.workflow.currentScreen.isComplete) {
            viewModel.selectedItem = null
            viewModel.currentItemIndex = -1
            val builder = AlertDialog.Builder(context as ItemAssetsActivity)
            builder.setMessage(getString(R.string.message_fail_all_items)).setCancelable(true)
                .setNeutralButton(
                    getString(R.string.label_yes)
                ) { di, id ->
                    val items = viewModel.items!!.value
                    for (item in items!!) {
                        // When showItemTypes is set, only items of that exact type are failed;
                        // with it null, every item in the list is. Each failed item gets end
                        // quantity "0" and is written back individually.
                        if ( viewModel.showItemTypes != null) {
                            if (item.type == viewModel.showItemTypes) {
                                item.status = ItemStatusEnum.FAILED.toString()
                                item.endQuantity = "0"
                                viewModel.workflow.updateItem(item)
                            }
                        } else {
                            item.status = ItemStatusEnum.FAILED.toString()
                            item.endQuantity = "0"
                            viewModel.workflow.updateItem(item)
                        }
                    }
                    viewModel.itemListAdapter!!.notifyDataSetChanged()
                }

                .setNegativeButton(getString(R.string.label_cancel)) { dialog, id -> dialog.cancel() }
            builder.create().show()
        }
    }

    // **********************************************************************************************

    private fun doUnfailItem(){
        // Unfailing resets the status to the empty string, the same value the quantity editor uses
        // for an item with no counted quantity.
        val builder = AlertDialog.Builder( context )
        builder.setMessage( getString(R.string.message_unfail_item) ).setCancelable(true)

            .setNegativeButton(getString(R.string.label_yes), DialogInterface.OnClickListener { dialog, id ->

                viewModel.selectedItem = contextItem
                viewModel.selectedItem!!.status = ""
                viewModel.workflow.updateItem( viewModel.selectedItem)
                viewModel.itemListAdapter!!.notifyDataSetChanged()

            })

            .setNeutralButton(getString(R.string.label_cancel), DialogInterface.OnClickListener { dialog, id ->
                dialog.cancel()
            })

        builder.create().show()

    }

    // **********************************************************************************************

    fun onAddItem() {
        // Attach pending photos to the current screen
        for (appPhotoObject in viewModel.photosList) {
            // Pending photos are tied to the current screen id and added to the workflow on every
            // press, even when the screen is complete and no activity is launched.
            appPhotoObject.screenId = viewModel.workflow.currentScreenId
            viewModel.workflow.addPhoto(appPhotoObject)
        }
        if (!viewModel.workflow.currentScreen.isComplete) {
            val attributes = viewModel.workflow.currentScreen.attributes
            // Check workflow is valid.
            (context as ItemAssetsActivity).checkWorkflowExists()
            // Start the add item activity to setup new item
            val intent = Intent(
                context,
                AddItemActivity::class.java
            )

            // The current screen id is sent under two keys, the return target and the current
            // screen, together with the screen's attributes and the activity's workflow extras.
            intent.putExtra(
                "RETURN_TO_SPECIFIC_SCREEN",
                viewModel.workflow.currentScreen.id
            )
            intent.putExtra("CURRENT_SCREEN_ID", viewModel.workflow.currentScreen.id)
            intent.putExtra("screen_came_from", "ItemAssetsActivity")
            intent.putExtra("screen_attributes",
                attributes as Serializable
            )
            intent.putExtras((context as ItemAssetsActivity).workflowIntents)
            startActivity(intent)
        }
    }


    // **********************************************************************************************

    protected fun doEditItemQuantity() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.label_edit_item_quantity)

        // Set up the input
        val input = EditText(context)
        input.setTextColor(Color.BLACK)
        input.setBackgroundDrawable(resources.getDrawable(R.drawable.edittext_underline))
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // An end quantity of "0" is shown as an empty field, so saving it unchanged follows the
        // empty-input path.
        if(viewModel.selectedItem!!.endQuantity != "0") {
            input.setText(viewModel.selectedItem!!.endQuantity)
        }


        // Nine digits at most keep the value at 999999999, which still fits in an Int for the
        // toInt conversion below.
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))


        builder.setView(input)

        // Set up the buttons
        builder.setPositiveButton(getString(R.string.label_save)) { dialog, which ->
        if ( input.text.toString() == ""){
            // An empty entry saves nothing: it shows a toast if a minimum above zero is set, and
            // otherwise closes silently.
            if (viewModel.minQuantity > 0) {
            AlertUtils.showToast(context as ItemAssetsActivity, "Minimum quantity of ${String.format("%.0f", viewModel.minQuantity)} required")
            }
        }
        else if ( input.text.toString().toDouble() < viewModel.minQuantity) {
                // The minimum is formatted without decimals, e.g. 2.0 shows as "Minimum quantity
                // of 2 required", and the item is left unchanged.
                AlertUtils.showToast(context as ItemAssetsActivity, "Minimum quantity of ${String.format("%.0f", viewModel.minQuantity)} required")

        } else {
                viewModel.selectedItem!!.endQuantity = input.text.toString()
                // A planned quantity that is not a number, such as "", is compared as 0.
                val plannedQuantity = viewModel.selectedItem!!.quantity.toDoubleOrNull() ?: 0.0
                // Stays 0 if the conversion throws, which would send the item to PARTIAL whenever
                // the planned quantity is positive.
                var endQuantity = 0
                try {
                    endQuantity = viewModel.selectedItem!!.endQuantity.toInt()
                } catch (e: Exception) {
                }
                // Status follows the counted against the planned quantity: planned "10" with "7"
                // entered gives PARTIAL, "10" or "12" gives COMPLETED, and "0" clears the status.
                if (viewModel.selectedItem!!.endQuantity != "0") {
                    if (viewModel.selectedItem!!.endQuantity != "") {
                        if (plannedQuantity > endQuantity) {
                            viewModel.selectedItem!!.status = "PARTIAL"
                        } else {
                            viewModel.selectedItem!!.status = "COMPLETED"
                        }
                    } else {
                        viewModel.selectedItem!!.status = ""
                    }
                } else {
                    viewModel.selectedItem!!.status = ""
                }
                viewModel.workflow.updateItem(viewModel.selectedItem)
                viewModel.itemListAdapter!!.notifyDataSetChanged()
            }
        }
        // The cancel button has an empty handler; the dialog closes without touching the item.
        builder.setNegativeButton(
            getString(R.string.label_cancel)
        ) { dialog, which ->
        }

        builder.show()

    }

    // **********************************************************************************************

    fun doDeleteItems() {
        viewModel.selectedItem = contextItem
        val builder = AlertDialog.Builder(context as ItemAssetsActivity)
        builder.setMessage(getString(R.string.message_delete_item)).setCancelable(true)
            .setNeutralButton(
                getString(R.string.label_yes)
            ) { di, id ->
                val isAddedThisSession = viewModel.selectedItem!!.newItem
                // Only items flagged newItem are removed from the workflow; any other item shows
                // an error dialog and stays in the list.
                if (isAddedThisSession) {
                    viewModel.workflow.deleteItem(viewModel.selectedItem)
                    // Called here for its effect on the view model; the returned LiveData is not
                    // used.
                    viewModel.getItems_2()
                    viewModel.itemListAdapter!!.notifyDataSetChanged()

                } else {
                    // Only newly added items can be deleted
                    val dialogTitle = getString(R.string.delete_item_error_title)
                    val dialogMessage = getString(R.string.delete_item_error_message)
                    val dialogContext:Activity = context as ItemAssetsActivity
                    DialogUtils.alertErrorDialog(dialogTitle, dialogMessage, dialogContext)
                }
            }
            .setNegativeButton(getString(R.string.label_cancel)) { dialog, id -> dialog.cancel() }
        builder.create().show()
    }


}
