package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle.VehicleCheckOut;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * RESPONSE of the session check: the user's current details, whether a vehicle check-out is
 * needed and the vehicle checked out, if any.
 */
public class GetAuthenticatedResponse {

    @Attribute(name = "CODE", required = false)
    private String code;

    @Attribute(name = "MESSAGE", required = false)
    private String message;

    @Attribute(name = "STATUS", required = false)
    private int status;

    /**
     * Required element: an answer without it fails to parse.
     */
    @Element(name = "authentication")
    private Authentication authentication;

    public GetAuthenticatedResponse() {
    }

    public Authentication getAuthentication() {
        return authentication;
    }

    /** The user's details as the sign-in gives them, with whether a vehicle check-out is needed. */
    public static class Authentication extends SignInMX.Session {

        /**
         * A Boolean, not a boolean: it is null when the attribute is absent, so unboxing it in a
         * condition would throw.
         */
        @Attribute(name = "need_vehicle_check_out", required = false)
        private Boolean needVehicleCheckOut;

        public Authentication() {
        }

        public Boolean needVehicleCheckOut() {
            return needVehicleCheckOut;
        }

        /**
         * The same object as the session's vehicle_check_out element, and null when the answer has
         * none.
         */
        public VehicleCheckOut getVehicleCheckOut() {
            return getCheckOutResponse();
        }
    }
}
