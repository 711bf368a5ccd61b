/*
 * Gson model of one job's attachments in the all-attachments response: customer attachments come
 * back as their own type, and both project and history attachments as JobAttachment. It has no
 * setters, so values come only from Gson, and each list is null when its key is missing.
 */
package com.qualaza.mmw.models.attachments;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One job's entry of the "jobs_list" in the all-attachments response.
 */
public class AttachmentsList {

    /**
     * Kept as a string, as the JSON supplies it.
     */
    @SerializedName("job_id")
    private String jobId;

    @SerializedName("customer_attachments")
    private ArrayList<CustomerAttachment> customerAttachments;

    @SerializedName("project_attachments")
    private ArrayList<JobAttachment> projectAttachments;

    @SerializedName("history_attachments")
    private ArrayList<JobAttachment> historyAttachments;

    public String getJobId() {
        return jobId;
    }

    public ArrayList<CustomerAttachment> getCustomerAttachments() {
        return customerAttachments;
    }

    public ArrayList<JobAttachment> getProjectAttachments() {
        return projectAttachments;
    }

    public ArrayList<JobAttachment> getHistoryAttachments() {
        return historyAttachments;
    }
}
