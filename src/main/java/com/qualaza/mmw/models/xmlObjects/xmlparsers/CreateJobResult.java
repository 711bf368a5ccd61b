/*
 * Maps the create_job_response element: a job number and status from its attributes, plus a list
 * of CreateJobError entries.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class CreateJobResult {

    @Attribute(name = "job_number")
    private String jobNumber;

    @Attribute(name = "status")
    private  String status;

    /**
     * The errors wrapper element, holding "error" entries, is required, so a reply without it
     * fails to parse even when there are no errors.
     */
    @ElementList(name = "errors", entry = "error")
    private List<CreateJobError> errors;

    public CreateJobResult() {
    }

    public CreateJobResult(String jobNumber, String status, List<CreateJobError> errors) {
        this.jobNumber = jobNumber;
        this.status = status;
        this.errors = errors;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getStatus() {
        return status;
    }

    public List<CreateJobError> getErrors() {
        return errors;
    }
}
