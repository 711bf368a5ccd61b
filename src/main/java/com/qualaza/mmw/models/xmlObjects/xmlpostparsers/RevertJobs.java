/*
 * Builds a jobs XML root listing one job_to_revert entry per job ID, in input order with
 * duplicates kept, from either ID strings or Job objects.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "jobs")
public class RevertJobs {

    /**
     * Inline, so the entries sit directly under the jobs root with no wrapping element.
     */
    @ElementList(inline = true, empty = true)
    private ArrayList<RevertJobSingleJob> jobs = new ArrayList<>();

    public RevertJobs() {

    }

    public RevertJobs(ArrayList<String> jobIds) {
        for (String jobId : jobIds) {
            this.jobs.add(new RevertJobSingleJob(jobId));
        }
    }

    public RevertJobs(List<Job> jobs) {
        for (Job job : jobs) {
            this.jobs.add(new RevertJobSingleJob(job.getJobId()));
        }
    }
}
