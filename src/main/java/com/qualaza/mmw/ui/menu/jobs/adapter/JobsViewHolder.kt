/*
 * Holds the views of one job row, looked up by id from the given row view when the holder is
 * created. JobsListAdapter then sets their text, the icon and the visibility of the secondary-job
 * layout.
 */
package com.qualaza.mmw.ui.menu.jobs.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.ui.custom.IconView

class JobsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val jobType: TextView
    val jobStatus: TextView
    val jobCustomerName: TextView
    val jobNumber: TextView
    val jobTimeslot: TextView
    val jobIcon: IconView
    val address1Line: TextView
    val addressPostcde: TextView
    val secondaryJonLyt: RelativeLayout

    /**
     * Every id must exist in the inflated row layout, which JobsListAdapter takes from
     * jobs_calendar_list_item; the icon view is read as an IconView, not a TextView.
     */
    init {
        jobType = view.findViewById(R.id.txtvw_job_type)
        jobStatus = view.findViewById(R.id.txtvw_job_status)
        jobIcon =view.findViewById(R.id.txtvw_job_icon)
        jobCustomerName = view.findViewById(R.id.txtvw_job_customer_name)
        jobNumber = view.findViewById(R.id.txtvw_job_number)
        jobTimeslot = view.findViewById(R.id.txtvw_job_timeslot)
        address1Line = view.findViewById(R.id.txtvw_first_line)
        addressPostcde = view.findViewById(R.id.txtvw_postcode)
        secondaryJonLyt = view.findViewById(R.id.lyt_secondary_job)
    }


}
