/*
 * Shows the job's items that need an asset and lets the user attach one to each item by scanning,
 * typing it in, or marking it unknown. The fragment shares JobItemAssetsViewModel with its host
 * activity. Observers on that view model rebuild the list, show a toast for unrecognised scans and
 * pass updated workflows back to the activity. Tapping a row opens an option dialog. Scanning and
 * manual entry first store the tapped item in the view model, while the unknown-asset option hands
 * off to the checklist screen.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments.itemassets

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualaza.mmw.R
import com.qualaza.mmw.databinding.FragmentJobItemsAssetsBinding
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item
import com.qualaza.mmw.ui.adapter.ItemAssetsAdapter
import com.qualaza.mmw.ui.listeners.AddAssetListener
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity
import com.qualaza.mmw.ui.workflow.models.JobItemAssetsViewModel
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity
import com.qualaza.mmw.ui.workflow.screens.ItemAssetsActivity
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator

class ItemsAssetsFragment : Fragment(), AddAssetListener {

    private val TAG = this.javaClass.simpleName

    private lateinit var binding: FragmentJobItemsAssetsBinding

    /**
     * activityViewModels scopes the view model to the host activity, so state set here, such as
     * selectedItem, is visible to that activity.
     */
    private val viewModel: JobItemAssetsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_items_assets, container, false)

        // Must run before the observers below, which dereference itemAssets, assetNotRecognised
        // and updatedAssetItems with !!.
        viewModel.lateInitItemAssets()

        with(viewModel){
            // The host context must be an ItemAssetsActivity, or these casts throw. The observers
            // follow the activity's lifecycle, not the fragment view's.
            itemAssets!!.observe(context as ItemAssetsActivity , Observer { setupList() })
            assetNotRecognised!!.observe(context as ItemAssetsActivity , Observer { item ->
                Toast.makeText(requireContext(), "This isn't an asset of $item", Toast.LENGTH_LONG).show()
            })
            // Works as a one-shot flag. On true, the view model's workflow is pushed to the
            // activity and to navigation, then the flag is reset to false. The observer fires
            // again for that false value and does nothing.
            updatedAssetItems!!.observe(context as ItemAssetsActivity, Observer { assetItemsUpdated ->
                if (assetItemsUpdated) {
                    Log.d("ASSET_ITEMS_SCAN", "ItemsAssetsFragment - Update workflows")
                    (activity as ItemAssetsActivity).setWorkflow(viewModel.workflow)
                    navigation.workflow = workflow
                    viewModel.updatedAssetItems.value = false
                }
            })
        }

        return binding.root
    }

    /**
     * Builds a new adapter from the current itemAssets value each time the list changes.
     */
    fun setupList() {
        if (viewModel.itemAssets!!.value != null) {
            if (viewModel.itemAssets!!.value!!.size == 0) {
                binding.podcItemListEmpty.visibility = View.GONE
            }
        }

        binding.rcylvwItems.layoutManager = LinearLayoutManager(requireContext())
        // The cast needs the value to be a non-null ArrayList, and assetNameKey must be set.
        // Passing this routes row taps back to onClick.
        binding.rcylvwItems.adapter = ItemAssetsAdapter(viewModel.itemAssets!!.value as ArrayList<Item>, requireContext(), requireActivity(), this, viewModel.assetNameKey!!)
    }

    override fun onClick(item: Item) {
        val dialog = android.app.AlertDialog.Builder(context)
        dialog.setTitle("Please choose an option")

        val dialogItems =
            arrayOf("Scan an asset", "Manually enter", "Unknown asset")

        dialog.setItems(dialogItems) { _, which ->
            when (which) {
                0 -> {
                    // selectedItem records which item the scan result belongs to. The workflow is
                    // saved before the scanner activity is launched.
                    viewModel.selectedItem = item
                    viewModel.navigation.saveWorkflow(viewModel.workflow, viewModel.navigation.jobDateType)
                    WorkflowNavigationActivity.mIntentLeaving = false
                    android.util.Log.d(TAG, "Scan button pressed!!")
                    IntentIntegrator(requireActivity() as Activity?).initiateScan()
                }
                1 -> {
                    viewModel.selectedItem = item
                    addManualAsset(item)
                }
                // Opens ChecklistBActivity with the current screen ID as both the current and the
                // return screen, item-asset flags, the item's uuid and the navigation extras, then
                // finishes this activity.
                2 -> {
                    val intent = Intent(requireActivity(), ChecklistBActivity::class.java)
                    intent.putExtra("CURRENT_SCREEN_ID", viewModel.workflow.getCurrentScreen().getID())
                    intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", viewModel.workflow.getCurrentScreen().getID())
                    intent.putExtra("item_asset_checklist", true)
                    intent.putExtra("item_asset_screen", true)
                    intent.putExtra("UUID_Id", item.uuid)
                    intent.putExtras(viewModel.navigation.intentData)
                    startActivity(intent)
                    requireActivity().finish()
                }
            }
        }

        val dia = dialog.create()
        dia.show()
    }

    fun addManualAsset(item: Item) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        //set title
        builder.setTitle(R.string.label_add_manual_bar)
        val input = EditText(requireActivity())
        // -0x1000000 is the ARGB int 0xFF000000, which is opaque black.
        input.setTextColor(-0x1000000)
        input.setBackgroundDrawable(this.resources.getDrawable(R.drawable.edittext_underline))

        //set view
        builder.setView(input)

        //set up Save button
        builder.setPositiveButton(getString(R.string.label_save), DialogInterface.OnClickListener { _, _ ->
            if (input.text.toString() != "") {
                // Empty input is ignored. Any other text, including only spaces, is confirmed as
                // this item's asset.
                viewModel.confirmAssetItem(item, input.text.toString())
            }
        })

        //set up cancel button
        builder.setNegativeButton(getString(R.string.label_cancel), DialogInterface.OnClickListener { _, _ -> })

        //show dialog
        builder.show()
    }

}
