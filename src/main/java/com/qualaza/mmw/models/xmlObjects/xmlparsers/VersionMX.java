/*
 * Root object for an MX version reply. Simple XML reads its single required RESPONSE element into
 * a VersionResponse, which getResponse hands on.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Java object that is used for parsing MX.
 */

@Root(name = "MX")
public class VersionMX {

    @Element(name = "RESPONSE")
    private VersionResponse response;

    public VersionMX() {
    }

    public VersionMX(VersionResponse response) {
        this.response = response;
    }

    public VersionResponse getResponse() {
        return response;
    }
}
