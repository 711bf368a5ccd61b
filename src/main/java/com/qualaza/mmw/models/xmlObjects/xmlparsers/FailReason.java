package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

/**
 * A reason a job can be failed with; delivered in the features and kept with them. No part of it is read.
 */
public class FailReason {

    /**
     * These fields have no getters. They are filled by the XML parser and kept as parsed.
     */
    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "code", required = false)
    private String code;

    @Attribute(name = "reason", required = false)
    private String reason;

    public FailReason() {
    }
}
