/*
 * Holds the views of one shared-form row, each looked up by id once when FormsSharedAdapter
 * inflates form_prog_item. Its onBindViewHolder then sets their text, icons, colours and
 * visibility, and attaches click listeners to the download area and the view icon.
 */
package com.qualaza.mmw.ui.adapter.menu

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.R
import com.qualaza.mmw.ui.custom.IconView

class FormsSharedHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val lytFolder: LinearLayout = view.findViewById(R.id.lyt_folder_item)
    val icFolderIcon: IconView = view.findViewById(R.id.ic_folder_icon)
    val tvFolderName: TextView = view.findViewById(R.id.tv_folder_name)
    val tvName: TextView = view.findViewById(R.id.tv_name)
    val lytItem: LinearLayout = view.findViewById(R.id.lyt_form_item)
    val icIcon: IconView = view.findViewById(R.id.ic_icon)
    val tvComment: TextView = view.findViewById(R.id.tv_comment)
    val lytDownloaded: RelativeLayout = view.findViewById(R.id.lyt_downloaded_icon)
    /**
     * This view is found by the ic_view_icon id, and the adapter makes it visible on every bind.
     */
    val icDownloadedIcon: IconView = view.findViewById(R.id.ic_view_icon)
    val icViewIcon: IconView = view.findViewById(R.id.ic_view_complete)
    /**
     * The adapter hides this on every bind.
     */
    val tvCount: TextView = view.findViewById(R.id.tv_count)
    val vwDivider: View = view.findViewById(R.id.vw_divider)
}
