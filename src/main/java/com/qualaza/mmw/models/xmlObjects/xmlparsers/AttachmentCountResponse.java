/*
 * Maps the RESPONSE element of the attachment count answer with Simple XML. CODE, MESSAGE and
 * STATUS are optional and never read, but attachment_count is a required element, so a reply
 * without it fails to parse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * RESPONSE of the job attachment count answer.
 */
public class AttachmentCountResponse {

    @Attribute(name = "CODE", required = false)
    private String code;

    @Attribute(name = "MESSAGE", required = false)
    private String message;

    @Attribute(name = "STATUS", required = false)
    private int status;

    @Element(name = "attachment_count")
    private AttachmentCount attachmentCount;

    public AttachmentCountResponse() {
    }

    public AttachmentCount getAttachmentCount() {
        return attachmentCount;
    }
}
