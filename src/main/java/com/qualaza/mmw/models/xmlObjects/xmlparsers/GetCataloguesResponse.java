/*
 * Holds the RESPONSE element of a catalogue reply. It has CODE, MESSAGE and STATUS attributes and
 * a required catalogues element bound to a Catalouges wrapper, whose list the getter and setJobs
 * pass through.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetCataloguesResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    /**
     * STATUS is parsed as an int, so a non-numeric value makes reading fail.
     */
    @Attribute(name = "STATUS")
    private int status;

    @Element(name = "catalogues")
    private Catalouges catalogues;

    public GetCataloguesResponse(){}
    public GetCataloguesResponse(String code, String message, int status, Catalouges catalouges){
        this.code = code;
        this.message = message;
        this.status = status;
        this.catalogues = catalouges;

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

    /**
     * Delegates to the wrapper, so catalogues must be non-null, as it is after a successful read
     * or a non-null constructor argument.
     */
    public ArrayList<Catalogue> getCatalogues() {
        return catalogues.getTheCatalogues();
    }

    /**
     * Replaces the list inside the existing wrapper rather than the wrapper itself.
     */
    public void setJobs(ArrayList<Catalogue> catalogues) {
        this.catalogues.setTheCatalogues(catalogues);
    }
}
