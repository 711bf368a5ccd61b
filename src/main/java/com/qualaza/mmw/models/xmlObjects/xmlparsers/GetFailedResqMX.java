/*
 * MX root of a failed resq reply. Its single required RESPONSE child is parsed into a
 * GetFailedResqResponse and exposed by getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetFailedResqMX {
    @Element(name = "RESPONSE")
    private GetFailedResqResponse response;

    public GetFailedResqMX(){}
    public GetFailedResqMX(GetFailedResqResponse response){
        this.response = response;
    }

    public GetFailedResqResponse getResponse() {
        return response;
    }
}
