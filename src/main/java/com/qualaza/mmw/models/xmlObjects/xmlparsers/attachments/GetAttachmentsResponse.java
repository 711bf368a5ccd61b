/*
 * Holds the RESPONSE element of an attachments reply: required CODE, MESSAGE and STATUS attributes
 * plus the list of attachments, all filled by Simple XML when parsing.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetAttachmentsResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    @ElementList(entry = "attachment", name = "attachments")
    private ArrayList<Attachment> theAttachments;

    public GetAttachmentsResponse() {
    }

    public GetAttachmentsResponse(String code, String message, int status, ArrayList<Attachment> theAttachments) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.theAttachments = theAttachments;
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

    public ArrayList<Attachment> getAttachments() {
        return theAttachments;
    }

    public void setAttachments(ArrayList<Attachment> attachments) {
        this.theAttachments = attachments;
    }
}
