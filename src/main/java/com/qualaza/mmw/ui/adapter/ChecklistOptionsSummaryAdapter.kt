/*
 * Shows a read-only summary row for each ChecklistOptions item: its name, plus a status badge, a
 * photo count and an action count, each drawn only when the matching SummaryOptions entry is
 * visible. onBindViewHolder goes through the options list and sends each known option id to its
 * setup method. The action count also depends on the workflow's checkListArray. When the adapter
 * is clickable and the item has a checklist, tapping the row asks the activity to open that
 * checklist's screen. The status helpers turn a numeric code into a label and a colour.
 */
package com.qualaza.mmw.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.R
import com.qualaza.mmw.data.constants.workflow.attributes.ChecklistOptionsAttributes.SummaryOptions
import com.qualaza.mmw.models.workflow.screen.ChecklistOptions
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity

class ChecklistOptionsSummaryAdapter(val items: ArrayList<ChecklistOptions>,
                                     val options: ArrayList<SummaryOptions>,
                                     val workflow: WorkflowType,
                                     val clickable: Boolean,
                                     val context: Context?,
                                     val currentScreen: Screen,
                                     val activity: WorkflowNavigationActivity) : RecyclerView.Adapter<ChecklistOptionsSummaryViewHolder>()  {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistOptionsSummaryViewHolder {
        val inflatedView = LayoutInflater.from(context).inflate(
                R.layout.list_checklist_summary,
                parent,
                false)

        return ChecklistOptionsSummaryViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ChecklistOptionsSummaryViewHolder, position: Int) {
        val checklistOption = items[position]

        holder.checklistName.text = checklistOption.name

        // Options are applied in list order, and ids that match none of the cases are ignored; a
        // row's views change only for the options present.
        for (option in options) {

            when {
                option.id == "show_photos_count" -> {
                    setupPhotos(option, checklistOption, holder)
                }
                option.id == "show_actions_count" -> {
                    setupActions(option, checklistOption, holder)
                }
                option.id == "ahow_status" -> {
                    setupStatus(option, checklistOption, holder)
                }
            }
        }

        // A row can be tapped only when both conditions hold; an item with no checklist has no
        // screenId to open.
        if (clickable && checklistOption.checklist != null) {
            holder.view.setOnClickListener {
                // setOnClickListener also makes the view clickable again, which undoes the
                // isClickable = false left on a recycled row.
                activity.initSpecificWorkflowScreen(checklistOption.checklist.screenId, true)
            }
        } else {
            holder.view.setOnClickListener(null)
            holder.view.isClickable = false
        }
    }

    /**
     * A selected item with a checklist shows that checklist's status; for example, status 3 gives
     * "COMPLETE" on green. Any other case shows "N/A" on the grey that code 2 maps to.
     */
    fun setupStatus(
        option: SummaryOptions,
        checklistOption: ChecklistOptions,
        holder: ChecklistOptionsSummaryViewHolder
    ) {
        if (option.visible) {
            holder.checklistStatus.visibility = View.VISIBLE

            if (checklistOption.isSelected) {
                if (checklistOption.checklist != null) {
                    holder.checklistStatus.text = getStatus(checklistOption.checklist.status)
                    holder.checklistStatus.setBackgroundColor(getStatusColour(checklistOption.checklist.status))
                } else {
                    holder.checklistStatus.text = "N/A"
                    holder.checklistStatus.setBackgroundColor(getStatusColour(2))
                }
            } else {
                holder.checklistStatus.text = "N/A"
                holder.checklistStatus.setBackgroundColor(getStatusColour(2))
            }
        }
    }

    /**
     * The count is the size of the checklist's photosList. The badge is green when there is at
     * least one photo and grey at zero. Without a checklist the count view is hidden.
     */
    fun setupPhotos(
        option: SummaryOptions,
        checklistOption: ChecklistOptions,
        holder: ChecklistOptionsSummaryViewHolder
    ) {
        if (option.visible) {
            holder.photosCount.visibility = View.VISIBLE

            if (checklistOption.checklist != null) {
                holder.photosCount.text = checklistOption.checklist.photosList.size.toString()
                // The context!! here throws if the adapter was built with a null context.
                holder.photosCount.background =
                    if (checklistOption.checklist.photosList.size > 0) context!!.resources.getDrawable(
                        R.drawable.circle_green
                    )
                    else context!!.resources.getDrawable(R.drawable.circle_grey)

            } else {
                holder.photosCount.visibility = View.GONE
            }
        }
    }

    /**
     * Counts action links instead of reading a stored total. With no checklist, this method does
     * not change the view's visibility.
     */
    fun setupActions(
        option: SummaryOptions,
        checklistOption: ChecklistOptions,
        holder: ChecklistOptionsSummaryViewHolder
    ) {
        if (option.visible) {
            if (checklistOption.checklist != null) {
                holder.actionsCount.visibility = View.VISIBLE

                // One is added for every pair of a question and a workflow checklist that match
                // and are marked save-as-action. A checklist matched by two questions therefore
                // adds 2.
                var actionToggle = 0
                for (question in checklistOption.checklist.checklistQuestionArrayList) {

                    for (checklist in workflow.checkListArray) {
                        // A question without a subWorkflowUuid never matches. Otherwise a
                        // checklist matches when either its subworkflowUuid or its uuid contains
                        // the question's value, and a null field is skipped.
                        if (question.subWorkflowUuid != null && (
                                    (checklist.subworkflowUuid != null && checklist.subworkflowUuid.contains(question.subWorkflowUuid)) ||
                                            (checklist.uuid != null && checklist.uuid.contains(question.subWorkflowUuid)))) {

                            if (checklist.isSaveAsAction) {
                                ++actionToggle
                            }
                        }
                    }
                }

                holder.actionsCount.text = actionToggle.toString()
                // Green when at least one action was counted, grey at zero.
                holder.actionsCount.background =
                    if (actionToggle > 0) context!!.resources.getDrawable(R.drawable.circle_green)
                    else context!!.resources.getDrawable(R.drawable.circle_grey)
            }
        }
    }

    // Status codes: 1 required, 2 not applied, 3 complete, 4 postponed
    fun getStatusColour(status : Int) : Int{
        // Starts as grey, so a code outside 1 to 4 also comes back grey. Codes 1 and 4 both map to
        // the same red.
        var colour = context!!.resources.getColor(R.color.grey)
        when (status) {
            3 -> {
                colour = context.resources.getColor(R.color.green)
            }
            4 -> {
                colour = context.resources.getColor(R.color.md_red_500)
            }
            2 -> {
                colour = context.resources.getColor(R.color.grey)
            }
            1 -> {
                colour = context.resources.getColor(R.color.md_red_500)
            }
        }
        return colour
    }

    /**
     * Returns the constructor's list object itself.
     */
    val checklistOptions: ArrayList<ChecklistOptions>
        get() = items

    fun getStatus(status : Int) : String{
        // A code outside 1 to 4 keeps the "NONE" label.
        var statusStr = "NONE"
        when (status) {
            1 -> {
                statusStr = "REQUIRED"
            }
            4 -> {
                statusStr = "POSTPONED"
            }
            2 -> {
                statusStr = "N/A"
            }
            3 -> {
                statusStr = "COMPLETE"
            }
        }

        return  statusStr
    }
}
