package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.user.Ability;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.user.Absence;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle.VehicleCheckOut;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import java.util.ArrayList;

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

    @Element(name = "authentication")
    private Authentication authentication;

    public GetAuthenticatedResponse() {
    }

    public Authentication getAuthentication() {
        return authentication;
    }

    public static class Authentication {

        @Attribute(name = "need_vehicle_check_out", required = false)
        private Boolean needVehicleCheckOut;

        @Attribute(name = "company_id", required = false)
        private int companyId;

        @Attribute(name = "user_id", required = false)
        private String userId;

        @Attribute(name = "full_name", required = false)
        private String fullName;

        @Attribute(name = "address_1", required = false)
        private String address1;

        @Attribute(name = "address_2", required = false)
        private String address2;

        @Attribute(name = "address_3", required = false)
        private String address3;

        @Attribute(name = "address_4", required = false)
        private String address4;

        @Attribute(name = "postcode", required = false)
        private String postcode;

        @Attribute(name = "team_name", required = false)
        private String teamName;

        @Attribute(name = "email", required = false)
        private String email;

        @Attribute(name = "contact_number", required = false)
        private String contactNumber;

        @Element(name = "vehicle_check_out", required = false)
        private VehicleCheckOut vehicleCheckOut;

        @ElementList(name = "abilities", entry = "ability", required = false)
        private ArrayList<Ability> abilitiesList;

        @ElementList(name = "absences", entry = "absence", required = false)
        private ArrayList<Absence> absencesList;

        public Authentication() {
        }

        public Boolean needVehicleCheckOut() {
            return needVehicleCheckOut;
        }

        public VehicleCheckOut getVehicleCheckOut() {
            return vehicleCheckOut;
        }

        public int getCompanyId() {
            return companyId;
        }

        public String getUserId() {
            return userId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getAddress3() {
            return address3;
        }

        public String getAddress4() {
            return address4;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getEmail() {
            return email;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public ArrayList<Ability> getAbilitieslist() {
            return abilitiesList;
        }

        public ArrayList<Absence> getAbsencesList() {
            return absencesList;
        }
    }
}
