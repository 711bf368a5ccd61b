/*
 * Maps the root MX element of an assign-route reply, which holds one required RESPONSE element
 * parsed into AssignRouteResponse and returned by getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class AssignRouteMX
{

    @Element(name = "RESPONSE")
    private AssignRouteResponse response;

    public AssignRouteMX()
    {

    }

    public AssignRouteMX(AssignRouteResponse response)
    {
        this.response = response;
    }

    public AssignRouteResponse getResponse()
    {
        return response;
    }
}
