/*
 * Maps the root MX element of an assign-job reply, which wraps one required RESPONSE element
 * parsed into AssignJobResponse and read through getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class AssignJobMX
{

    @Element(name = "RESPONSE")
    private AssignJobResponse response;

    public AssignJobMX()
    {

    }

    public AssignJobMX(AssignJobResponse response)
    {
        this.response = response;
    }

    public AssignJobResponse getResponse()
    {
        return response;
    }
}
