/*
 * Shows the damage points of the current workflow in one list and lets the user edit or delete a
 * point. onCreateView takes the workflow and current screen from the host DamageSummaryActivity,
 * then setupUI gathers each sheet's points into a DamageSummaryAdapter that reports taps back
 * through onDamagePointClicked. Editing opens ChecklistBActivity for the point and closes this
 * activity. Deleting asks for confirmation, removes the point, saves the workflow through the host
 * and rebuilds the list.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.adapter.workflow.DamageSummaryAdapter
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener
import com.qualaza.mmw.ui.listeners.workflow.DamageSummaryListener
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity
import com.qualaza.mmw.ui.workflow.screens.DamageSummaryActivity
import com.qualaza.mmw.utils.DialogUtils
import java.util.Collections

/**
 * Fragment to display a summary of the damage points
 */
class DamageSummaryFragment : Fragment(), DamageSummaryListener {
    private val TAG = this.javaClass.simpleName

    var v: View? = null
    var mSummaryRecyclerView: RecyclerView? = null
    protected var mScreen: Screen? = null
    protected var mWorkflow: WorkflowType? = null
    internal var mAttShortCut: AttributeShortCuts? = null

    var mDamageSheetList: ArrayList<DamageSheet>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        this.v = inflater.inflate(com.qualaza.mmw.R.layout.dam_summary_fragment, container, false)

        val add_damage_point_button = this.v?.findViewById<FontAwesomeButton>(com.qualaza.mmw.R.id.damage_summary_add_point)

        mSummaryRecyclerView = this.v?.findViewById(com.qualaza.mmw.R.id.rcyvw_summary_list)

        // The host must be a DamageSummaryActivity, or this cast or the !! throws. The workflow is
        // loaded before setupUI runs because setupUI reads mWorkflow.
        this.mWorkflow = (activity as DamageSummaryActivity?)!!.getWorkflowForFr()

        this.mScreen = (activity as DamageSummaryActivity?)!!.getCurrentScreenForFr()

        this.mDamageSheetList = (mWorkflow as WorkflowType).damageSheets
        getAttributes(this.mScreen!!)

        setupUI()

        return this.v!!
    }

    fun getAttributes(screen: Screen) {
        // instantiate the shortcut class here for later use
        mAttShortCut = AttributeShortCuts()
    }

    /**
     * Rebuilds the list from the workflow on each call, which is how a delete shows up on screen.
     * Points are sorted only within their own sheet and appended in sheet order, so sheets A then
     * B give A's points by area followed by B's.
     */
    fun setupUI() {
        val all_damage_points = ArrayList<DamagePoints>()
        for (sheet in mWorkflow!!.damageSheets) {
            // Sort the list by the damage points area field
            Collections.sort(sheet.newDamagePointsList) { dp1, dp2 -> dp1.area!!.compareTo(dp2.area!!) }
            all_damage_points.addAll(sheet.newDamagePointsList)
        }
        mSummaryRecyclerView!!.layoutManager = LinearLayoutManager(activity)

        mSummaryRecyclerView!!.adapter = DamageSummaryAdapter(mDamageSheetList!!, all_damage_points, context, this)
    }

    override fun onDamagePointClicked(point: DamagePoints) {
        // give the user options for editing or deleting the clicked damage point
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Choose damage point option:")
        val options = arrayOf("Edit", "Delete")
        // which indexes options, so 0 is Edit and 1 is Delete.
        builder.setItems(options) { dialog, which ->
            when(which){
                0 -> {
                    if(activity!=null){
                        val intent = Intent(activity!!, ChecklistBActivity::class.java)
                        intent.putExtra("damage_checklist", true)
                        intent.putExtra("damage_sheet_type", getDamageSheetType(point))
                        intent.putExtra("damage_points_uuid", point.uuid)
                        // The current screen id and the host's navigation extras travel with the
                        // edit request.
                        intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", mScreen!!.id)
                        intent.putExtras((activity as DamageSummaryActivity).getNavigationIntents())
                        activity!!.startActivity(intent)
                        // This activity finishes after starting the checklist, and the slide
                        // transition is set after both calls so it applies to this switch.
                        activity!!.finish()

                        (activity as DamageSummaryActivity).overridePendingTransition(com.qualaza.mmw.R.anim.slide_in, com.qualaza.mmw.R.anim.slide_out)
                    }
                }
                1 -> {
                    DialogUtils.alert2ButtonDialog("Are you sure you want to delete this damage point?", "Yes", "No", object : Alerts2ButtonListener{
                        override fun onPositiveButton() {
                            // Delete the damage point from the workflow's damage sheets
                            mWorkflow!!.deleteDamagePoint(point)

                            // Save the updated workflow
                            (activity as DamageSummaryActivity).saveWorkflow(mWorkflow)

                            // Reached only on Yes, and the point is deleted and saved before
                            // setupUI reads the sheets again.
                            setupUI()
                        }

                        override fun onNegativeButton() {

                        }
                    }, activity)
                }
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Returns the type of the sheet whose uuid equals the point's ds_uuid, compared
     * case-sensitively. The loop does not stop at a match, so a later sheet with the same uuid
     * wins, and with no match the !! throws.
     */
    fun getDamageSheetType(point: DamagePoints): String {
        var damage_sheet_type: String? = null
        for(sheet in mWorkflow!!.damageSheets){
            if(point.ds_uuid.equals(sheet.uuid, ignoreCase = false)){
                damage_sheet_type = sheet.type
            }
        }
        return damage_sheet_type!!
    }
}
