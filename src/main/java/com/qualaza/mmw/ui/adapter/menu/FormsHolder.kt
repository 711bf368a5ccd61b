/*
 * Keeps references to the views of one form-list row, each found by id once when the holder is
 * built so binding code can reuse them without repeated lookups. The views fall into four groups:
 * the folder header, the form line, the download area and the divider.
 */
package com.qualaza.mmw.ui.adapter.menu

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.R
import com.qualaza.mmw.ui.custom.IconView

/**
 * Custom [RecyclerView] holder to design forms page.
 */
class FormsHolder(val view: View) : RecyclerView.ViewHolder(view) {
    // General folder information
    val lytFolder: LinearLayout = view.findViewById(R.id.lyt_folder_item)
    val icFolderIcon: IconView = view.findViewById(R.id.ic_folder_icon)
    val tvFolderName: TextView = view.findViewById(R.id.tv_folder_name)
    // Form information
    val tvName: TextView = view.findViewById(R.id.tv_name)
    val lytItem: LinearLayout = view.findViewById(R.id.lyt_form_item)
    val icIcon: IconView = view.findViewById(R.id.ic_icon)
    val tvComment: TextView = view.findViewById(R.id.tv_comment)
    // Download information
    val lytDownloaded: RelativeLayout = view.findViewById(R.id.lyt_downloaded_icon)
    /**
     * This view is found by the ic_view_icon id, while icViewIcon below is found by
     * ic_view_complete.
     */
    val icDownloadedIcon: IconView = view.findViewById(R.id.ic_view_icon)
    val icViewIcon: IconView = view.findViewById(R.id.ic_view_complete)
    val tvCount: TextView = view.findViewById(R.id.tv_count)
    // Divider information
    val vwDivider: View = view.findViewById(R.id.vw_divider)
}
