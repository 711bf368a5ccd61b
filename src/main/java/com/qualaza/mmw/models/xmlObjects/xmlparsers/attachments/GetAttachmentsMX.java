/*
 * Root object for an MX attachments reply. Simple XML reads its required RESPONSE element into a
 * GetAttachmentsResponse, returned by getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Java object that is used for parsing MX.
 */

@Root(name = "MX")
public class GetAttachmentsMX {

    @Element(name = "RESPONSE")
    private GetAttachmentsResponse response;

    public GetAttachmentsMX() {
    }

    public GetAttachmentsMX(GetAttachmentsResponse response) {
        this.response = response;
    }

    public GetAttachmentsResponse getResponse() {
        return response;
    }
}
