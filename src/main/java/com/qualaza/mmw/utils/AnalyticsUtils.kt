/*
 * Sends Firebase Analytics events from companion functions, so callers need no instance. Button
 * presses and screen visits each put the company id, username and calling activity's class name
 * into a Bundle and log it under a fixed event name. Custom events are logged as given.
 */
package com.qualaza.mmw.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType

class AnalyticsUtils {

    companion object {

        fun postAnalyticsEvent(context: Context, activity: Activity,buttonPressedText: String) {

            val bundle = Bundle()
            bundle.putString("company_id", DataModel.getInstance().companyId.toString())
            bundle.putString("username", DataModel.getInstance().username)
            bundle.putString("button_pressed",buttonPressedText)
            bundle.putString("activity",activity.localClassName)
            // instantiate the FirebaseAnalytics tag for the context
            FirebaseAnalytics.getInstance(context).logEvent("ButtonPressed", bundle)
        }

        fun screenViewedEvent(context: Context, activity: Activity, workflowType: WorkflowType?) {

            val bundle = Bundle()
            bundle.putString("company_id", DataModel.getInstance().companyId.toString())
            bundle.putString("username", DataModel.getInstance().username)
            bundle.putString("activity", activity.localClassName)

            // Workflow keys are added only when a workflow type is passed. A null argument logs
            // the visit with just the common user fields.
            workflowType?.let {

                bundle.putString("workflow_id", it.id)
                bundle.putString("workflow_name", it.workflowName)
                // A job takes precedence over a form, and when both are null no type key is
                // written.
                if (workflowType.job != null) {
                    bundle.putString("type","job")
                } else if (workflowType.form != null) {
                    bundle.putString("type","form")
                }

            }

            // instantiate the FirebaseAnalytics tag for the context
            FirebaseAnalytics.getInstance(context).logEvent("ScreenVisited", bundle)

        }

        /**
         * Unlike the other two functions, this adds no company, user or activity fields to the
         * caller's bundle.
         */
        fun logCustomEvent(context: Context, eventName:String, bundle: Bundle) {
            // instantiate the FirebaseAnalytics tag for the context
            FirebaseAnalytics.getInstance(context).logEvent(eventName,bundle)

        }

    }

}
