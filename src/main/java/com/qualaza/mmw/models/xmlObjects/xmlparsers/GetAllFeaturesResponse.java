/*
 * Maps the RESPONSE element of the all-features answer with Simple XML. CODE, MESSAGE and STATUS
 * are optional and never read, while all_features is a required element, so its absence fails the
 * parse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * RESPONSE of the all-features answer.
 */
public class GetAllFeaturesResponse {

    @Attribute(name = "CODE", required = false)
    private String code;

    @Attribute(name = "MESSAGE", required = false)
    private String message;

    @Attribute(name = "STATUS", required = false)
    private int status;

    @Element(name = "all_features")
    private AllFeatures allFeatures;

    public GetAllFeaturesResponse() {
    }

    public AllFeatures getAllfeatures() {
        return allFeatures;
    }
}
