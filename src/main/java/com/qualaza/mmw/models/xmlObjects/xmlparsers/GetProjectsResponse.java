/*
 * Mirrors the RESPONSE element of a projects reply: required CODE, MESSAGE and STATUS attributes
 * and a required projects list, which, unlike the other fields, can be replaced after parsing.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetProjectsResponse {
    @Attribute(name="CODE") private String code;
    @Attribute(name="MESSAGE") private String message;
    @Attribute(name="STATUS") private int status;
    /**
     * Entry and wrapper share the name projects, so the XML nests projects elements inside a
     * projects element; a missing wrapper makes the parse fail.
     */
    @ElementList(entry="projects", name="projects") private ArrayList<Projects> theProjects;
    public GetProjectsResponse() {}
    public GetProjectsResponse(String code, String message, int status, ArrayList<Projects> theProjects) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.theProjects = theProjects;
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

    public ArrayList<Projects> getProjects() {
        return theProjects;
    }

    /**
     * Stores the given list itself, so getProjects then returns this same reference and later
     * edits to it show through.
     */
    public void setProjects(ArrayList<Projects> theProjects) {
        this.theProjects = theProjects;
    }
}
