/*
 * MX root of a jobs reply. Parsing stores its required RESPONSE child as a GetJobsResponse, which
 * getResponse returns.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetJobsMX {

    @Element(name = "RESPONSE")
    private GetJobsResponse response;

    public GetJobsMX(){}
    public GetJobsMX(GetJobsResponse response){
        this.response = response;
    }

    public GetJobsResponse getResponse() {
        return response;
    }
}
