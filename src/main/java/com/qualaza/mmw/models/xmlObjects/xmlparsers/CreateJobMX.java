/*
 * Root of an XML reply in which an MX element wraps one required RESPONSE element, mapped by
 * Simple XML to a CreateJobResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class CreateJobMX {

    @Element(name = "RESPONSE")
    private CreateJobResponse response;

    public CreateJobMX() {
    }


    public CreateJobMX(CreateJobResponse response) {
        this.response = response;
    }

    public CreateJobResponse getResponse() {
        return response;
    }


}
