/*
 * Maps the sign-in answer with Simple XML: the root MX holds a required RESPONSE, which holds a
 * required session. Session carries the user's and company's details as optional attributes, an
 * optional vehicle check-out element and optional ability and absence lists. Session is a public
 * static class with a no-arg constructor so it can be extended; the session check's Authentication
 * reuses all of its attributes that way. The status attributes are parsed but never read.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.user.Ability;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.user.Absence;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle.VehicleCheckOut;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;

/**
 * The sign-in answer: MX/RESPONSE/session, the new session with the user's and company's details
 * and the vehicle checked out to the user, if any.
 */
@Root(name = "MX")
public class SignInMX {

    /**
     * A required element, so a document without RESPONSE fails to parse, and after a successful
     * parse getResponse does not return null.
     */
    @Element(name = "RESPONSE")
    private Response response;

    public SignInMX() {
    }

    public Response getResponse() {
        return response;
    }

    public static class Response {

        @Attribute(name = "CODE", required = false)
        private String code;

        @Attribute(name = "MESSAGE", required = false)
        private String message;

        /**
         * An int, so a missing STATUS attribute reads as 0.
         */
        @Attribute(name = "STATUS", required = false)
        private int status;

        /**
         * Also required: a reply with no session element fails to parse instead of giving a null
         * session.
         */
        @Element(name = "session")
        private Session session;

        public Response() {
        }

        public Session getSession() {
            return session;
        }
    }

    /**
     * Shared by the sign-in and the session check, so any field added here is parsed from both
     * answers.
     */
    public static class Session {

        @Attribute(name = "session_id", required = false)
        private String sessionId;

        /**
         * An int, so a missing company_id reads as 0, and a value that cannot be read as an int
         * fails the parse.
         */
        @Attribute(name = "company_id", required = false)
        private int companyId;

        @Attribute(name = "company_name", required = false)
        private String companyName;

        @Attribute(name = "branch_id", required = false)
        private String branchId;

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

        /**
         * Read from the attribute postcode, whereas the job's extra addresses use post_code.
         */
        @Attribute(name = "postcode", required = false)
        private String postcode;

        @Attribute(name = "team_name", required = false)
        private String teamName;

        @Attribute(name = "email", required = false)
        private String email;

        @Attribute(name = "contact_number", required = false)
        private String contactNumber;

        @Attribute(name = "lantra_number", required = false)
        private String lantraNumber;

        /**
         * An int, so a missing last_mileage reads as 0 and cannot be told apart from a real zero.
         */
        @Attribute(name = "last_mileage", required = false)
        private int lastMileage;

        /**
         * Optional, so it is null when no vehicle is checked out to the user.
         */
        @Element(name = "vehicle_check_out", required = false)
        private VehicleCheckOut checkOutResponse;

        /**
         * When the abilities element is absent, this stays null rather than becoming an empty
         * list, so callers must check for null.
         */
        @ElementList(name = "abilities", entry = "ability", required = false)
        private ArrayList<Ability> abilitiesList;

        /**
         * Also null, not empty, when the absences element is absent.
         */
        @ElementList(name = "absences", entry = "absence", required = false)
        private ArrayList<Absence> absencesList;

        public Session() {
        }

        public String getSessionId() {
            return sessionId;
        }

        public int getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getBranchId() {
            return branchId;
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

        public String getLantraNumber() {
            return lantraNumber;
        }

        public int getLastMileage() {
            return lastMileage;
        }

        /**
         * Returns the checked-out vehicle or null; Authentication exposes the same value through
         * getVehicleCheckOut.
         */
        public VehicleCheckOut getCheckOutResponse() {
            return checkOutResponse;
        }

        public ArrayList<Ability> getAbilitieslist() {
            return abilitiesList;
        }

        public ArrayList<Absence> getAbsencesList() {
            return absencesList;
        }
    }
}
