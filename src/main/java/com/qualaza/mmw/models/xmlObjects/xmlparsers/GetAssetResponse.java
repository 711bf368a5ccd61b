package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * RESPONSE of the asset look-up: MESSAGE is "OK" when the search ran; the asset is missing when
 * none has the serial number. A refused search may carry a message for the user.
 */
public class GetAssetResponse {

    @Attribute(name = "CODE", required = false)
    private String code;

    @Attribute(name = "MESSAGE", required = false)
    private String message;

    /**
     * An absent STATUS leaves 0.
     */
    @Attribute(name = "STATUS", required = false)
    private int status;

    @Attribute(name = "VALIDATION_MESSAGE", required = false)
    private String validationMessage;

    /**
     * Optional, so a search with no match parses and leaves this null. Check MESSAGE first to tell
     * that from a refused search.
     */
    @Element(name = "asset", required = false)
    private Asset asset;

    public GetAssetResponse() {
    }

    public String getMessage() {
        return message;
    }

    public String getValidationMessage() {
        return validationMessage;
    }

    public Asset getAsset() {
        return asset;
    }
}
