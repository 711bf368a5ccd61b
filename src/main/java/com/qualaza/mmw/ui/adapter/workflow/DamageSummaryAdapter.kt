/*
 * Shows a flat list of damage points, one row each, and puts a sheet title header above a row when
 * it starts a new sheet. Titles are found by matching the row's ds_uuid against the uuids in
 * damageSheetsList. Rows sit under one header only if damagePointsList keeps each sheet's points
 * next to each other. Otherwise the same title appears again. A tap on a row is passed to the
 * listener.
 */
package com.qualaza.mmw.ui.adapter.workflow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet
import com.qualaza.mmw.ui.listeners.workflow.DamageSummaryListener

class DamageSummaryAdapter(val damageSheetsList: MutableList<DamageSheet>, val damagePointsList : MutableList<DamagePoints>,
                           val context: Context?, val listener: DamageSummaryListener?) : RecyclerView.Adapter<DamagePointListHolder>() {

    var damaageSheetUuid : String? = null
    override fun getItemCount(): Int {
        return damagePointsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DamagePointListHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_damage_summary, parent, false)
        return DamagePointListHolder(view)
    }

    override fun onBindViewHolder(holder: DamagePointListHolder, position: Int) {
        val damagePointItem = damagePointsList[position]

        if (position == 0) { //adding damage sheet title
            holder.ltyDamageTitle.visibility=View.VISIBLE
            // Each point's ds_uuid must be non-null and must match a sheet, or this call throws.
            holder.tvDamageTitle.setText(getDamageSheetTitle(damagePointItem.ds_uuid!!))
        } else {  //adding damage sheet title when the sheet changes

            // Compares against the row above in the list, so the result does not depend on the
            // order rows are bound in.
            if (!damagePointsList[position - 1].ds_uuid.equals(damagePointItem.ds_uuid)) {
                holder.ltyDamageTitle.visibility=View.VISIBLE
                holder.tvDamageTitle.setText(getDamageSheetTitle(damagePointItem.ds_uuid!!))
            } else {
                // The header is hidden here explicitly because a recycled holder may still show it
                // from an earlier row.
                holder.ltyDamageTitle.visibility=View.GONE
            }
        }

        // Cleared first so that a recycled holder does not keep an earlier row's count when this
        // point has no checklist or no photos list.
        holder.tvPhotoCount.setText("")
        if (damagePointItem.checklist!=null) {
            if (damagePointItem.checklist!!.photosList!=null) {
                holder.tvPhotoCount.setText(damagePointItem.checklist!!.photosList.size.toString())
            }
        }

        // Records the sheet uuid of the row bound last.
        damaageSheetUuid=damagePointItem.ds_uuid

        // A null or empty area sets the view to GONE, so it takes no space in the row.
        if (damagePointItem.area != null && !damagePointItem.area.equals("")) {
            holder.tvDamageArea.text = damagePointItem.area
            holder.tvDamageArea.visibility=View.VISIBLE

        } else {
            holder.tvDamageArea.visibility=View.GONE
        }

        holder.tvDamageType.text = damagePointItem.damage

        // The listener is set again on each bind, so a tap reports the point bound now. listener!!
        // throws if the adapter was built with a null listener and a row is tapped.
        holder.lytDamagePoint.setOnClickListener {
            listener!!.onDamagePointClicked(damagePointItem)
        }
    }

    /**
     * Scans every sheet and keeps the name of the last one whose uuid equals dsUuid. With sheets A
     * ("Front") and B ("Rear"), dsUuid B returns "Rear". If no sheet matches, title stays null and
     * the !! throws.
     */
    fun getDamageSheetTitle(dsUuid: String): String {
        var title : String?= null
        for (item in damageSheetsList){
            if (dsUuid == item.uuid){
                title= item.name
            }
        }
        return title!!
    }
}
