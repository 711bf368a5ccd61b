/*
 * Carries the RESPONSE body of a repair-codes reply: required CODE, MESSAGE and integer STATUS
 * attributes and the fault-code list that getCodes exposes.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetRepairCodesResponse {
    @Attribute(name="CODE") private String code;
    @Attribute(name="MESSAGE") private String message;
    @Attribute(name="STATUS") private int status;
    /**
     * Each fault_code child of fault_codes_descriptions becomes one FaultCode; the wrapper is
     * required, so a reply without it fails to parse.
     */
    @ElementList(entry="fault_code", name="fault_codes_descriptions") private ArrayList<FaultCode> faultCodes;
    public GetRepairCodesResponse() {}
    public GetRepairCodesResponse(String code, String message, int status, ArrayList<FaultCode> faultCodes) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.faultCodes = faultCodes;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<FaultCode> getCodes() {
        return faultCodes;
    }
}
