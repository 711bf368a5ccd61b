/*
 * Root MX wrapper for a repair-codes reply; Simple XML requires its RESPONSE child and parses it
 * into the object getResponse returns.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MX")
public class GetRepairCodesMX {
    @Element(name="RESPONSE")
    private GetRepairCodesResponse response;

    public GetRepairCodesMX() {}
    public GetRepairCodesMX(GetRepairCodesResponse response) {
        this.response = response;
    }

    public GetRepairCodesResponse getResponse() {
        return response;
    }
}
