/*
 * Groups the attachments for one job into customer, project and history lists. Gson maps them from
 * job_id, customer_attachments, project_attachments and history_attachments. There are no XML
 * annotations, so the object is filled from JSON or through its setters.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.Attachment;

import java.util.ArrayList;


public class AttachmentsList
{

    @SerializedName("job_id")
    private String jobId;

    /**
     * These lists have no initializers, so a list the JSON or a setter does not supply stays null
     * and its getter returns null.
     */
    @SerializedName("customer_attachments")
    private ArrayList<Attachment> customerAttachments;

    @SerializedName("project_attachments")
    private ArrayList<Attachment> projectAttachments;

    @SerializedName("history_attachments")
    private ArrayList<Attachment> historyAttachments;


    public String getJobId()
    {
        return jobId;
    }

    public void setJobId(String jobId)
    {
        this.jobId = jobId;
    }

    public ArrayList<Attachment> getCustomerAttachments()
    {
        return customerAttachments;
    }

    public void setCustomerAttachments(ArrayList<Attachment> customerAttachments)
    {
        this.customerAttachments = customerAttachments;
    }

    public ArrayList<Attachment> getProjectAttachments()
    {
        return projectAttachments;
    }

    public void setProjectAttachments(ArrayList<Attachment> projectAttachments)
    {
        this.projectAttachments = projectAttachments;
    }

    public ArrayList<Attachment> getHistoryAttachments()
    {
        return historyAttachments;
    }

    public void setHistoryAttachments(ArrayList<Attachment> historyAttachments)
    {
        this.historyAttachments = historyAttachments;
    }
}
