package com.qualaza.mmw.ui.listeners.workflow

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video

/**
 * Callbacks for screens in workflow.
 * navigateToNextScreen: Used for navigation around workflow screen
 * submitActivityLog: Used to submit activity logs.
 * updateWorkflow: Use this function to update the workflow.
 */

interface WorkflowListener {
    fun navigateToNextScreen(workflow: WorkflowType)
    /**
     * Overloads let a photo, a video or plain text be logged against the same object type and id.
     */
    fun submitActivityLog(objectType: String, photo: Photo, objectId: String)
    fun submitActivityLog(objectType: String, video: Video, objectId: String)
    fun submitActivityLog(objectType: String, activityLog: String, objectId: String)
    fun updateWorkflow(workflow: WorkflowType)
    /**
     * returnToCurrentPositions tells the handler whether to come back to the current screen
     * afterwards.
     */
    fun navigateToTargetScreen(screen: String, returnToCurrentPositions: Boolean)
    /**
     * leaveScreen tells the handler whether to leave the current screen once the annotation is
     * done.
     */
    fun photoAnnotation(photo: Photo, leaveScreen: Boolean)
    fun videoAnnotation(video: Video, leaveScreen: Boolean)
}
