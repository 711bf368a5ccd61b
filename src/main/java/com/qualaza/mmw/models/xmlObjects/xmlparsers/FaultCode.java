/*
 * Holds a repair code and its description, filled by Simple XML from optional attributes or built
 * directly with the two-argument constructor.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

/**
 * A repair code and its description. Shown and stored by its code.
 */
public class FaultCode {

    @Attribute(name = "description", required = false)
    private String description;

    @Attribute(name = "code", required = false)
    private String code;

    public FaultCode() {
    }

    public FaultCode(String description, String code) {
        this.description = description;
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Anything that displays this object through toString shows the code, not the description;
        // with no code attribute it returns null.
        return code;
    }
}
