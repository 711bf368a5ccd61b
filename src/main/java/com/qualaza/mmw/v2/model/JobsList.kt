/*
 * Wraps the nullable job list the repository returns for saving.
 */
package com.qualaza.mmw.v2.model

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job

import java.util.ArrayList

class JobsList {
    var jobs: ArrayList<Job>? = null
}
