/*
 * Carries the RESPONSE body of a vehicle-check questions reply: required CODE, MESSAGE and integer
 * STATUS attributes and the list of vehicle checks.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetVCQuestionsResponse {
    @Attribute(name="CODE") private String code;
    @Attribute(name="MESSAGE") private String message;
    @Attribute(name="STATUS") private int status;
    /**
     * Each vehicle_check child inside vehicle_checks becomes one VehicleCheck; the wrapper is
     * required, so without it the whole parse fails.
     */
    @ElementList(entry="vehicle_check", name="vehicle_checks") private ArrayList<VehicleCheck> theChecks;
    public GetVCQuestionsResponse() {}
    public GetVCQuestionsResponse(String code, String message, int status, ArrayList<VehicleCheck> theChecks) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.theChecks = theChecks;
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

    public ArrayList<VehicleCheck> getVehicleChecks() {
        return theChecks;
    }
}
