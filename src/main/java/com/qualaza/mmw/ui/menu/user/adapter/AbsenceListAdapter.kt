package com.qualaza.mmw.ui.menu.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.qualaza.mmw.R
import com.qualaza.mmw.models.menu.user.AbsenceDay
import com.qualaza.mmw.utils.DateUtils

/**
 * Implementation of the base adapter for the absence list view
 */
class AbsenceListAdapter(val absencesList: ArrayList<AbsenceDay>, val context: Context?) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Retrieve a layout inflater and process the return view
        val layoutInflater = LayoutInflater.from(context)
        val returnView = if(convertView == null)
                            layoutInflater.inflate(R.layout.absence_list_item, parent, false)
                            else convertView

        // Retrieve and set the item view holder
        val itemView = AbsenceViewHolder(returnView)
        // Rows follow the list order; an out-of-range position throws.
        val absenceDay : AbsenceDay = absencesList[position]
        // Start and end use the same day, month, year and 24-hour time pattern.
        val absenceDayStart = DateUtils.formatDateObject(absenceDay.startDate, "dd/MM/yy HH:mm")
        val absenceDayEnd = DateUtils.formatDateObject(absenceDay.endDate, "dd/MM/yy HH:mm")
        val absenceDate = "$absenceDayStart - $absenceDayEnd"
        itemView.absenceDate.text = absenceDate
        itemView.absenceType.text = absenceDay.type

        // A recycled row whose notes were hidden is made visible again here when the absence
        // has notes.
        if(absenceDay.notes != null && absenceDay.notes != "") {
            itemView.absenceNotes.text = absenceDay.notes
            itemView.absenceNotes.visibility = View.VISIBLE
        }
        else itemView.absenceNotes.visibility = View.GONE

        return returnView
    }

    /**
     * Items and ids are not exposed; callers get absence data only through the list itself.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int { return absencesList.size }
}
