package com.qualaza.mmw.ui.menu.user.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R

/**
 * Implementation of a view holder for an individual absence filter item
 */
class FilterViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The colour view is cast to plain View, so any view type with this id works; its background
     * is recoloured by the adapter.
     */
    val absenceColour: View = view.findViewById(R.id.vw_abence_colour) as View
    val absence: TextView = view.findViewById(R.id.txtvw_absence) as TextView
}
