/*
 * Lists Items, each row showing the item's name, its expected quantity and how many assets are
 * recorded so far. Each row also has an expandable sublist with one row per job asset, one per
 * checklist asset, and one scan button for each asset still missing. bind writes back to the Item
 * as well, setting status to PARTIAL when checklist entries exist and setting endQuantity to the
 * recorded count. Holders are created only through ViewHolder.from, which passes in the activity,
 * listener and assetQuestionKey that every row shares.
 */
package com.qualaza.mmw.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.databinding.AddAssetListItemBinding
import com.qualaza.mmw.databinding.ListItemAssetItemBinding
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item
import com.qualaza.mmw.ui.listeners.AddAssetListener

import java.util.ArrayList

class ItemAssetsAdapter(val itemsList: ArrayList<Item>, val context: Context, val activity: Activity, val listener : AddAssetListener, val assetQuestionKey : String?): RecyclerView.Adapter<ItemAssetsAdapter.ViewHolder>(){

    /**
     * The private constructor leaves the companion's from as the only way to create a holder.
     */
    class ViewHolder private constructor(val binding: ListItemAssetItemBinding, val activity: Activity, val listener : AddAssetListener, val assetQuestionKey : String?):
        RecyclerView.ViewHolder(binding.root){

        fun bind(item: Item ){
            // Any checklist entry marks the item PARTIAL, but with none the status is left as it
            // was and only the label is hidden.
            if(item.assetChecklist.size != 0){
                item.status = "PARTIAL"
                binding.txtvwItemStatus.visibility = View.VISIBLE
                binding.txtvwItemStatus.text = "Partial complete"
            }else{
                binding.txtvwItemStatus.visibility = View.GONE
            }
            binding.txtvewItemName.text = item.name
            // The recorded count is checklist entries plus job assets, so an item with 2 job
            // assets and 1 checklist entry shows 3.
            binding.txtvwItemEndQuantity.text = (item.assetChecklist.size + item.jobAssets.size).toString()
            binding.txtvwItemQuantity.text = item.getQuantity()
            item.endQuantity = (item.assetChecklist.size + item.jobAssets.size).toString()
            // Holders are recycled, so without this clear the sub-rows of the previously bound
            // item would remain under the new one.
            binding.lytAssets.removeAllViews()
            // Job asset rows show the serial number with a green completed icon and no scan
            // button.
            item.jobAssets.forEach {
                val inflater = LayoutInflater.from(activity).context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The row is inflated with no parent and is not attached, and it is added to
                // lytAssets by hand further down.
                val binding2 : ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.add_asset_list_item, null, false)
                val addAssetListBinding = binding2 as AddAssetListItemBinding
                addAssetListBinding.btnScanAsset.visibility = View.GONE
                addAssetListBinding.txtvwAssetName.text = it.serialNumber
                addAssetListBinding.txtvwAssetName.typeface = Typeface.DEFAULT
                addAssetListBinding.icnvwCompleted.setTextColor(activity.resources.getColor(R.color.green))
                // Rows are appended to lytAssets, which is cleared at the start of every bind.
                binding.lytAssets.addView(addAssetListBinding.root)
            }
            item.assetChecklist.forEach{

                val inflater = LayoutInflater.from(activity).context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val binding2 : ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.add_asset_list_item, null, false)
                val addAssetListBinding = binding2 as AddAssetListItemBinding
                addAssetListBinding.btnScanAsset.visibility = View.GONE
                // With a key, the row shows the answer of the question whose key matches, and the
                // last match wins if there are several; if no question matches, the row keeps the
                // layout's default text and an uncoloured icon.
                if(assetQuestionKey != null) {
                    it.checklistQuestionArrayList.forEach {
                        if (it.questionKey != null) {
                            if (it.questionKey.equals(assetQuestionKey)) {
                                addAssetListBinding.txtvwAssetName.text = it.answer
                                addAssetListBinding.icnvwCompleted.setTextColor(activity.resources.getColor(R.color.green))
                            }
                        }
                    }
                }else{
                    // Without a key, every checklist asset gets the same fixed label and its icon
                    // is not coloured.
                    addAssetListBinding.txtvwAssetName.text = "Asset Added"
                }
                addAssetListBinding.txtvwAssetName.typeface = Typeface.DEFAULT
                binding.lytAssets.addView(addAssetListBinding.root)
            }
            // Despite its name, this holds the recorded count, the same sum shown above.
            val quantityDifference = item.assetChecklist.size + item.jobAssets.size
            // getQuantity() must hold an integer string here, because toInt() throws otherwise.
            if(quantityDifference != item.getQuantity().toInt()) {
                // For example, a quantity of 5 with 3 recorded gives 2 scan buttons; if the
                // recorded count exceeds the quantity, the range 1..negative is empty and no
                // buttons are added.
                val checklistQuantity = item.getQuantity().toInt() - quantityDifference
                // one scan button for every asset still missing
                for (quantity in 1..checklistQuantity){
                    val inflater = LayoutInflater.from(activity).context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val binding2 : ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.add_asset_list_item, null, false)
                    val addAssetListBinding = binding2 as AddAssetListItemBinding
                    addAssetListBinding.btnScanAsset.setColor(activity.resources.getColor(R.color.color_primary))
                    addAssetListBinding.btnScanAsset.setIconColour(activity.resources.getColor(R.color.white))
                    // Every scan button passes the whole Item to the listener, not a particular
                    // missing slot.
                    addAssetListBinding.btnScanAsset.setOnClickListener {
                        listener.onClick(item)
                    }
                    binding.lytAssets.addView(addAssetListBinding.root)
                }
            }
            // The listener created in this bind captures expanded, so the toggle starts at false
            // on every bind and replaces the previous listener's state.
            var expanded = false
            binding.btnAssetExpand.setOnClickListener {
                when(expanded){
                    false -> {
                        expanded = true
                        binding.lytAssetsList.expand()
                    }
                    true -> {
                        expanded = false
                        binding.lytAssetsList.collapse()
                    }
                }
            }
        }

        companion object{
            fun from(parent: ViewGroup, activity: Activity, listener: AddAssetListener, assetQuestionKey: String?): ViewHolder {
                // The parent is passed so the layout params resolve, and attachToRoot is false
                // because RecyclerView attaches the view itself.
                val binding = ListItemAssetItemBinding.inflate(LayoutInflater.from(parent.context),parent, false)
                return ViewHolder(binding, activity, listener, assetQuestionKey)
            }
        }
    }

    override fun getItemCount()= this.itemsList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemsList[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAssetsAdapter.ViewHolder {
        return ViewHolder.from(parent, activity, listener, assetQuestionKey)
    }

}
