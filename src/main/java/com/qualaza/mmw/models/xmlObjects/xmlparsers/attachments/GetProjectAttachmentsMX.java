/*
 * Root object for an MX project-attachments reply. Simple XML reads its required RESPONSE element
 * into a GetProjectAttachmentsResponse, returned by getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Java object that is used for parsing MX.
 */

@Root(name = "MX")
public class GetProjectAttachmentsMX {

    @Element(name = "RESPONSE")
    private GetProjectAttachmentsResponse response;

    public GetProjectAttachmentsMX() {
    }

    public GetProjectAttachmentsMX(GetProjectAttachmentsResponse response) {
        this.response = response;
    }

    public GetProjectAttachmentsResponse getResponse() {
        return response;
    }
}
