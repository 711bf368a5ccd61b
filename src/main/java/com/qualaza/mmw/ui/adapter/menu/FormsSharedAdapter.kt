package com.qualaza.mmw.ui.adapter.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.R
import com.qualaza.mmw.data.database.room.forms.FormsShared
import com.qualaza.mmw.ui.listeners.menu.forms.ListListener
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils
import com.pixplicity.easyprefs.library.Prefs

/**
 * Custom adapter to display the list of shared forms.
 */
class FormsSharedAdapter(val formsShared: List<FormsShared>, val context: Context?, val listener: ListListener) : RecyclerView.Adapter<FormsSharedHolder>() {
    /**
     * Grouping relies on neighbouring items sharing a group value, so the list must be ordered by
     * group.
     */
    override fun getItemCount(): Int = formsShared.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormsSharedHolder =
        FormsSharedHolder(LayoutInflater.from(context).inflate(R.layout.form_prog_item, parent, false))

    override fun onBindViewHolder(holder: FormsSharedHolder, position: Int) {
        val form = formsShared[position]
        val formIcon = 116
        val formIcon2 = 164
        if (position == 0) {
            // This is the first element, the presentation is different
            if (form.formGroup != null && form.formGroup != "") {
                // This element is part of a form group, the presentation is different
                // Display a folder using folderName
                holder.lytFolder.visibility = View.VISIBLE
                holder.tvFolderName.text = form.formGroup
                holder.icFolderIcon.setIcon(formIcon)
                holder.lytItem.setBackgroundColor(this.context!!.resources.getColor(R.color.folder_form_item_background))
                // Display the cluster form information
                holder.tvName.text = form.formName
                holder.tvName.setTextColor(-0x1000000)
                holder.icIcon.setIcon(formIcon2)
                // completedAt is logged under the tag "date" for every first row that belongs to a
                // group.
                Log.d("date", form.completedAt)
                holder.tvComment.text = form.completedAt
            } else {
                // This is an independent form element, we only need to display the independent element presentation
                holder.lytFolder.visibility = View.GONE
                holder.lytItem.setBackgroundColor(-0x1)
                holder.tvName.text = form.formName
                holder.tvName.setTextColor(-0x1000000)
                holder.icIcon.setIcon(formIcon2)
                holder.tvComment.text = form.completedAt
                holder.lytDownloaded.visibility = View.GONE
            }
        } else if (form.formGroup == formsShared[position - 1].formGroup) {
            // Same group name as the preceding element, therefore a child element
            holder.lytFolder.visibility = View.GONE
            // A null group gets the plain background, like the empty string.
            when (form.formGroup) {
                null, "" ->
                    holder.lytItem.setBackgroundColor(-0x1)
                else ->
                    holder.lytItem.setBackgroundColor(context!!.resources.getColor(R.color.folder_form_item_background))
            }
            holder.tvName.text = form.formName
            holder.tvName.setTextColor(-0x1000000)
            holder.icIcon.setIcon(formIcon2)
            holder.tvComment.text = form.completedAt
            holder.lytDownloaded.visibility = View.GONE
        } else if (form.formGroup != formsShared[position - 1].formGroup) {
            if (form.formGroup.isNullOrEmpty()) {
                // Independent form element following a forms group, show the divider
                holder.vwDivider.visibility = View.VISIBLE
                holder.lytFolder.visibility = View.GONE
                holder.lytItem.setBackgroundColor(-0x1)
                holder.tvName.text = form.formName
                holder.tvName.setTextColor(-0x1000000)
                holder.icIcon.setIcon(formIcon2)
                holder.tvComment.text = form.completedAt
                holder.lytDownloaded.visibility = View.GONE
            } else {
                // First element of a new forms group, display the folder
                holder.lytFolder.visibility = View.VISIBLE
                holder.tvFolderName.text = form.formGroup
                holder.icFolderIcon.setIcon(formIcon)
                holder.lytItem.setBackgroundColor(this.context!!.resources.getColor(R.color.folder_form_item_background))
                // Display the cluster form information
                holder.tvName.text = form.formName
                holder.tvName.setTextColor(-0x1000000)
                holder.icIcon.setIcon(formIcon2)
                holder.tvComment.text = form.completedAt
                holder.lytDownloaded.visibility = View.GONE
            }
        }
        // This runs after every branch, so the GONE set on lytDownloaded above never survives; the
        // download area is always shown.
        holder.lytDownloaded.visibility = View.VISIBLE
        holder.icDownloadedIcon.visibility = View.VISIBLE
        holder.icDownloadedIcon.setIcon(24)
        // The view icon appears only when view-only mode is enabled in preferences and a local
        // workflow exists for this form's uuid.
        if (Prefs.getBoolean("FORM_VIEW_ONLY_MODE", false)) {
            // This performs a lookup for each bound row, so its cost repeats as the user scrolls.
            if (FormWorkflowUtils.getWorkflowByUuid(form.formUUiD, context) != null) {
                // If the form view only mode is activated and the workflow is available, display the form view icon
                holder.icViewIcon.visibility = View.VISIBLE
                holder.icViewIcon.setIcon(104)
                // The listener captures the bind-time position; if the list changes without a
                // rebind, the click reports a stale index.
                holder.icViewIcon.setOnClickListener { this.listener.onItemClick(position, "null", "view_only") }
            } else {
                // Otherwise, don't show it
                holder.icViewIcon.visibility = View.GONE
            }
        } else {
            // Otherwise, don't show it
            holder.icViewIcon.visibility = View.GONE
        }
        // The counter is never used for shared forms, so it is always hidden.
        holder.tvCount.visibility = View.GONE
        // Both actions share the listener and are told apart only by the "download" and
        // "view_only" strings.
        holder.lytDownloaded.setOnClickListener { this.listener.onItemClick(position, "null", "download") }
    }
}
