/*
 * Maps the RESPONSE element of an assign-route reply. It has required CODE and MESSAGE text, a
 * STATUS attribute parsed as an int, and a required route child parsed into AssignRouteResult.
 * Values are set by the parser or by the four-argument constructor and read through getters.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;


public class AssignRouteResponse
{

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    @Element(name = "route")
    private AssignRouteResult assignResultResult;

    public AssignRouteResponse()
    {

    }

    public AssignRouteResponse(String code, String message, int status, AssignRouteResult assignResultResult)
    {
        this.code = code;
        this.message = message;
        this.status = status;
        this.assignResultResult = assignResultResult;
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

    public AssignRouteResult getAssignRouteResult()
    {
        return assignResultResult;
    }
}
