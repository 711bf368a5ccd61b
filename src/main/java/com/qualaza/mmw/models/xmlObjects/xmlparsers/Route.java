package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

/**
 * A route of the company; delivered in the features and written to the routes file. No part of it is read.
 */
public class Route {

    /**
     * There are no getters. These fields are filled by the XML parser and kept as parsed.
     */
    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "name", required = false)
    private String name;

    @Attribute(name = "code", required = false)
    private String code;

    @Attribute(name = "external_id", required = false)
    private String externalId;

    public Route() {
    }
}
