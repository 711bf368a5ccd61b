/*
 * Maps the RESPONSE element of a versions reply: required CODE, MESSAGE and STATUS attributes and
 * one required version child parsed into a FeaturesVersionNumber.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetVersions {
    @Attribute(name="CODE") private String code;
    @Attribute(name="MESSAGE") private String message;
    /**
     * Declared int, so a STATUS value that is not a whole number makes Simple XML fail the parse.
     */
    @Attribute(name="STATUS") private int status;
    /**
     * Required element, so after a successful parse this is non-null, which GetVersionsMX depends
     * on when it reads the version number.
     */
    @Element(name="version") private FeaturesVersionNumber featuresVersionNumber;
    public GetVersions() {}
    public GetVersions(String code, String message, int status, FeaturesVersionNumber featuresVersionNumber) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.featuresVersionNumber = featuresVersionNumber;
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

    public FeaturesVersionNumber getFeaturesVersionNumber() {
        return featuresVersionNumber;
    }

}
