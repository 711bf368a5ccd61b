package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * RESPONSE of the asset settings answer. No part of it is read.
 */
public class GetAssetSettingsResponse {

    /**
     * Present only so the XML parser can build the answer.
     */
    public GetAssetSettingsResponse() {
    }
}
