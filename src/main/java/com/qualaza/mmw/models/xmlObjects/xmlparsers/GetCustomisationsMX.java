/*
 * Root MX element of a customisations reply, wrapping its RESPONSE child as a
 * GetCustomisationsResponse. The object is filled by parsing or by the one-argument constructor
 * and read through getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetCustomisationsMX {

    @Element(name = "RESPONSE")
    private GetCustomisationsResponse response;

    public GetCustomisationsMX(){}
    public GetCustomisationsMX(GetCustomisationsResponse response){
        this.response = response;
    }

    public GetCustomisationsResponse getResponse(){
        return this.response;
    }
}
