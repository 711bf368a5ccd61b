/*
 * Binds the MX root of an attachment count reply, holding its single required RESPONSE child as an
 * AttachmentCountResponse that callers reach through getResponse or replace with setResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetAttachmentCount {

    @Element(name = "RESPONSE")
    private AttachmentCountResponse response;

    public GetAttachmentCount(AttachmentCountResponse response){
        this.response = response;
    }

    /**
     * The XML reader creates an empty instance through this constructor and then fills the field.
     */
    public GetAttachmentCount(){}

    public AttachmentCountResponse getResponse() {
        return response;
    }

    public void setResponse(AttachmentCountResponse response) {
        this.response = response;
    }
}
