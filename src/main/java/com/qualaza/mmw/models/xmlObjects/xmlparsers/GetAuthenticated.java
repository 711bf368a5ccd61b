/*
 * Maps the MX root of an authentication reply. Simple XML fills the required RESPONSE child into
 * getAuthenticatedResponse, and the setter lets code swap that response after parsing.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetAuthenticated {

    @Element(name = "RESPONSE")
    GetAuthenticatedResponse getAuthenticatedResponse;

    public GetAuthenticated(GetAuthenticatedResponse response){
        this.getAuthenticatedResponse = response;
    }

    /**
     * The reader builds an empty instance here and then sets the field by reflection.
     */
    public GetAuthenticated(){

    }

    public GetAuthenticatedResponse getGetAuthenticatedResponse() {
        return getAuthenticatedResponse;
    }

    public void setGetAuthenticatedResponse(GetAuthenticatedResponse getAuthenticatedResponse) {
        this.getAuthenticatedResponse = getAuthenticatedResponse;
    }
}
