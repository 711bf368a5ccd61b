package com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * RESPONSE of the vehicle check-out answer; the check-out is missing when no vehicle is checked
 * out.
 */
public class GetVehicleCheckOutResponse {

    @Attribute(name = "CODE", required = false)
    private String code;

    @Attribute(name = "MESSAGE", required = false)
    private String message;

    /**
     * Primitive, so it stays 0 when the STATUS attribute is missing.
     */
    @Attribute(name = "STATUS", required = false)
    private int status;

    /**
     * Null rather than an empty object when the element is absent, so callers must check it.
     */
    @Element(name = "vehicle_check_out", required = false)
    private VehicleCheckOut vehicleCheck;

    public GetVehicleCheckOutResponse() {
    }

    public VehicleCheckOut getVehicleCheck() {
        return vehicleCheck;
    }
}
