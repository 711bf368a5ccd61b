/*
 * Holds the job element of an assign-job reply as three required string attributes: assigned,
 * job_id and error_message. It has no setters, so its values are filled by the XML parser and read
 * through getters.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;


public class AssignJobResult
{

    @Attribute(name = "assigned")
    private String assigned;

    @Attribute(name = "job_id")
    private String jobId;

    @Attribute(name = "error_message")
    private String message;

    public AssignJobResult()
    {

    }

    public AssignJobResult(String jobId, String assigned, String message)
    {

    }

    public String getAssigned()
    {
        return assigned;
    }

    public String getJobId()
    {
        return jobId;
    }

    public String getMessage()
    {
        return message;
    }
}
