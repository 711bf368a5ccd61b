/*
 * Binds ProjectItem rows in a RecyclerView, showing collected against remaining quantity, name,
 * type and a tick coloured by completion. Tick colours come from the optional colour strings
 * through ColourEditor, with fixed defaults when a string is null. Tapping a row opens a popup
 * menu whose three actions each pass that row's item to ProjectItemListener.
 */
package com.qualaza.mmw.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.items.ProjectItem
import com.qualaza.mmw.ui.custom.ColourEditor
import com.qualaza.mmw.ui.listeners.workflow.ProjectItemListener
import com.qualaza.mmw.utils.Log

class ProjectItemListAdapter (
    val items: ArrayList<ProjectItem>, val context: Context?, val activity: Activity?,
    val tickColour: String?, val tickCompColour: String?, val listener: ProjectItemListener) : RecyclerView.Adapter<ProjectItemsViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectItemsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.prjct_list_item, parent, false)
        return ProjectItemsViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProjectItemsViewHolder, position: Int) {
        val projectItem = items[position]

        var quantityCol = projectItem.newQuantityCollected

        // A null or zero new quantity shows as "0/" plus quantityLeft; newQuantityCollected 3 with
        // quantityLeft 5 shows "3/5".
        if(quantityCol == null || quantityCol == 0) {
            holder.tvQuantity.text = "0/"+projectItem.quantityLeft
        } else {
            holder.tvQuantity.text = projectItem.newQuantityCollected.toString()+"/"+projectItem.quantityLeft
        }

        holder.tvName.text = projectItem.name
        holder.tvType.text = projectItem.itemType

        // Completion compares quantityCollected, not newQuantityCollected, with quantityLeft, so
        // an edit that has not been saved back to quantityCollected does not change the tick.
        if (projectItem.quantityCollected == projectItem.quantityLeft) {
            if (tickCompColour != null)
                holder.icnCompleted.setTextColor(context!!.resources.getColor(ColourEditor.getColorFromString(context,tickCompColour)))
            else
                holder.icnCompleted.setTextColor(Color.parseColor("#FF00D400"))
        } else {
            if (tickColour != null)
                holder.icnCompleted.setTextColor(context!!.resources.getColor(ColourEditor.getColorFromString(context,tickColour)))
            else
                holder.icnCompleted.setTextColor(Color.parseColor("#FFCCCCCC"))
        }

        // A new click listener is set on each bind, replacing the one left on a recycled holder,
        // and it captures the item bound at this position.
        holder.view.setOnClickListener {
            Log.d("ProjectItemsViewHolder", "onclick")

            val popup = PopupMenu(context!!,holder.view)
            popup.inflate(R.menu.menu_prjct_items_list)
            popup.gravity = Gravity.END

            popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {

                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when(item.itemId) {
                        R.id.menu_edit_quantity -> {
                            listener.editItemQuantity(projectItem)
                        }
                        R.id.menu_do_checklist -> {
                            listener.itemClicked(projectItem)
                        }
                        R.id.menu_collect_all -> {
                            listener.collectAll(projectItem)
                        }
                        else -> return false
                    }
                    // Returns true for the three handled menu ids; any other id returns false so
                    // the click is not marked as consumed.
                    return true
                }
            })

            popup.show()

        }


    }



}
