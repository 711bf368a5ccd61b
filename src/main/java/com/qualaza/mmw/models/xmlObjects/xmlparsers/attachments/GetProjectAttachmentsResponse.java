/*
 * Holds the RESPONSE element of a project-attachments reply: required CODE, MESSAGE and STATUS
 * attributes plus the attachment list, all filled by Simple XML when parsing.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetProjectAttachmentsResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * Reads a required attachments element whose attachment children each become a
     * ProjectAttachment. setAttachments replaces the whole list reference rather than merging into
     * it.
     */
    @ElementList(entry = "attachment", name = "attachments")
    private ArrayList<ProjectAttachment> theAttachments;

    public GetProjectAttachmentsResponse() {
    }

    public GetProjectAttachmentsResponse(String code, String message, int status, ArrayList<ProjectAttachment> theAttachments) {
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

    public ArrayList<ProjectAttachment> getAttachments() {
        return theAttachments;
    }

    public void setAttachments(ArrayList<ProjectAttachment> attachments) {
        this.theAttachments = attachments;
    }
}
