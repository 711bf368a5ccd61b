/*
 * Holds the RESPONSE element of a version-check reply: CODE, MESSAGE and STATUS attributes plus a
 * nested VERSIONING element read into Versions. All four are required, so Simple XML fails the
 * parse if any is missing, and STATUS must parse as an int.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Java object that is used for parsing the Response part of MX.
 */

public class VersionResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    @Element(name = "VERSIONING")
    private Versions versions;

    public VersionResponse() {

    }

    public VersionResponse(String code, String message, int status, Versions versions) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.versions = versions;
    }

    public String getCode() { return code; }

    public String getMessage() { return message; }

    public int getStatus() { return status; }

    public Versions getVersions() { return versions; }
}
