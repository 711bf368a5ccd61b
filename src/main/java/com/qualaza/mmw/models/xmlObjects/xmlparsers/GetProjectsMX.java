/*
 * Maps the MX root element of a projects reply to its single required RESPONSE child, which
 * getResponse returns once Simple XML has filled it.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MX")
public class GetProjectsMX {
    @Element(name="RESPONSE") private GetProjectsResponse response;
    public GetProjectsMX(){}
    public GetProjectsMX(GetProjectsResponse response) {
        this.response = response;
    }

    public GetProjectsResponse getResponse() {
        return response;
    }
}
