/*
 * MX root of a job count reply, wrapping the required RESPONSE child as a JobCountResponse, with a
 * getter and a setter that replaces it after parsing.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetJobCount {

    @Element(name = "RESPONSE")
    private JobCountResponse response;

    public GetJobCount(JobCountResponse response){
        this.response = response;
    }

    public GetJobCount(){}

    public JobCountResponse getResponse() {
        return response;
    }

    public void setResponse(JobCountResponse response) {
        this.response = response;
    }
}
