/*
 * The root element "MX" wraps a single RESPONSE child, which Simple XML parses into a
 * GetVehicleCheckOutResponse. RESPONSE is required by default, so a document without it fails to
 * parse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetVehicleCheckOut {

    @Element(name = "RESPONSE")
    GetVehicleCheckOutResponse getVehicleCheckOutResponse;

    public GetVehicleCheckOutResponse getGetVehicleCheckOutResponse() {
        return getVehicleCheckOutResponse;
    }

    public void setGetVehicleCheckOutResponse(GetVehicleCheckOutResponse getVehicleCheckOutResponse) {
        this.getVehicleCheckOutResponse = getVehicleCheckOutResponse;
    }

}
