/*
 * Holds the three text views of an absence row, looked up once when the holder is built, so
 * AbsenceListAdapter can fill in the date range, type and notes.
 */
package com.qualaza.mmw.ui.menu.user.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R

/**
 * Implementation of a view holder for an individual absence day
 */
class AbsenceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val absenceDate: TextView = view.findViewById(R.id.txtvw_absence_date) as TextView
    val absenceType: TextView = view.findViewById(R.id.txtvw_absence_type) as TextView
    val absenceNotes: TextView = view.findViewById(R.id.txtvw_absence_notes) as TextView
}
