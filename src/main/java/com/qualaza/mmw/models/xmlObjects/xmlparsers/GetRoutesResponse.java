/*
 * Holds the RESPONSE body of a routes reply: required CODE, MESSAGE and STATUS attributes plus an
 * optional list of route entries.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetRoutesResponse {
    @Attribute(name="CODE") private String code;
    @Attribute(name="MESSAGE") private String message;
    @Attribute(name="STATUS") private int status;
    /**
     * Marked optional, so a reply with no routes wrapper still parses and leaves this null;
     * getRoutes then returns null, not an empty list, and callers need to check for it.
     */
    @ElementList(entry="route", name="routes", required = false) private ArrayList<Route> theRoutes;
    public GetRoutesResponse() {}
    public GetRoutesResponse(String code, String message, int status, ArrayList<Route> theRoutes) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.theRoutes = theRoutes;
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

    public ArrayList<Route> getRoutes() {
        return theRoutes;
    }
}
