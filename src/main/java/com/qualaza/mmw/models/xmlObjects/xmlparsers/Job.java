package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * A job as the job XML gives it; the same as the workflow data job.
 */
public class Job extends com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job {

    /**
     * Needed by the XML parser. All fields come from the parent job.
     */
    public Job() {
    }
}
