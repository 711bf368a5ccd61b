/*
 * Carries an attachment count from a required count attribute, parsed into an Integer. Two
 * optional flags tell whether project and customer attachments are available.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;


public class AttachmentCount
{
    @Attribute(name = "count")
    private Integer count;

    @Attribute(name = "project_attachments_available", required = false)
    private Boolean projectsAttachmentsAv;


    @Attribute(name = "customer_attachments_available", required = false)
    private Boolean customerAttachmentsAv;

    /**
     * Starts both optional flags at false so they read false rather than null when nothing else
     * sets them. The three-argument constructor takes them as given, null included.
     */
    AttachmentCount()
    {
        projectsAttachmentsAv = false;
        customerAttachmentsAv = false;
    }

    public AttachmentCount(Integer count, Boolean proj, Boolean cust)
    {
        this.count = count;
        this.projectsAttachmentsAv = proj;
        this.customerAttachmentsAv = cust;
    }


    public Integer getCount()
    {
        return count;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public Boolean getProjectsAttachmentsAv()
    {
        return projectsAttachmentsAv;
    }

    public void setProjectsAttachmentsAv(Boolean projectsAttachmentsAv)
    {
        this.projectsAttachmentsAv = projectsAttachmentsAv;
    }

    public Boolean getCustomerAttachmentsAv()
    {
        return customerAttachmentsAv;
    }

    public void setCustomerAttachmentsAv(Boolean customerAttachmentsAv)
    {
        this.customerAttachmentsAv = customerAttachmentsAv;
    }
}
