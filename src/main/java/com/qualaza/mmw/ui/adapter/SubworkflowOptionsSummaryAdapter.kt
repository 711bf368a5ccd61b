/*
 * Builds the summary list of subworkflow options, one row per item, showing its name and, for each
 * visible summary option, a photo count, an action count or a status. Counts and status come from
 * the workflow. The checklist is looked up by "<subWorkflowId>_<name>", and a dynamic list matches
 * when its subworkflow uuid contains a checklist question's subworkflow uuid. Count badges are
 * green when above zero and grey otherwise. When clickable is true, tapping a row navigates into
 * that option's subworkflow.
 */
package com.qualaza.mmw.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.data.constants.workflow.attributes.ChecklistOptionsAttributes.SummaryOptions
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList
import com.qualaza.mmw.processes.navigation.BaseNavigation

class SubworkflowOptionsSummaryAdapter(val items: ArrayList<SubworkflowOptions>,
val options: ArrayList<SummaryOptions>, val workflow: WorkflowType, val clickable: Boolean, val context: Context?, val currentScreen: Screen, val navigation: BaseNavigation) :
    RecyclerView.Adapter<SubworkflowOptionsSummaryViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubworkflowOptionsSummaryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_checklist_summary,parent,false)
        return SubworkflowOptionsSummaryViewHolder(view)
    }

    override fun onBindViewHolder(holder: SubworkflowOptionsSummaryViewHolder, position: Int) {

        val subworkflowOption = items[position]

        holder.checklistName.text = subworkflowOption.getName()

        // Each summary option is checked against fixed ids and handled in list order. Options with
        // other ids are skipped, and a field whose option is absent or not visible is not made
        // visible here.
        for(options in this.options) {
            if(options.getId().equals("show_photos_count")) {
                setupPhotos(options, subworkflowOption, holder)
            } else if(options.getId().equals("show_actions_count")) {
                setupActions(options, subworkflowOption, holder)
            } else if(options.getId().equals("ahow_status")) {
                setupStatus(options, subworkflowOption, holder)
            }
        }

        // Rows built while clickable is false get no click listener. A tap passes true, the
        // option's subworkflow key and the option itself to navigation.
        if(clickable) {
            holder.view.setOnClickListener {
                navigation.navigateFromSubWorkflowOptionToWorkflow(true,
                    subworkflowOption.getSubworkflowKey(), subworkflowOption
                )
            }
        }
    }

    fun setupStatus(option: SummaryOptions, subWorkflowOption: SubworkflowOptions, holder: SubworkflowOptionsSummaryViewHolder) {
        if(option.visible) {
            holder.checklistStatus.visibility = View.VISIBLE
            // The checklist key joins id and name with an underscore, so id "7" and name "Roof"
            // give "7_Roof". When nothing matches, only the visibility changes.
            val checklist = workflow.getChecklistBySubNav(subWorkflowOption.getSubWorkflowId() + "_" + subWorkflowOption.getName())
            if(checklist != null) {
                holder.checklistStatus.text = getStatus(checklist.getStatus())
                holder.checklistStatus.setBackgroundColor(getStatusColour(checklist.getStatus()))
            }
        }
    }

    fun setupPhotos(option: SummaryOptions, subWorkflowOption: SubworkflowOptions, holder: SubworkflowOptionsSummaryViewHolder) {
        if(option.visible) {
            holder.photosCount.visibility = View.VISIBLE
            // The total is the photos tagged with this option's uuid plus the photos of every item
            // in matching dynamic lists. For example, 2 tagged photos and one matching list whose
            // items hold 1 and 3 photos give 6.
            var photosCount = 0
            for (photo in workflow.getPhotos()) {
                if (photo.getSubworkflowUUid() != null && photo.getSubworkflowUUid().equals(subWorkflowOption.getUuid())) {
                    photosCount++
                }
            }

            val checklist = workflow.getChecklistBySubNav(subWorkflowOption.getSubWorkflowId() + "_" + subWorkflowOption.getName())
            if(checklist != null) {
                // Dynamic lists are scanned once per question, so a list that matches several
                // questions is counted once for each of them.
                for(question in checklist.getChecklistQuestionArrayList()!!) {
                    val hashMap: HashMap<String, DynamicList> =
                        workflow.getDynamicLists()
                    val iterator: Iterator<Map.Entry<String, DynamicList?>> = hashMap.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val uuid = entry.key
                        val dynamicList = entry.value
                        if(question.getSubWorkflowUuid() != null && dynamicList!!.getSubworkflowUuid() != null && dynamicList.getSubworkflowUuid().contains(question.getSubWorkflowUuid())) {
                            for (checkList in dynamicList.getDynamicCheckListItems()) {
                                photosCount += checkList.getPhotosList().size
                            }
                        }
                    }
                }
            }

            holder.photosCount.text = photosCount.toString()
            holder.photosCount.background = context!!.resources.getDrawable(if(photosCount > 0) R.drawable.circle_green else R.drawable.circle_grey)
        }
    }

    fun setupActions(option: SummaryOptions, subWorkflowOption: SubworkflowOptions, holder: SubworkflowOptionsSummaryViewHolder) {
        if(option.visible) {
            holder.actionsCount.visibility = View.VISIBLE
            var actionsCount = 0
            val checklist = workflow.getChecklistBySubNav(subWorkflowOption.getSubWorkflowId() + "_" + subWorkflowOption.getName())
            if (checklist != null) {
                // Matching works as in the photo count, but each matching list adds its number of
                // items rather than their photos, again once per matching question.
                for (question in checklist.getChecklistQuestionArrayList()!!) {
                    val hashMap: HashMap<String, DynamicList> =
                        workflow.getDynamicLists()
                    val iterator: Iterator<Map.Entry<String, DynamicList?>> =
                        hashMap.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val uuid = entry.key
                        val dynamicList = entry.value
                        if (question.getSubWorkflowUuid() != null && dynamicList!!.getSubworkflowUuid() != null
                            && dynamicList.getSubworkflowUuid().contains(question.getSubWorkflowUuid())
                        ) {
                                actionsCount += dynamicList.getDynamicCheckListItems().size
                        }
                    }
                }
            }


            holder.actionsCount.text = actionsCount.toString()
            holder.actionsCount.background = context!!.resources.getDrawable(if(actionsCount > 0) R.drawable.circle_green else R.drawable.circle_grey)
        }
    }

    /**
     * Returns the adapter's own items list, so changes to it alter what is bound.
     */
    fun getSubworkflowOptions(): ArrayList<SubworkflowOptions> {
        return items
    }

    /**
     * Maps status codes 1 to 4 to their labels, so 3 gives "COMPLETE"; any other value, including
     * 0, gives "NONE".
     */
    fun getStatus(status: Int): String {
        return when(status) {
            1 -> "REQUIRED"
            2 -> "N/A"
            3 -> "COMPLETE"
            4 -> "POSTPONED"
            else -> "NONE"
        }
    }

    /**
     * Uses the same codes as getStatus: REQUIRED and POSTPONED are red, COMPLETE is green, and N/A
     * or any unknown code is grey.
     */
    fun getStatusColour(status: Int): Int {
        return when(status) {
            1 -> context!!.resources.getColor(R.color.md_red_500)
            2 -> context!!.resources.getColor(R.color.grey)
            3 -> context!!.resources.getColor(R.color.green)
            4 -> context!!.resources.getColor(R.color.md_red_500)
            else -> context!!.resources.getColor(R.color.grey)
        }
    }

}
