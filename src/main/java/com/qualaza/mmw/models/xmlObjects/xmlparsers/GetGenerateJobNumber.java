/*
 * MX root of a job number generation reply, wrapping the required RESPONSE child as a
 * GetGenerateJobNumberResponse. A getter exposes it, and a setter lets callers replace it after
 * parsing.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetGenerateJobNumber {

    @Element(name = "RESPONSE")
    private GetGenerateJobNumberResponse response;

    public GetGenerateJobNumber(GetGenerateJobNumberResponse response){
        this.response = response;
    }

    public GetGenerateJobNumber(){}

    public GetGenerateJobNumberResponse getResponse() {
        return response;
    }

    public void setResponse(GetGenerateJobNumberResponse response) {
        this.response = response;
    }
}
