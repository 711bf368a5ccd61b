/*
 * Collects the details of a failed job or form, which Simple XML writes as a fail_job element and
 * Gson writes as JSON; the class can also go through Java serialization. Callers fill it through
 * setters and addPhoto, and the sender can keep the Job alongside it through setJob.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A job or form failure as it is posted: why, with notes and photos. The failed job itself is only
 * held in memory for the sender; it is neither posted nor stored.
 */
@Root(name = "fail_job")
public class FailWorkflow implements Serializable {

    @Expose
    @SerializedName("failure_type")
    @Attribute(name = "failure_type", required = false)
    private String failureType;

    @Expose
    @SerializedName("job_id")
    @Attribute(name = "job_id", required = false)
    private String jobId;

    @Expose
    @SerializedName("form_id")
    @Attribute(name = "form_id", required = false)
    private String formId;

    @Expose
    @SerializedName("notes")
    @Attribute(name = "notes", required = false)
    private String notes;

    /**
     * Starts empty, so addPhoto never meets a null list; each Photo is written as a photo entry
     * inside photos.
     */
    @Expose
    @SerializedName("photos")
    @ElementList(name = "photos", entry = "photo", required = false)
    private ArrayList<Photo> photos = new ArrayList<>();

    /**
     * Transient keeps it out of Java serialization and, by default, out of Gson; with no Simple
     * XML annotation it is not written to XML either.
     */
    private transient Job job;

    public FailWorkflow() {
    }

    public void setFailureType(String failureType) {
        this.failureType = failureType;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public void addPhoto(Photo photo) {
        photos.add(photo);
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
