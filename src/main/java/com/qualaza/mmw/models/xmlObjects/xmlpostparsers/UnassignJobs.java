/*
 * Builds an unassign_jobs XML root listing one inline job_to_unassign entry per job, in input
 * order, from either ID strings or WorkflowType objects.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "unassign_jobs")
public class UnassignJobs {

    @ElementList(inline = true, empty = true)
    private ArrayList<UnassignSingleJob> jobs = new ArrayList<>();

    public UnassignJobs() {

    }

    public UnassignJobs(ArrayList<String> jobIds) {
        for (String jobId : jobIds) {
            this.jobs.add(new UnassignSingleJob(jobId));
        }
    }

    public UnassignJobs(List<WorkflowType> jobs) {
        for (WorkflowType wt : jobs) {
            // Each WorkflowType must hold a Job, because its ID is read through getJob() straight
            // away.
            Job j = wt.getJob();
            this.jobs.add(new UnassignSingleJob(j.getJobId()));
        }
    }
}
