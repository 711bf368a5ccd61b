package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * RESPONSE of the route settings answer. No part of it is read.
 */
public class GetRouteSettingsResponse {

    /**
     * Needed for the XML parser to create the answer object.
     */
    public GetRouteSettingsResponse() {
    }
}
