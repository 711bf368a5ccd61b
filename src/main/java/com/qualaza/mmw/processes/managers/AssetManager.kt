package com.qualaza.mmw.processes.managers

import android.app.Activity
import android.content.Context
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.models.other.AssetStatusSetup
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssetStatus
import com.qualaza.mmw.utils.XMLUtils
import com.qualaza.mmw.utils.alert.AlertUtils
import com.qualaza.mmw.utils.workflow.ArrayListXMLWrapper

class AssetManager {

    private val TAG = "AssetManager"
    private lateinit var statuses: ArrayList<AssetStatus>

    /**
     * This method returns a default status and the list of statuses suitable for the given workflow
     *
     * @param workflow the workflow
     */
    fun getAssetStatuses(mContext: Context, mActivity: Activity, workflow: WorkflowType?): AssetStatusSetup {
        // Set the status list
        statuses = ArrayList<AssetStatus>()
        var defaultStatus: String? = null

        try {
            val list: ArrayListXMLWrapper = XMLUtils.readXML(
                    ArrayListXMLWrapper::class.java,
                    MMWFile.getAssetStatusesFile(mContext),
                    mContext
            ) as ArrayListXMLWrapper

            // The whitelist and the default come from the workflow's current (asset) screen, as
            // AssetActivity takes them from its screen attributes; without a workflow both are null.
            val attributes = workflow?.currentScreen?.attributes
            val status_whitelist: ArrayList<String>? = getStatusWhitelist(attributes)
            defaultStatus = getDefaultStatus(attributes)

            // Check what statuses are available/unavailable for this workflow
            for (status in list.theList as ArrayList<AssetStatus>) {

                // If the status_whitelist exists and the status isn't in the whitelist, skip
                if (status_whitelist != null && !status_whitelist.contains(status.status)) continue

                statuses.add(status)

                // If there is no workflow, the status might be the default for the asset scans
                if (workflow == null) {
                    // When several statuses are flagged for home, the last one in file order wins,
                    // stored as the status's string form.
                    if (status.isDefaultOnHome) defaultStatus = status.toString()

                    // If in a workflow, the status should have the status defined by the workflow as default if available
                } else {
                    // A status named by the screen's default_status becomes the default.
                    if (defaultStatus != null && status.status == defaultStatus) {
                        defaultStatus = status.toString()
                    }
                }
            }
            // An empty result still returns normally; the toast is the only signal to the user.
            if (statuses.size == 0) {
                AlertUtils.showToast(mActivity, "Error - No asset statuses defined")
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Set the return object
        val retObj = AssetStatusSetup()
        retObj.setDefaultStatus(defaultStatus)
        retObj.setAssetStatusList(statuses)

        return retObj
    }

    fun getStatusWhitelist(attributes: HashMap<String, Any>? = null): ArrayList<String>? {
        if (attributes != null && attributes.containsKey("status_whitelist")) {
            // A value of any other type is treated as no whitelist rather than an error.
            if (attributes["status_whitelist"] is ArrayList<*>) {
                return attributes["status_whitelist"] as ArrayList<String>
            }
        }
        return null
    }

    fun getDefaultStatus(attributes: HashMap<String, Any>? = null): String? {
        if (attributes != null && attributes.containsKey("default_status")) {
            return attributes["default_status"] as String?
        }
        return null
    }

    /**
     * This method returns a status string from a status ID
     *
     * @param statusId the ID of the status
     * @return the status string
     */
    fun getAssetStatusById(statusId: String, mContext: Context, mActivity: Activity?, mWorkflow: WorkflowType?): String? {
        var status: String? = null
        // Rebuilds the whole status list on every lookup and throws if the activity is null.
        for (statusObj in getAssetStatuses(mContext, mActivity!!, mWorkflow).assetStatusList) {
            // No break, so if IDs repeat the last matching status is returned; null if none match.
            if (statusObj.id.equals(statusId)) {
                status = statusObj.status
            }
        }
        return status
    }
}
