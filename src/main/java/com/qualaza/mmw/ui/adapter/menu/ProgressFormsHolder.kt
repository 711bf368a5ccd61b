/*
 * Holds the views for a row layout that contains two groups. One group's ids name a folder: a
 * container, an icon and a name. The other group's ids name a form item: a name, a container, an
 * icon, a comment, a downloaded-icon layout and a count. A divider view sits between them. All of
 * these views are looked up once when the holder is built, so the binding code can show or fill
 * whichever group a row needs.
 */
package com.qualaza.mmw.ui.adapter.menu

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.ui.custom.IconView

class ProgressFormsHolder (val view: View): RecyclerView.ViewHolder(view) {

    val lytFolder: LinearLayout = view.findViewById(R.id.lyt_folder_item)
    val icFolderIcon: IconView = view.findViewById(R.id.ic_folder_icon)
    val tvFolderName: TextView = view.findViewById(R.id.tv_folder_name)

    val tvName: TextView = view.findViewById(R.id.tv_name)
    val lytItem: LinearLayout = view.findViewById(R.id.lyt_form_item)
    val icIcon: IconView = view.findViewById(R.id.ic_icon)
    val tvComment: TextView = view.findViewById(R.id.tv_comment)
    val lytDownloaded: RelativeLayout = view.findViewById(R.id.lyt_downloaded_icon)
    val tvCount: TextView = view.findViewById(R.id.tv_count)

    val vwDivider: View = view.findViewById(R.id.vw_divider)
}
