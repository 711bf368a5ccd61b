/*
 * Root MX wrapper for a routes reply, holding the required RESPONSE element parsed into the routes
 * response that getResponse returns.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MX")
public class GetRoutes {
    @Element(name="RESPONSE") private GetRoutesResponse response;
    public GetRoutes() {}
    public GetRoutes(GetRoutesResponse response) {
        this.response = response;
    }

    public GetRoutesResponse getResponse() {
        return response;
    }
}
