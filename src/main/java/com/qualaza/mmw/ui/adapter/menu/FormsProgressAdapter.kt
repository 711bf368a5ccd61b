package com.qualaza.mmw.ui.adapter.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.listeners.menu.forms.FormListener
import java.util.ArrayList

/**
 * Custom adapter to display the pending forms list (Forms in progress).
 */
class FormsProgressAdapter(val forms: ArrayList<WorkflowType>, val context: Context?, val listener: FormListener) : RecyclerView.Adapter<ProgressFormsHolder>() {
    /**
     * Rows are grouped by comparing each form's group name with the one before it, so the list
     * must arrive sorted with same-group forms next to each other.
     */
    override fun getItemCount(): Int = forms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressFormsHolder =
        ProgressFormsHolder(LayoutInflater.from(context).inflate(R.layout.form_prog_item, parent, false))

    override fun onBindViewHolder(holder: ProgressFormsHolder, position: Int) {
        val form = forms[position]
        val folderIcon = 116
        val formIcon = 164
        // Every branch sets the row's views explicitly because recycled holders keep whatever the
        // previous binding left visible or colored.
        holder.lytFolder.visibility = View.VISIBLE
        holder.tvComment.visibility = View.VISIBLE
        if (position == 0) {
            // This is the first element, the presentation is different
            if (form.form.formGroupName != "") {
                // This element is part of a form group, the presentation is different
                // Display a folder using folderName
                holder.tvFolderName.text = form.form.formGroupName
                holder.icFolderIcon.setIcon(folderIcon)
                // The non-null assertion means a null context throws here whenever a grouped row
                // is bound.
                holder.lytItem.setBackgroundColor(this.context!!.resources.getColor(R.color.folder_form_item_background))
                // Display the cluster form information
                holder.tvName.text = form.workflowName
                // 0xFF000000.toInt() and -0x1000000 are the same opaque black ARGB value.
                holder.tvName.setTextColor(0xFF000000.toInt())
                holder.icIcon.setIcon(formIcon)
                holder.tvComment.text = form.createdAt
                holder.lytDownloaded.visibility = View.GONE
            } else {
                // This is an independent form element, we only need to display the independent element presentation
                holder.lytFolder.visibility = View.GONE
                // 0xFFFFFFFF.toInt() equals -0x1, opaque white, the background for rows outside
                // any group.
                holder.lytItem.setBackgroundColor(0xFFFFFFFF.toInt())
                holder.tvName.text = form.workflowName
                holder.tvName.setTextColor(-0x1000000)
                holder.icIcon.setIcon(formIcon)
                holder.tvComment.text = form.createdAt
                holder.lytDownloaded.visibility = View.GONE
            }
        } else if (form.form.formGroupName == forms[position - 1].form.formGroupName) {
            // Same group name as the preceding element, therefore a child element
            holder.lytFolder.visibility = View.GONE
            // An empty group name marks a form that belongs to no group, so consecutive ungrouped
            // forms stay white rather than taking the folder color.
            when (form.form.formGroupName) {
                "" ->
                    holder.lytItem.setBackgroundColor(-0x1)
                else ->
                    holder.lytItem.setBackgroundColor(context!!.resources.getColor(R.color.folder_form_item_background))
            }
            holder.tvName.text = form.workflowName
            holder.tvName.setTextColor(-0x1000000)
            holder.icIcon.setIcon(formIcon)
            holder.tvComment.text = form.createdAt
            holder.lytDownloaded.visibility = View.GONE
        } else if (form.form.formGroupName != forms[position - 1].form.formGroupName) {
            if (form.form.formGroupName == "") {
                // Independent form element following a forms group, show the divider
                holder.vwDivider.visibility = View.VISIBLE
                // The divider is set visible here but no other branch sets it back, so a recycled
                // holder can still show it.
                holder.lytFolder.visibility = View.GONE
                holder.lytItem.setBackgroundColor(0xFFFFFFFF.toInt())
                holder.tvName.text = form.workflowName
                holder.tvName.setTextColor(-0x1000000)
                holder.icIcon.setIcon(formIcon)
                holder.tvComment.text = form.createdAt
                holder.lytDownloaded.visibility = View.GONE
            } else {
                // First element of a new forms group, display the folder
                holder.tvFolderName.text = form.form.formGroupName
                holder.icFolderIcon.setIcon(folderIcon)
                holder.lytItem.setBackgroundColor(this.context!!.resources.getColor(R.color.folder_form_item_background))
                // Display the cluster form information
                holder.tvName.text = form.workflowName
                holder.tvName.setTextColor(0xFF000000.toInt())
                holder.icIcon.setIcon(formIcon)
                // Only this branch hides the comment; it is made visible again before the branches
                // for rows that reuse this holder.
                holder.tvComment.visibility = View.GONE
                holder.lytDownloaded.visibility = View.GONE
            }
        }
        // The click passes the form uuid captured at bind time, not the position.
        holder.view.setOnClickListener {
            this.listener.onFormClick(form.form.uuid)
        }
    }
}
