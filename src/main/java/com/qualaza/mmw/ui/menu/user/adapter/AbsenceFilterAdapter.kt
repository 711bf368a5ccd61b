/*
 * Fills one list row per absence filter from an ordered map of names to colours. Each row shows
 * the map key as text and tints its colour swatch with the matching value. Rows are bound purely
 * by position through the map's index lookups, and the row count is the map size.
 */
package com.qualaza.mmw.ui.menu.user.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.qualaza.mmw.R
import com.qualaza.mmw.utils.IndexedLinkedHashMap

/**
 * Implementation of the base adapter for the absence filter list view
 */
class AbsenceFilterAdapter(val filters : IndexedLinkedHashMap<String, Int>, val context: Context?) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Retrieve a layout inflater and process the return view
        val layoutInflater = LayoutInflater.from(context)
        // Reuses a recycled row when one is given; otherwise it inflates a new row without
        // attaching it to the parent.
        val returnView = convertView ?:
                            layoutInflater.inflate(R.layout.absence_filter_item, parent, false)

        // Retrieve and set the item view holder
        val itemView = FilterViewHolder(returnView)
        // The key and the value come from the same index, so each label and its colour stay paired
        // in map order.
        val absenceName = filters.getKeyByIndex(position)
        itemView.absence.text = "$absenceName"
        val absenceColour = filters.getItemByIndex(position)

        // Set absence icon colour
        val iconBackground = itemView.absenceColour.background
        // How the swatch is tinted depends on its background drawable type; any other type, or no
        // background, is left uncoloured.
        if (iconBackground is ShapeDrawable) {
            iconBackground.paint.color = absenceColour
        } else if (iconBackground is GradientDrawable) {
            iconBackground.setColor(absenceColour)
        } else if (iconBackground is ColorDrawable) {
            iconBackground.color = absenceColour
        }

        return returnView
    }

    /**
     * Rows are bound only by position, so the item is always null and the id is always 0.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int { return filters.size }
}
