/*
 * Binds the RESPONSE of a jobs reply: CODE, MESSAGE and STATUS attributes and a jobs list whose
 * job entries are read as workflow Job objects, with a getter and a setter for that list.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetJobsResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * jobs must be present; each job child becomes one Job, kept in document order.
     */
    @ElementList(name = "jobs", entry = "job")
    private ArrayList<Job> theJobs;

    public GetJobsResponse(){}

    public GetJobsResponse(String code, String message, int status, ArrayList<Job> theJobs){
        this.code = code;
        this.message = message;
        this.status = status;
        this.theJobs = theJobs;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Job> getJobs() {
        return theJobs;
    }

    /**
     * Stores the given list reference as is, without copying it.
     */
    public void setJobs(ArrayList<Job> jobs) {
        this.theJobs = jobs;
    }
}
