/*
 * Holds the subject, status, body, date and icon views of one list_message row, along with its
 * clickable container. Each view is looked up once when the holder is built, so binding can reuse
 * the views without searching for them again.
 */
package com.qualaza.mmw.ui.adapter.menu

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.ui.custom.IconView

class MessageListHolder (val view: View): RecyclerView.ViewHolder(view) {

    val lytmessageItem: RelativeLayout = view.findViewById(R.id.lyt_message_item)

    val tvSubject: TextView = view.findViewById(R.id.tv_subject)
    val tvStatus: TextView = view.findViewById(R.id.tv_status)
    val tvBody: TextView = view.findViewById(R.id.tv_body)
    val tvDate: TextView = view.findViewById(R.id.tv_date)
    val tvIcon: IconView = view.findViewById(R.id.tv_icon)
}
