/*
 * Shows a workflow screen's activity buttons inside the hosting ActivitiesActivity, taking the
 * workflow and current screen from that activity when the view is created. onCreateView reads the
 * screen's "photo" attribute, then setupUI may add a Take Photo button to the activity's own
 * button bar, and builds the activity buttons only after the button layout's first layout pass.
 * Each click submits the button's activity log and/or acts on its target, marks the button clicked
 * and rebuilds every button. The host must be an ActivitiesActivity, since each access casts to
 * it.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.qualaza.mmw.R
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.screen.WorkflowButton
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.custom.ActivitesButton
import com.qualaza.mmw.ui.custom.ActivitiesButtonLayout
import com.qualaza.mmw.ui.custom.CustomButtonLayout1
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.workflow.screens.ActivitiesActivity
import com.qualaza.mmw.utils.navigation.LaunchUtils
import java.util.Collections

class ActivitiesFragment : Fragment() {
  private val TAG = javaClass.simpleName
  var v: View? = null
  var mInflater: LayoutInflater? = null
  var mWorkflow: WorkflowType? = null
  var mScreen: Screen? = null
  var mPhoto: Boolean? = false
  var mAttShortCut: AttributeShortCuts? = null
  var mButtonsLayout: ActivitiesButtonLayout? = null
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    mInflater = inflater
    // Inflate the layout for this fragment
    v = inflater.inflate(R.layout.fragment_job_activities, container, false)
    mButtonsLayout = v!!.findViewById(R.id.layout_activity_buttons)
    // The cast throws if the fragment is hosted by any other activity, and mScreen must come back
    // non-null because the next line unwraps it.
    mWorkflow = (activity as ActivitiesActivity).getWorkflowForFr()
    mScreen =  (activity as ActivitiesActivity).getCurrentScreenForFr()
    getAttributes(mScreen!!)
    setupUI()
    return v!!
  }

  fun getAttributes(screen: Screen) {
    mAttShortCut = AttributeShortCuts()
    // The !! throws if the attribute check returns null, so mPhoto always ends up as a non-null
    // Boolean.
    mPhoto = mAttShortCut!!.isAttrTrue(screen, "photo", "true", false)!!
  }
  fun setupUI() {

    if (mPhoto!!){
      val button = FontAwesomeButton(context, "Take Photo", 45, FontAwesomeButton.ICON_TOP)
      // The photo button goes into a layout owned by the activity, not into this fragment's
      // inflated view.
      val deferredCalllayout =  (activity as ActivitiesActivity).findViewById<CustomButtonLayout1>(R.id.layout_custom_buttons)
      deferredCalllayout.addButtonView(button)
      // On a completed screen the button is still shown, but it is disabled.
      if (mScreen!!.isComplete()){
        button.isEnabled = false
      }
      button.setOnClickListener {
        val intent = Intent()
        // A form uuid takes precedence, and the job id is sent only when the workflow has no form.
        if (mWorkflow!!.form != null){
          intent.putExtra("formID",mWorkflow!!.form.uuid)
        }else{
          intent.putExtra("jobId",mWorkflow!!.job.jobId)
        }
        LaunchUtils.uploadPhoto(activity as ActivitiesActivity, intent, mWorkflow,
          (activity as ActivitiesActivity).mPhotosList,
          null, null,
          "dynamic_list_checklist_question", "", null,"")
      }
    }
    // Add the activity buttons once the layout has been measured.
    val vto = mButtonsLayout!!.viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
      override fun onGlobalLayout() {
        // Removing the listener first means the buttons are added on the first layout pass only;
        // without it, each relayout would append another full set.
        mButtonsLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The layout receives the button count from the screen's full button map before any button
        // view is added.
        mButtonsLayout!!.totalButtonCount(mScreen!!.buttons.size)
        for (button in getWorkflowButtonsList()){
          val itemButton = ActivitesButton(context,button)
          itemButton.button.setOnClickListener {
            buttonClicked(button)
          }
          mButtonsLayout!!.addButtonView(itemButton)
        }
      }
    })

  }

  /**
   * Clears the layout and re-adds every button in sorted order, so the clicked state saved by
   * buttonClicked is applied to fresh views.
   */
  fun updateActivityButtons(){
    mButtonsLayout!!.removeViews()
    mButtonsLayout!!.totalButtonCount(mScreen!!.buttons.size)
    for (button in getWorkflowButtonsList()){
      val itemButton = ActivitesButton(context,button)
      itemButton.button.setOnClickListener {
        buttonClicked(button)
      }
      mButtonsLayout!!.addButtonView(itemButton)
    }
  }

  fun buttonClicked(workflowButton: WorkflowButton){
    // Submit logs
    if (workflowButton.activityLog != null){
      // Buttons with isLogRequiredOnce log only before their first click, and other buttons log on
      // every click. The toast shows only when there is no target. For example, the log
      // "start_break" appears as "Start break activity logged."
      if (workflowButton.isLogRequiredOnce){
        if (!workflowButton.isButtonClicked){
          (activity as ActivitiesActivity).submitActivityLogs(workflowButton.activityLog,false)
          if (workflowButton.target == null){
            Toast.makeText(context,"${workflowButton.activityLog.replace("_"," ").capitalize()} activity logged.",Toast.LENGTH_SHORT).show()
          }
        }
      }else{
        (activity as ActivitiesActivity).submitActivityLogs(workflowButton.activityLog,false)
        if (workflowButton.target == null){
          Toast.makeText(context,"${workflowButton.activityLog.replace("_"," ").capitalize()} activity logged.",Toast.LENGTH_SHORT).show()
        }
      }
    }

    // Navigate to specific workflow
    if (workflowButton.target != null){
      // The same once-only guard covers navigation. A target other than "fail_job", "finish" or
      // "travelling" does nothing.
      if (workflowButton.isLogRequiredOnce) {
        if (!workflowButton.isButtonClicked){
          when(workflowButton.target){
            "fail_job" -> (activity as ActivitiesActivity).initSpecificWorkflowScreen(workflowButton.target,true)
            "finish" -> (activity as ActivitiesActivity).doFinishWorkflow()
            "travelling" -> (activity as ActivitiesActivity)
              .navigateJobAddress(1,0,activity,
                mWorkflow!!.job.postCode,
                mWorkflow!!.job.address1,
                mWorkflow!!.job.address2,
                mWorkflow!!.job.address3,
                mWorkflow!!.job.address4)
          }
        }
      }else {
        when(workflowButton.target){
          "fail_job" ->
            (activity as ActivitiesActivity).initSpecificWorkflowScreen(workflowButton.target, true)
          "finish" ->  (activity as ActivitiesActivity).doFinishWorkflow()
          "travelling" -> (activity as ActivitiesActivity)
            .navigateJobAddress(1,0,activity,
              mWorkflow!!.job.postCode,
              mWorkflow!!.job.address1,
              mWorkflow!!.job.address2,
              mWorkflow!!.job.address3,
              mWorkflow!!.job.address4)
        }
      }
    }
    // The flag is set after both blocks, so the checks above still see the state from before this
    // click.
    workflowButton.isButtonClicked = true
    updateActivityButtons()
  }
  fun getWorkflowButtonsList(): ArrayList<WorkflowButton>{
    val workflowButtonsList: ArrayList<WorkflowButton> = arrayListOf()
    // The map keys are dropped, and a null value throws.
    for ((_,value) in mScreen!!.buttons){
      workflowButtonsList.add(value!!)
    }
    // Sorts in ascending order, so buttons with orders 3, 1, 2 are shown as 1, 2, 3.
    Collections.sort(workflowButtonsList, object : Comparator<WorkflowButton> {
      override fun compare(o1: WorkflowButton, o2: WorkflowButton): Int {
        return o1.order - o2.order
      }
    })
    return workflowButtonsList
  }
}
