/*
 * Maps the RESPONSE element of an assign-job reply. It has required CODE, MESSAGE and STATUS
 * attributes, with STATUS parsed as an int, plus a required job child parsed into AssignJobResult.
 * Apart from its constructors it is read-only, exposing its values through getters.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;


public class AssignJobResponse
{

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    @Element(name = "job")
    private AssignJobResult assignJobResult;

    public AssignJobResponse()
    {

    }

    public AssignJobResponse(String code, String message, int status, AssignJobResult assignJobResult)
    {
        this.code = code;
        this.message = message;
        this.status = status;
        this.assignJobResult = assignJobResult;
    }

    public String getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public int getStatus()
    {
        return status;
    }

    public AssignJobResult geAssignJobResult()
    {
        return assignJobResult;
    }
}
